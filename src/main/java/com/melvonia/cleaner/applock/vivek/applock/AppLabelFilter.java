/*
 * Narrows the adapter's app list by label: performFiltering builds the matching sublist of
 * allApps, and publishResults swaps it in as shownApps and redraws the list.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.content.pm.ApplicationInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search of the app list: keeps the apps whose label contains the query, ignoring case.
 */
class AppLabelFilter extends Filter {

    final AppListAdapter adapter;

    AppLabelFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        // A null query becomes "", which every label contains, so all apps are shown again.
        String needle = query == null ? "" : query.toString().toLowerCase(Locale.getDefault());
        List<ApplicationInfo> matches = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : adapter.allApps) {
            // Both sides are lowercased in the default locale, so the query "Cam" matches the
            // label "Camera".
            if (info.loadLabel(adapter.packageManager).toString().toLowerCase(Locale.getDefault()).contains(needle))
                matches.add(info);
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence query, FilterResults results) {
        // Filter calls publishResults on the UI thread, so shownApps is replaced there while
        // allApps stays whole.
        adapter.shownApps = (List<ApplicationInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
