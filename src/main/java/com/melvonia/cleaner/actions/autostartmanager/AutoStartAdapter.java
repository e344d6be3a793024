/*
 * Backs the auto-start list. loadAutoStartApps collects installed packages that request a
 * permission whose name contains RECEIVE_BOOT_COMPLETED or WAKE_LOCK, and userApps keeps the
 * non-system ones. visibleApps starts as userApps and setShowAll can switch it to all of them;
 * packageNames is kept at the same positions so getItem and getView read both by index. Row
 * checkboxes reflect selectedPackages, which PackageCheckListener edits and the activity reads
 * back.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppListHelper;
import com.melvonia.cleaner.utils.CleanerUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoStartAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-private so PackageCheckListener can edit it directly; when a list is passed in, this
     * is that same list, so edits reach the caller's copy.
     */
    ArrayList selectedPackages;
    private List allApps;
    private List userApps;
    private List visibleApps;
    private PackageManager packageManager;
    /**
     * Must match visibleApps position by position; loadAutoStartApps fills it with userApps' names
     * and setShowAll rebuilds it.
     */
    private ArrayList packageNames = new ArrayList();


    public AutoStartAdapter(Context context, ArrayList autoStartApps) {
        try {
            this.context = context;
            if (autoStartApps != null)
                selectedPackages = autoStartApps;
            else
                selectedPackages = new ArrayList();

            packageManager = context.getPackageManager();
            allApps = loadAutoStartApps();
            // loadAutoStartApps fills userApps as a side effect, so this must follow that call;
            // system apps stay hidden until setShowAll(true).
            visibleApps = userApps;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List loadAutoStartApps() {
        List apps = CleanerUtils.getInstalledPackages(context);
        List autoStartApps = new ArrayList();
        PackageManager pm = context.getPackageManager();
        userApps = new ArrayList();
        for (Object app : apps) {
            PackageInfo info = (PackageInfo) app;
            try {
                // Each package is looked up again with GET_PERMISSIONS to read its requested
                // permissions; one with none is skipped.
                String[] requestedPermissions = pm.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requestedPermissions != null) {
                    for (String permission : requestedPermissions) {
                        if (permission.contains("RECEIVE_BOOT_COMPLETED") || permission.contains("WAKE_LOCK")) {
                            autoStartApps.add(info);

                            if (!AppListHelper.isSystemApp(info.applicationInfo)) {
                                userApps.add(info);
                                packageNames.add(info.packageName);
                            }
                            // Each package is added at most once, even if it requests both
                            // permissions.
                            break;
                        }
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return autoStartApps;
    }

    public void setShowAll(boolean checked) {
        try {
            if (!checked)
                visibleApps = userApps;
            else
                visibleApps = allApps;

            // Rebuilt from the newly chosen list to keep positions aligned; ShowAllCheckListener
            // then sets the adapter again so the ListView redraws.
            packageNames = new ArrayList();
            for (Object o : visibleApps) {
                PackageInfo info = (PackageInfo) o;
                packageNames.add(info.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList getSelectedPackages() {
        return selectedPackages;
    }

    @Override
    public int getCount() {
        return visibleApps.size();
    }

    @Override
    public Object getItem(int position) {
        return packageNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.autostart_manager_file_item, null);
        try {
            String packageName = (String) packageNames.get(position);
            if (packageName != null) {

                ImageView imageView = (ImageView) rowView.findViewById(R.id.ivIcon);
                CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.chkboxFile);
                TextView textView = (TextView) rowView.findViewById(R.id.tvFileName);

                PackageInfo info = (PackageInfo) visibleApps.get(position);
                if (info != null) {
                    imageView.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
                    textView.setText(packageManager.getApplicationLabel(info.applicationInfo));
                    checkbox.setChecked(selectedPackages.contains(info.packageName));
                    // Attached after setChecked, so showing the stored state adds or removes
                    // nothing in selectedPackages.
                    checkbox.setOnCheckedChangeListener(new PackageCheckListener(this, info));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
