/*
 * Toggles one app's package name in the shared whitelist and updates the button icon:
 * ic_whitelist_add after removal, ic_whitelist_remove after adding. The list is changed in place
 * and saved after every tap, so any code holding the same list object sees the change at once.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageButton;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;

import java.util.ArrayList;

final class WhitelistToggleListener implements android.view.View.OnClickListener {

    final ArrayList whitelist;
    final ApplicationInfo appInfo;
    final ImageButton toggleButton;
    final Context context;

    WhitelistToggleListener(ArrayList whitelist, ApplicationInfo appInfo, ImageButton toggleButton, Context context) {
        super();
        this.whitelist = whitelist;
        this.appInfo = appInfo;
        this.toggleButton = toggleButton;
        this.context = context;
    }

    public void onClick(View view) {
        // contains and remove compare Strings with equals, and remove drops only the first match.
        // add appends without its own duplicate check; it runs only when contains returned false.
        if (whitelist.contains(appInfo.packageName)) {
            whitelist.remove(appInfo.packageName);
            toggleButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_whitelist_add));
            // Both branches save, so the stored whitelist matches the list after every tap.
            WhitelistStore.saveWhitelist(whitelist, context);
        } else {
            whitelist.add(appInfo.packageName);
            toggleButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_whitelist_remove));
            WhitelistStore.saveWhitelist(whitelist, context);
        }
    }
}
