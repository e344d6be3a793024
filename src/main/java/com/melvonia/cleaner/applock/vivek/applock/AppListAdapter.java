/*
 * Backs the lockable-app list. getView binds each visible app to a recycled row and to a fresh
 * AppLockCheckListener, whose ticks come back to setLocked. getFilter's AppLabelFilter narrows
 * shownApps out of allApps. Lock state lives only in the preference string, and it is read again
 * on every bind.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.cleaner.R;

import java.util.List;

/**
 * Rows of the lockable apps (icon, label, check box). A ticked box puts the package on the locked
 * list "lockedappskey" (package names, each followed by ';'), an unticked one takes it off.
 */
public class AppListAdapter extends BaseAdapter implements Filterable {

    final Activity activity;
    final int layout;
    final PackageManager packageManager;
    final SharedPreferences prefs;
    final List<ApplicationInfo> allApps;
    /**
     * The list the rows show; it starts as the same list as allApps and is replaced by each filter
     * result.
     */
    List<ApplicationInfo> shownApps;
    private Filter filter;

    public AppListAdapter(Activity activity, int layout, List<ApplicationInfo> apps) {
        this.activity = activity;
        this.layout = layout;
        this.packageManager = activity.getPackageManager();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        this.allApps = apps;
        this.shownApps = apps;
    }

    boolean isLocked(String packageName) {
        // The leading ";" lets the first entry match too: for "com.a;com.b;" the test string
        // ";com.a;com.b;" contains both ";com.a;" and ";com.b;", while "a" alone does not match
        // inside "com.a".
        return (";" + prefs.getString("lockedappskey", "")).contains(";" + packageName + ";");
    }

    void setLocked(String packageName, boolean locked) {
        // Removing "com.a" from "com.a;com.b;" gives ";com.b;" after the replace, and "com.b;"
        // once the added ";" is cut off again.
        String lockedApps = prefs.getString("lockedappskey", "");
        // The isLocked check keeps a package from being appended twice.
        if (locked && !isLocked(packageName))
            lockedApps = lockedApps + packageName + ";";
        else if (!locked)
            lockedApps = (";" + lockedApps).replace(";" + packageName + ";", ";").substring(1);
        // commit writes the new list before returning.
        prefs.edit().putString("lockedappskey", lockedApps).commit();
    }

    @Override
    public int getCount() {
        return shownApps.size();
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return shownApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false);
        ApplicationInfo info = getItem(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(info.loadLabel(packageManager));
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(info.loadIcon(packageManager));
        CheckBox lockBox = (CheckBox) row.findViewById(R.id.app_lock_check);
        // The old listener is removed first because a recycled row still holds the listener of the
        // app it showed before, and setChecked would otherwise write that app's lock state.
        lockBox.setOnCheckedChangeListener(null);
        lockBox.setChecked(isLocked(info.packageName));
        lockBox.setOnCheckedChangeListener(new AppLockCheckListener(this, info.packageName));
        return row;
    }

    @Override
    public Filter getFilter() {
        // One filter is made lazily and kept for the adapter's life.
        if (filter == null)
            filter = new AppLabelFilter(this);
        return filter;
    }
}
