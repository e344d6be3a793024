/*
 * Clears cached data when tapped. Earlier result panels are hidden first, then the cache-clear
 * utility runs. Its result string is written both to the activity's cache result text and to a
 * short custom toast.
 */
package com.melvonia.cleaner.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.cleaner.R;

class CleanCacheClickListener implements View.OnClickListener {
    final CleanUpActivity activity;

    CleanCacheClickListener(CleanUpActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // Panels from an earlier end-apps or cache result animate out before the new text is
        // written.
        activity.hideResultLayouts();
        String clearedCache = com.melvonia.cleaner.utils.CleanerUtils
                .clearCache(activity.getApplicationContext());

        LayoutInflater inflater = activity.getLayoutInflater();

        // The toast's TextView is looked up by the end-apps result id because that is the view the
        // shared custom_toast layout holds.
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) activity.findViewById(R.id.custom_viewgroup));
        TextView text = (TextView) layout.findViewById(R.id.tvResultEndApps);

        Toast toastend = new Toast(activity.getApplicationContext());
        toastend.setDuration(Toast.LENGTH_SHORT);
        // The result string must not be empty, since charAt(0) would throw. A first character of
        // '0' counts as nothing cleared and shows the all_done text. Any other value is shown
        // after the cleared_cache label, and the same text goes to the panel and the toast.
        if (clearedCache.charAt(0) == '0') {
            activity.cacheResultText.setText(activity.getString(R.string.all_done));
            text.setText(activity.getString(R.string.all_done));
        } else {
            activity.cacheResultText.setText(activity.getString(R.string.cleared_cache) + ": "
                    + clearedCache);
            text.setText(activity.getString(R.string.cleared_cache) + ": " + clearedCache);
        }
        toastend.setView(layout);
        toastend.show();
    }
}
