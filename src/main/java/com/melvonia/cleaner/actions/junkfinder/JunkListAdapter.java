/*
 * Shows the junk scan results as an expandable list with tick boxes and keeps a running total of
 * the ticked files. setData, or setBigFiles alone, rebuilds the flat groups list that every
 * adapter callback reads. Ticking a row, a whole group, or a "tick same" dialog choice changes the
 * shared JunkFile objects, then redraws the list and recounts the ticked total. Deleting from the
 * dialog updates the static counters in JunkFinderActivity and asks it to refresh the list.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Junk scan results by section: one group per app cache (and "More"), then the other files, the
 * APK files and the big files. A file may stand in two sections (a big cache file); it is one
 * JunkFile object, so ticking it in one ticks it in the other.
 */
public class JunkListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final TextView checkedSizeText;
    private ArrayList<JunkGroup> cacheGroups = new ArrayList<JunkGroup>();
    private JunkGroup otherGroup;
    private JunkGroup apkGroup;
    private JunkGroup bigGroup;
    private final ArrayList<JunkGroup> groups = new ArrayList<JunkGroup>();
    int scrollY = 0;

    public JunkListAdapter(Activity activity, ExpandableListView list, Map icons, TextView checkedSize) {
        this.activity = activity;
        this.checkedSizeText = checkedSize;
        // Tapping a file row opens the actions dialog for that file; returning true tells the list
        // the click was handled.
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                showFileActions(getChild(groupPosition, childPosition));
                return true;
            }
        });
    }

    /**
     * Keeps the cache groups list it is given as is, wraps the other, APK and big file lists in
     * new sections, and lets setBigFiles rebuild the visible groups.
     */
    public void setData(ArrayList cacheGroups, ArrayList otherFiles, ArrayList apks, ArrayList big) {
        this.cacheGroups = cacheGroups;
        otherGroup = new JunkGroup(activity.getString(R.string.other_files), otherFiles,
                activity.getResources().getDrawable(R.drawable.ic_file_dark));
        apkGroup = new JunkGroup(activity.getString(R.string.apk_files), apks,
                activity.getResources().getDrawable(R.drawable.ic_file_dark));
        setBigFiles(big);
    }

    /**
     * Can also be called alone to replace only the big files section. The sections are rebuilt in
     * a fixed order: cache groups, then other, APK and big files. A section with no files is left
     * out, so positions shift when one empties.
     */
    public void setBigFiles(ArrayList big) {
        bigGroup = new JunkGroup(activity.getString(R.string.big_files), big,
                activity.getResources().getDrawable(R.drawable.ic_file_dark));
        groups.clear();
        groups.addAll(cacheGroups);
        for (JunkGroup g : new JunkGroup[]{otherGroup, apkGroup, bigGroup}) {
            if (g != null && !g.getChildren().isEmpty()) groups.add(g);
        }
        notifyDataSetChanged();
        updateCheckedSize();
    }

    /**
     * The ticked files that are not deleted yet, each once.
     */
    public ArrayList getCheckedItems() {
        // Duplicates are detected by object identity, because one file object can sit in two
        // sections. A ticked big cache file is listed under its app and under big files, but put
        // returns null only on its first visit, so it is counted once.
        IdentityHashMap<JunkFile, Boolean> seen = new IdentityHashMap<JunkFile, Boolean>();
        ArrayList<JunkFile> checked = new ArrayList<JunkFile>();
        for (JunkGroup g : groups) {
            for (JunkFile f : g.getChildren()) {
                if (f.isChecked() && !f.isDeleted() && seen.put(f, Boolean.TRUE) == null) checked.add(f);
            }
        }
        return checked;
    }

    /**
     * Sets on junkFile the installed package whose name stands in the path (the longest such
     * name), and that app's label as its group name.
     */
    public static void findPackageName(String path, List packageInfos, Context context, JunkFile junkFile) {
        // Keeps the longest package name found anywhere in the path. For a path holding "a.b.c",
        // both "a.b" and "a.b.c" match, and "a.b.c" wins. If nothing matches, junkFile is left
        // unchanged.
        PackageInfo best = null;
        for (Object o : packageInfos) {
            PackageInfo pi = (PackageInfo) o;
            if (pi.packageName != null && path.contains(pi.packageName)
                    && (best == null || pi.packageName.length() > best.packageName.length())) {
                best = pi;
            }
        }
        if (best != null) {
            junkFile.setPackageName(best.packageName);
            // Uses the package name itself as the label when the package carries no application
            // info.
            junkFile.setGroupName(best.applicationInfo != null
                    ? context.getPackageManager().getApplicationLabel(best.applicationInfo).toString()
                    : best.packageName);
        }
    }

    private void updateCheckedSize() {
        // A screen may pass no total view; the tick state still changes, only the label is
        // skipped.
        if (checkedSizeText == null) return;
        long total = 0;
        ArrayList<JunkFile> checked = getCheckedItems();
        for (JunkFile f : checked) total += f.getSize();
        checkedSizeText.setText(activity.getString(R.string.checked) + ": " + checked.size() + " ("
                + StorageUtils.formatBytes(total) + ")");
        // INVISIBLE hides the label while nothing is ticked but keeps its space in the layout.
        checkedSizeText.setVisibility(checked.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Ticks every file in every section that shares the parent folder (sameFolder) or the file
     * name. It only ticks and never unticks, and matches in other sections are included.
     */
    private void checkWhere(JunkFile file, boolean sameFolder) {
        String folder = new File(file.getPath()).getParent();
        for (JunkGroup g : groups) {
            for (JunkFile f : g.getChildren()) {
                // The null check keeps a file with no parent folder from matching every other file
                // that also has none.
                boolean match = sameFolder ? folder != null && folder.equals(new File(f.getPath()).getParent())
                        : f.getName().equals(file.getName());
                if (match) f.setChecked(true);
            }
        }
        notifyDataSetChanged();
        updateCheckedSize();
    }

    void showFileActions(final JunkFile file) {
        final FileActionsDialog dialog = new FileActionsDialog(activity);
        dialog.show();
        // This button ticks the files with the same name; the "all" button below ticks the files
        // in the same folder.
        dialog.getCheckSameButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWhere(file, false);
                dialog.dismiss();
            }
        });
        dialog.getCheckAllButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWhere(file, true);
                dialog.dismiss();
            }
        });
        dialog.getOpenWithButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openWith(file);
            }
        });
        dialog.getDeleteThisButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File f = new File(file.getPath());
                // The length is read before deleting, because a deleted file reports 0.
                long length = f.length();
                if (f.delete()) {
                    // The static counters grow only when the delete succeeds. The deleted flag
                    // below comes from whether the file still exists, so a failed delete leaves
                    // the file listed.
                    JunkFinderActivity.deletedBytes += length;
                    ++JunkFinderActivity.deletedCount;
                }
                file.setDeleted(!f.exists());
                // The cast assumes the adapter was created by JunkFinderActivity; refreshList
                // there redraws the list without the deleted file.
                JunkFinderActivity finder = (JunkFinderActivity) activity;
                finder.deletedText.setText(activity.getString(R.string.deleted_files) + ": "
                        + JunkFinderActivity.deletedCount + " (" + StorageUtils.formatBytes(JunkFinderActivity.deletedBytes) + ")");
                finder.deletedText.setVisibility(View.VISIBLE);
                finder.refreshList();
            }
        });
    }

    private void openWith(JunkFile file) {
        String name = file.getName();
        // Takes the text after the last dot in lower case, so "photo.JPG" gives "jpg". A name with
        // no dot gives an empty extension.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(file.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // The file is shared through the app's FileProvider content URI, so the receiving app
        // needs this one-off read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)));
        } catch (Exception e) {
            // Reached when no app can take the chooser intent or starting it fails; the user gets
            // a short notice instead of a crash.
            Toast.makeText(activity, activity.getString(R.string.open_with) + ": " + name, Toast.LENGTH_SHORT).show();
        }
    }

    private View row(View convertView, ViewGroup parent, Drawable icon, String name,
                     long size, boolean checked, View.OnClickListener onCheck, int indent) {
        // Recycled rows are reused, so every field and the click listener are set again on each
        // bind.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.junk_finder_list_item, parent, false);
        // indent is in pixels: 0 for section rows, 48 for file rows.
        row.setPadding(indent, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        ((ImageView) row.findViewById(R.id.ivIcon)).setImageDrawable(icon);
        ((TextView) row.findViewById(R.id.tvFileName)).setText(name);
        ((TextView) row.findViewById(R.id.tvFileSize)).setText(StorageUtils.formatBytes(size));
        CheckBox box = (CheckBox) row.findViewById(R.id.chkboxFile);
        box.setChecked(checked);
        // A click listener rather than a checked-change listener, so the setChecked call above
        // during binding never runs the tick logic.
        box.setOnClickListener(onCheck);
        return row;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final JunkGroup group = getGroup(groupPosition);
        long size = 0;
        // A section row shows ticked only when all of its files are ticked. A section with 3
        // files, 2 of them ticked, shows unticked, with the size of all 3.
        boolean all = true;
        for (JunkFile f : group.getChildren()) {
            size += f.getSize();
            all &= f.isChecked();
        }
        return row(convertView, parent, group.getIcon(), group.getName() + " (" + group.getChildren().size() + ")",
                size, all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticking a section row copies the box's new state to every file in it.
                        // Files shared with another section change there too.
                        boolean check = ((CheckBox) v).isChecked();
                        for (JunkFile f : group.getChildren()) f.setChecked(check);
                        notifyDataSetChanged();
                        updateCheckedSize();
                    }
                }, 0);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final JunkFile file = getChild(groupPosition, childPosition);
        return row(convertView, parent, file.getIcon(), file.getName(), file.getSize(), file.isChecked(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file.setChecked(((CheckBox) v).isChecked());
                        notifyDataSetChanged();
                        updateCheckedSize();
                    }
                }, 48);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public JunkGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JunkFile getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
