/*
 * Runs 200 ms after ResultScreen.showSpaceResult posts it. It fills the external and internal
 * storage rings from the figures captured at that moment, then schedules SlideBarTask 600 ms later
 * to slide the total bar. The fields are a snapshot of views and numbers, and SlideBarTask reads
 * movingView, usedSpaceBackground, totalFreeMb, totalMb, totalFreeText and context straight from
 * this instance. The tag on movingView records whether the bar has slid before: it is null on the
 * first run and set by SlideBarTask afterwards.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.cleaner.views.RoundInfoView3;
import com.melvonia.cleaner.views.RoundInfoView4;

final class BarAnimationTask implements Runnable {
    final double externalTotal;
    final RoundInfoView3 externalInfoView;
    /**
     * Freed external space as a percentage of the external total, e.g. 256 of 1024 MB gives 25.0.
     */
    final double externalPercent;
    final TextView externalLabel;
    final TextView externalFreeText;
    final RoundInfoView4 internalInfoView;
    final LinearLayout externalPanel;
    final View divider;
    final double internalTotal;
    final double internalPercent;
    final TextView internalLabel;
    final TextView internalFreeText;
    final LinearLayout internalPanel;
    final View usedSpaceBackground;
    final double totalFreeMb;
    final double totalMb;
    final TextView totalFreeText;
    final Context context;
    final View movingView;
    final TranslateAnimation slideAnimation;

    BarAnimationTask(View movingView, TranslateAnimation translate, double mExternalTotal, RoundInfoView3 infoViewExternal, double mSpacePercent, TextView tvExternal, TextView tvResultSpaceFreeExternal, RoundInfoView4 infoViewInternal, LinearLayout liLaExternal, View dividerhv, double mInternalTotal, double mInternalPercentage, TextView tvInternal, TextView memoryText, LinearLayout liLaInternalSpacePanel, View usedSpaceBackground, double totalFreedMb, double totalMb, TextView totalFreeText, Context context) {
        this.movingView = movingView;
        this.slideAnimation = translate;
        this.externalTotal = mExternalTotal;
        this.externalInfoView = infoViewExternal;
        this.externalPercent = mSpacePercent;
        this.externalLabel = tvExternal;
        this.externalFreeText = tvResultSpaceFreeExternal;
        this.internalInfoView = infoViewInternal;
        this.externalPanel = liLaExternal;
        this.divider = dividerhv;
        this.internalTotal = mInternalTotal;
        this.internalPercent = mInternalPercentage;
        this.internalLabel = tvInternal;
        this.internalFreeText = memoryText;
        this.internalPanel = liLaInternalSpacePanel;
        this.usedSpaceBackground = usedSpaceBackground;
        this.totalFreeMb = totalFreedMb;
        this.totalMb = totalMb;
        this.totalFreeText = totalFreeText;
        this.context = context;
    }

    @Override
    public void run() {
        // Only an untagged bar plays the 500 ms slide out; for a tagged one, showSpaceResult has
        // already jumped it to the same place with a zero-length animation.
        if (movingView.getTag() == null) {
            movingView.startAnimation(slideAnimation);
        }
        // When the total is zero the ring is never configured, and the external panel and the
        // divider are hidden instead.
        if (externalTotal != 0) {
            externalInfoView.configure(externalInfoView.getHeight(), 0, 360, 0.0);
            // The ring gets the complement of the truncated percent: 25.9 casts to 25, so 75 is
            // drawn and " (25%)" is appended to the free text that showSpaceResult set just
            // before.
            externalInfoView.updatePercentage(100 - (int) externalPercent, externalLabel, null, 0);
            externalInfoView.adjustLayout(externalLabel);
            Log.e("", externalFreeText.getText().toString());
            externalFreeText.setText(externalFreeText.getText() + " (" + (int) externalPercent + "%)");
            externalInfoView.setVisibility(View.VISIBLE);
            // The internal ring is made visible here too, even when the internal branch below then
            // hides its panel.
            internalInfoView.setVisibility(View.VISIBLE);
        } else {
            externalPanel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Same steps for internal space; a zero total also hides the shared divider, so the
        // divider stays only when both totals are nonzero.
        if (internalTotal != 0) {
            internalInfoView.configure(internalInfoView.getHeight(), 0, 360, 0.0);
            internalInfoView.setVisibility(View.VISIBLE);
            internalInfoView.updatePercentage(100 - (int) internalPercent, internalLabel, null, 0);
            internalInfoView.adjustLayout(internalLabel);
            internalFreeText.setText(internalFreeText.getText() + " (" + (int) internalPercent + "%)");
            internalPanel.setVisibility(View.VISIBLE);
        } else {
            internalPanel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        new Handler().postDelayed(new SlideBarTask(this), 600);
    }
}
