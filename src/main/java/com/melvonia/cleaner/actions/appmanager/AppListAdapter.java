/*
 * Shows AppInfo rows in an expandable list where each app is a group with exactly one child
 * holding its details. The constructor filters and sorts the rows, wires the delete-all and
 * stop-all buttons in the button bar it is given, and shows or hides the empty-list message.
 * selectedPackages is shared mutable state: GroupCheckChangeListener adds and removes names,
 * getGroupView reapplies each checkbox from it, and DeleteAllListener and stopSelectedApps act on
 * it. Whitelist changes go through WhitelistToggleListener, which edits whitelistPackages and
 * calls notifyDataSetChanged so both views redraw.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.utils.AppListHelper;
import com.melvonia.cleaner.utils.CleanerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseExpandableListAdapter {
    Context context;
    List apps;
    /**
     * The selected tab: 3 shows the stop-all button and 4 switches the empty-list text to the
     * whitelist message.
     */
    private int listMode = 0;
    static AppInfo currentItem;
    /**
     * When true, the whitelist toggle in the details and the whitelist marker in the group row are
     * hidden.
     */
    boolean hideWhitelistItems = false;

    Button stopAllButton;
    ImageButton deleteAllButton;

    /**
     * groupPosition and groupTop record the most recently drawn expanded group and its view's top,
     * exposed through their getters.
     */
    private int groupPosition = 0;
    private int groupTop = 0;
    private int sortMode = 0;

    /**
     * Holds the caller's list object itself, so edits made by WhitelistToggleListener are seen by
     * every holder of that list.
     */
    ArrayList whitelistPackages;
    /**
     * Package names of checked rows, kept free of duplicates by GroupCheckChangeListener.
     */
    ArrayList selectedPackages;

    LinearLayout layout;

    public ArrayList getSelectedPackages() {
        return selectedPackages;
    }

    /**
     * apps is filtered by listMode first, then sorted by sortMode, so it may not be the list
     * passed in. LoadAppsTask passes the selected tab as listMode.
     */
    public AppListAdapter(Context context, List apps, int sortMode,
                          int listMode, ArrayList whitelistPackages, LinearLayout layout) {
        this.context = context;
        this.apps = apps;
        this.apps = AppListHelper.filterApps(context, this.apps, listMode);
        this.apps = AppListHelper.sortApps(this.apps, sortMode, context);
        this.listMode = listMode;
        this.whitelistPackages = whitelistPackages;
        this.layout = layout;
        this.sortMode = sortMode;

        // listMode must already be set, because initButtons reads it to decide whether stop-all is
        // shown.
        initButtons();

        selectedPackages = new ArrayList();

        // The button bar's parent must contain tvEmptyList; the check uses the filtered list, so a
        // non-empty input can still show the empty message.
        TextView emptyList = (TextView) ((View) layout.getParent())
                .findViewById(R.id.tvEmptyList);

        if (this.apps.size() < 1) {
            emptyList.setVisibility(View.VISIBLE);
            if (listMode == 4) {
                emptyList.setText(context.getString(R.string.empty_list_whitelist));
            } else {
                emptyList.setText(context.getString(R.string.empty_list));
            }
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    private void initButtons() {
        deleteAllButton = ((ImageButton) layout
                .findViewById(R.id.btnDeleteAll));
        deleteAllButton.setEnabled(true);
        // In whitelist mode no listener is set here; LoadAppsTask later gives the same
        // btnDeleteAll a ConfirmDeleteAllListener.
        if (!AppManagerActivity.whitelistMode) {
            deleteAllButton.setOnClickListener(new DeleteAllListener(this));
        }

        stopAllButton = ((Button) layout.findViewById(R.id.btnStopAll));

        // Only tab 3 enables and shows stop-all here; on other tabs it keeps the visibility the
        // layout declares.
        if (listMode == 3) {
            stopAllButton.setEnabled(true);
            stopAllButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions index the filtered, sorted list, not the list the caller passed in.
     */
    public AppInfo getRow(int position) {
        return (AppInfo) apps.get(position);
    }

    public List getRows() {
        return this.apps;
    }

    public int getGroupPosition() {
        return this.groupPosition;
    }

    public int getGroupTop() {
        return this.groupTop;
    }

    /**
     * Kills the selected packages, adds the names CleanerUtils returns to the stored
     * AppClosedCounter counts, then re-filters and re-sorts the rows; it does not notify the list
     * view itself.
     */
    protected void stopSelectedApps() {
        Toast.makeText(context,
                context.getString(R.string.sent_stop_command),
                Toast.LENGTH_LONG).show();

        ArrayList<String> failedToClose = CleanerUtils.killProcessList(
                selectedPackages, context);

        HashMap appClosedCounts = AppClosedCounter
                .loadCounts(context);
        AppClosedCounter.incrementCounts(appClosedCounts,
                failedToClose);
        AppClosedCounter.saveCounts(appClosedCounts,
                context);

        apps = AppListHelper.filterApps(context, this.apps, listMode);
        apps = AppListHelper.sortApps(this.apps, sortMode, context);
    }

    /**
     * The only child's data is the group's own app, so childPosition is ignored.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return apps.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A new details view is inflated on every call instead of reusing convertView.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = inflater.inflate(
                R.layout.app_manager_list_item_details, null);

        // Static: it holds the app whose details were bound last.
        currentItem = getRow(groupPosition);

        AppDetailsView.bindDetails(convertView, currentItem, listMode, sortMode);

        final TextView whitelist = ((TextView) convertView
                .findViewById(R.id.tvAddToWhitelist));

        if (hideWhitelistItems) {
            whitelist.setVisibility(View.GONE);
        } else {

            // Icon bounds here are 40 by 40 pixels; WhitelistToggleListener redraws the same icons
            // at 32 dp after a click.
            if (currentItem.isWhitelisted()) {
                whitelist.setText(context
                        .getString(R.string.remove_from_whitelist));
                Drawable d = context.getResources().getDrawable(
                        R.drawable.ic_whitelist_remove);
                d.setBounds(0, 0, 40, 40);
                whitelist.setCompoundDrawables(d, null, null, null);
            } else {
                Drawable d = context.getResources().getDrawable(
                        R.drawable.ic_whitelist_add);
                d.setBounds(0, 0, 40, 40);
                whitelist.setText(context.getString(R.string.add_to_whitelist));
                whitelist.setCompoundDrawables(d, null, null, null);
            }

            // The listener keeps the group position and looks the row up again when clicked.
            whitelist.setOnClickListener(new WhitelistToggleListener(this, whitelist, groupPosition));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return apps.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return apps.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Also inflates a new view each time, then resets button enablement, the checkbox, the
     * whitelist marker, the expanded-state background and, for sortMode 4, the permission tint.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.app_manager_list_group, null);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // With nothing selected, stop-all and delete-all have nothing to act on, so each redraw
        // disables both until a box is checked.
        if (selectedPackages.isEmpty()) {
            stopAllButton.setEnabled(false);
            deleteAllButton.setEnabled(false);
        }

        layout.setLayoutParams(param);
        final CheckBox chkBox = (CheckBox) convertView
                .findViewById(R.id.chkbox);
        // The listener is attached before setChecked below, so restoring the box fires it whenever
        // the state changes, which re-syncs selectedPackages and the buttons.
        chkBox.setOnCheckedChangeListener(new GroupCheckChangeListener(this, groupPosition));

        if (getRow(groupPosition) != null) {
            ((TextView) convertView.findViewById(R.id.tvPackageInfos))
                    .setText(getRow(groupPosition).getSizeText());
            ((ImageView) convertView.findViewById(R.id.ivAppLauncherIcon))
                    .setImageDrawable(getRow(groupPosition).getIcon());
            ((TextView) convertView.findViewById(R.id.tvAppName))
                    .setText(getRow(groupPosition).getLabel());

            Log.d("&&&", "list ");
            Log.d("&&&", "hideWhitelistItems=" + hideWhitelistItems);
            Log.d("&&&", "getRow(groupPosition).isOnWhiteList()="
                    + getRow(groupPosition).isWhitelisted());
            // The view is freshly inflated, so the marker only needs to be made visible here,
            // never hidden.
            if (!hideWhitelistItems) {
                if (getRow(groupPosition).isWhitelisted()) {
                    Log.d("&&&", "show whitelist icon ");
                    convertView.findViewById(R.id.ivOnWhitelist)
                            .setVisibility(View.VISIBLE);
                }
            }

            if (selectedPackages.contains(getRow(groupPosition)
                    .getPackageName())) {
                chkBox.setChecked(true);
            } else {
                chkBox.setChecked(false);
            }

            // For example, expanding the third row stores 2 in groupPosition and that row's
            // current top in groupTop, and shades it white_grey_lighter.
            if (isExpanded) {
                this.groupPosition = groupPosition;
                if (convertView != null) {
                    this.groupTop = convertView.getTop();
                }
                convertView.setBackgroundColor(context.getResources().getColor(
                        R.color.white_grey_lighter));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
            }

            // sortMode 4 runs a package-manager lookup for this row on
            // every redraw.
            if (sortMode == 4) {
                getRow(groupPosition).highlightPermissions(
                        (RelativeLayout) convertView.findViewById(R.id.reLa),
                        context);
            }
        }

        return convertView;
    }

    /**
     * Ids are positions, which shift whenever the rows are re-filtered or re-sorted.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
