/*
 * Builds the RAM section of the result screen. showResults turns each app in the clean result into
 * a small icon and sorts it into the user or system flow. It wires each icon to a
 * BoostClickListener and the clean button to a ScanClickListener. Both flows and the one shared
 * app card come from the same root. bindAppCard fills that single card for whichever app is picked
 * and wires its whitelist, stop and close buttons. The whitelist list is passed by reference, so
 * the icons' listeners and the toggle listener hold the same list object.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.AppListHelper;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RAM result: the running apps as icons (user and system apps apart), a card per app with
 * whitelist toggle and stop, and the clean button for the apps not on the whitelist.
 */
public class RamPanel {

    /**
     * Fills the app card of the RAM panel for one app.
     */
    public static void bindAppCard(Context context, RelativeLayout card, ApplicationInfo app, Drawable drawable, int checked, ImageView icon, ArrayList<String> appList, HashMap<String, Integer> closedMap) {
        // The card's parent is taken as the screen root, and the stop and close listeners get it
        // to find the dim view and close button, so the card must sit directly in that layout.
        RelativeLayout root = (RelativeLayout) card.getParent();
        ((ImageView) card.findViewById(R.id.ivTitleAppIconRam)).setImageDrawable(drawable);
        ((TextView) card.findViewById(R.id.tvAppNameRam)).setText(context.getPackageManager().getApplicationLabel(app));
        ((TextView) card.findViewById(R.id.tvPackageNameRam)).setText(app.packageName + " (" + AppClosedCounter.getCount(closedMap, app.packageName) + "x )");
        ImageButton whitelistButton = (ImageButton) card.findViewById(R.id.btnWhitelistRam);
        // The button offers removal when the package is already listed and adding otherwise. The
        // toggle listener receives the same list object and button.
        whitelistButton.setImageResource(appList.contains(app.packageName) ? R.drawable.ic_whitelist_remove : R.drawable.ic_whitelist_add);
        whitelistButton.setOnClickListener(new WhitelistToggleListener(appList, app, whitelistButton, context));
        card.findViewById(R.id.btnStopApp).setOnClickListener(new StopAppClickListener(context, app, icon, root, card));
        card.findViewById(R.id.btnCloseAppInfosRam).setOnClickListener(new OverlayDismissListener(context, root, card));
    }

    /**
     * Shows the running apps of cleanResult.cleanItems in the RAM section of the result panel.
     */
    public static void showResults(Context context, RelativeLayout root, LinearLayout ramLayout, CleanResult cleanResult) {
        FlowLayout userApps = (FlowLayout) root.findViewById(R.id.flLaRamUserApps);
        FlowLayout systemApps = (FlowLayout) root.findViewById(R.id.flLaRamSystemApps);
        RelativeLayout card = (RelativeLayout) root.findViewById(R.id.reLaAdditionalAppInfoRam);
        LinearLayout resultPanel = (LinearLayout) root.findViewById(R.id.liLaRamResult);
        // Old icons are removed and the result panel hidden first, so a repeated call rebuilds the
        // section instead of adding a second set.
        userApps.removeAllViews();
        systemApps.removeAllViews();
        resultPanel.setVisibility(View.GONE);

        // Loaded once per call and handed to every icon's listener, so all icons share one list.
        ArrayList<String> whitelist = WhitelistStore.loadWhitelist(context);
        int size = (int) AppStoreUtils.dpToPx(context, 34);
        ArrayList<ApplicationInfo> apps = cleanResult.cleanItems;
        // apps is the same list object as cleanResult.cleanItems, not a copy. Whatever
        // removeDuplicates does to it is therefore seen through cleanResult as well, and the count
        // below is taken afterwards.
        ResultScreen.removeDuplicates(apps);
        for (ApplicationInfo app : apps) {
            ImageView icon = new ImageView(context);
            Drawable drawable = app.loadIcon(context.getPackageManager());
            icon.setImageDrawable(drawable);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // ScanClickListener reads the package name from the tag.
            icon.setTag(app.packageName);
            icon.setOnClickListener(new BoostClickListener(context, card, app, drawable, icon, whitelist, root));
            // Each app goes into exactly one flow, chosen by AppListHelper.isSystemApp.
            if (AppListHelper.isSystemApp(app)) {
                systemApps.addView(icon);
            } else {
                userApps.addView(icon);
            }
        }
        ((TextView) root.findViewById(R.id.tvRamAppsCount)).setText(String.valueOf(apps.size()));

        View cleanButton = root.findViewById(R.id.btnCleanRam);
        // The clean button is made visible on every call and is handed both flows, the result
        // panel hidden above, and its result text.
        cleanButton.setVisibility(View.VISIBLE);
        cleanButton.setOnClickListener(new ScanClickListener(context, userApps, systemApps, root, resultPanel,
                (TextView) root.findViewById(R.id.tvRamResult)));

        // The section is revealed only after every icon has been added.
        ViewUtils.showResultLayout(context, root);
        ramLayout.setVisibility(View.VISIBLE);
    }
}
