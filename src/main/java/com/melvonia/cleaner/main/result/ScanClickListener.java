/*
 * Starts a cleaning pass over two flow layouts of app icons, each icon tagged with its package
 * name. It kills each tagged app not in the stored whitelist, hides the button, and 400 ms later
 * runs ScanResultRunnable, which calls back into collectStoppedTags. ResultPanelRunnable and
 * ResultClickListener later reach these same fields, and call filterViews, through their parent
 * chains. Each delayed step goes through a Handler created on the calling thread.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.FlowLayout;

import java.util.ArrayList;

final class ScanClickListener implements android.view.View.OnClickListener {

    final Context context;
    final FlowLayout leftFlow;
    final FlowLayout rightFlow;
    final RelativeLayout overlay;
    final LinearLayout resultPanel;
    final TextView resultText;

    ScanClickListener(Context context, FlowLayout leftFlow, FlowLayout rightFlow, RelativeLayout overlay, LinearLayout resultPanel, TextView resultText) {
        super();
        this.context = context;
        this.leftFlow = leftFlow;
        this.rightFlow = rightFlow;
        this.overlay = overlay;
        this.resultPanel = resultPanel;
        this.resultText = resultText;
    }

    // Kills every app in the layout that is not whitelisted; returns how many were skipped
    private int killNonWhitelisted(FlowLayout layout, ArrayList whitelist) {
        int i = 0;
        int skipped = 0;
        do {
            if (i >= layout.getChildCount()) {
                return skipped;
            }
            // Each child's tag must be a String package name; any other tag type throws
            // ClassCastException here.
            String packageName = (String) layout.getChildAt(i).getTag();
            // Whitelisted apps are counted rather than killed. With an empty whitelist every child
            // is killed and 0 is returned.
            if (!whitelist.contains(packageName)) {
                CleanerUtils.killProcess(context, packageName);
            } else {
                skipped++;
            }
            i++;
        } while (true);
    }

    // Returns the tags of apps that are no longer running and fades out their icons
    final ArrayList collectStoppedTags(FlowLayout flowlayout) {
        ArrayList arraylist = new ArrayList();
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            String s = (String) flowlayout.getChildAt(i).getTag();
            // An app that is still running keeps its icon and is left out of the returned list.
            if (!CleanerUtils.isRunning(context, s, 1000)) {
                // The fade is posted with a random delay of 0 to 799 ms, so icons vanish at
                // staggered times. The index i is fixed now, so the animator acts on whichever
                // child holds that index when it runs.
                arraylist.add(s);
                (new Handler()).postDelayed(new AppIconAnimator(this, flowlayout, i), (int) (Math.random() * 800D));
            }
        }

        return arraylist;
    }

    /**
     * Keeps only the icons whose apps are still running and re-adds them in their original order.
     * ResultClickListener passes the left layout first and the right layout second.
     */
    void filterViews(FlowLayout flowlayout, FlowLayout flowlayout1) {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        for (int i = 0; i < flowlayout1.getChildCount(); i++) {
            String s2 = (String) flowlayout1.getChildAt(i).getTag();
            if (CleanerUtils.isRunning(context, s2, 1000)) {
                arraylist.add(flowlayout1.getChildAt(i));
            } else {
                // After a removal the index steps back, so the view that slid into this slot is
                // checked next. For example, with A, B, C and B stopped, C moves to index 1 and is
                // tested next.
                flowlayout1.removeViewAt(i);
                i--;
            }
        }

        for (int j = 0; j < flowlayout.getChildCount(); j++) {
            String s1 = (String) flowlayout.getChildAt(j).getTag();
            if (CleanerUtils.isRunning(context, s1, 1000)) {
                arraylist1.add(flowlayout.getChildAt(j));
            } else {
                flowlayout.removeViewAt(j);
                j--;
            }
        }

        // Both layouts are then emptied and refilled from the saved lists, so the surviving icons
        // are laid out again from the start.
        flowlayout.removeAllViews();
        flowlayout1.removeAllViews();
        flowlayout.invalidate();
        flowlayout1.invalidate();
        flowlayout.refreshDrawableState();
        flowlayout1.refreshDrawableState();
        // arraylist holds the survivors from flowlayout1 and arraylist1 those from flowlayout, so
        // each view goes back to the layout it came from.
        for (int k = 0; k < arraylist.size(); k++) {
            flowlayout1.addView((View) arraylist.get(k));
        }

        for (int l = 0; l < arraylist1.size(); l++) {
            flowlayout.addView((View) arraylist1.get(l));
        }

    }

    public void onClick(View view) {
        // The whitelist is loaded fresh on each click, so entries saved by WhitelistToggleListener
        // apply here.
        ArrayList whitelist = WhitelistStore.loadWhitelist(context);
        // Free memory is sampled before any kill, so ResultPanelRunnable can report the
        // difference.
        int memoryBefore = StorageUtils.getAvailableMemoryPercent(context);
        // The skipped counts from both layouts are summed and passed on as the whitelisted count.
        int leftSkipped = killNonWhitelisted(leftFlow, whitelist);
        int rightSkipped = killNonWhitelisted(rightFlow, whitelist);
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        ViewUtils.fadeAndSetVisibility(context, view, false, View.INVISIBLE);
        // The result check is posted 400 ms after the kills were requested.
        ViewUtils.fade(context, view, false);
        (new Handler()).postDelayed(new ScanResultRunnable(this, leftSkipped + rightSkipped, memoryBefore), 400L);
        AnalyticsTracker.track("update");
    }
}
