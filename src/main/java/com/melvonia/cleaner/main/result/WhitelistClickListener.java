/*
 * Click handler for the whitelist label in the app detail panel. It adds the package to the shared
 * whitelist list once and saves it, then switches the label to the whitelisted text and icon.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;

import java.util.ArrayList;

final class WhitelistClickListener implements View.OnClickListener {
    final ArrayList whitelist;
    final ApplicationInfo appInfo;
    final Context appContext;

    WhitelistClickListener(ArrayList whitelist, ApplicationInfo appInfo, Context appContext) {
        this.whitelist = whitelist;
        this.appInfo = appInfo;
        this.appContext = appContext;
    }

    @Override
    public void onClick(View v) {
        // Duplicates are never added, and the list is saved only when it changes; the label still
        // updates when the app was already listed.
        if (!whitelist.contains(appInfo.packageName)) {
            whitelist.add(appInfo.packageName);
            WhitelistStore.saveWhitelist(whitelist, appContext);
        }
        ((TextView) v).setText(appContext.getString(R.string.on_whitelist));
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(appContext.getResources().getDrawable(R.drawable.ic_whitelist), null, null, null);
    }
}
