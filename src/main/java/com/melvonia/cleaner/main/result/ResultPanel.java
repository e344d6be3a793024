/*
 * Switches the result panel between five result views: one-touch, space, rank, battery and RAM,
 * chosen by level 0 to 4. showLevel decides the timing. A visible panel slides out, and the new
 * level is built 500 ms later through UpdateResultViewsRunnable. A hidden panel is rebuilt at
 * once. updateResultViews hides everything, resets tags and the title, then shows and styles the
 * single view for the level. The static previousLevel, shared across calls, records the level
 * shown last.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.main.MainActivity;
import com.melvonia.cleaner.ranking.RankCalculator;
import com.melvonia.cleaner.utils.ViewUtils;

public class ResultPanel {
    /**
     * Starts at 5, which no level branch handles, so the first call on a visible panel always
     * counts as a level change.
     */
    public static int previousLevel = 5;

    public static void showLevel(Context context, RelativeLayout panel,
                                 int level, CleanResult cleanResult, RankCalculator rankInfo) {
        LinearLayout resultOneClick = (LinearLayout) panel
                .findViewById(R.id.liLaResultInfoOneTouch);
        LinearLayout resultRank = (LinearLayout) panel
                .findViewById(R.id.liLaResultRank);
        LinearLayout resultSpace = (LinearLayout) panel
                .findViewById(R.id.liLaResultSpace);
        LinearLayout resultBattery = (LinearLayout) panel
                .findViewById(R.id.liLaResultBattery);
        LinearLayout resultRam = (LinearLayout) panel
                .findViewById(R.id.lilaResultRam);

        // Set on every call, before either branch runs.
        MainActivity.backState = 1;
        // A visible panel slides out first, and its new content is built 500 ms later by
        // UpdateResultViewsRunnable.
        if (panel.getVisibility() == View.VISIBLE
                && panel.getTag() != "slidein") {
            ViewUtils.slideOut(context, panel);
            // For an unchanged level the panel only slides out. For example, calling showLevel
            // with level 2 twice while the panel is visible closes it on the second call.
            if (level != previousLevel) {
                Handler handler = new Handler();
                Runnable r = new UpdateResultViewsRunnable(context, panel, level,
                        cleanResult, resultOneClick, resultRank, resultSpace,
                        resultBattery, rankInfo, resultRam);
                handler.postDelayed(r, 500);
            }
        } else {
            // A hidden panel is filled immediately. Showing the panel is left to the caller.
            updateResultViews(context, panel, level, cleanResult, resultOneClick,
                    resultRank, resultSpace, resultBattery, rankInfo, resultRam);

        }
        // Updated in both branches, even when nothing is rebuilt.
        previousLevel = level;
    }

    /**
     * Runs either directly from showLevel or from the delayed runnable. Any level outside 0 to 4
     * leaves every result view hidden after the reset.
     */
    static void updateResultViews(Context context, RelativeLayout panel,
                                  int level, CleanResult cleanResult, LinearLayout resultOneClick,
                                  LinearLayout resultRank, LinearLayout resultSpace,
                                  LinearLayout resultBattery, RankCalculator rankInfo,
                                  LinearLayout resultRam) {
        // Here we make sure everything is hidden initially. Depending
        // on the level
        // one of the views will be made visible.
        resultOneClick.setVisibility(View.GONE);
        resultSpace.setVisibility(View.GONE);
        resultRank.setVisibility(View.GONE);
        resultBattery.setVisibility(View.GONE);
        resultRam.setVisibility(View.GONE);
        panel.findViewById(R.id.vBlack).setVisibility(View.GONE);
        panel.findViewById(R.id.vBlackRam).setVisibility(View.GONE);
        panel.findViewById(R.id.reLaAdditionalAppInfo).setVisibility(View.GONE);
        panel.findViewById(R.id.reLaAdditionalAppInfoRam).setVisibility(
                View.GONE);
        (panel.findViewById(R.id.vBlackRam)).setTag("");
        (panel.findViewById(R.id.vBlack)).setTag("");
        // Tags are cleared to "" along with the visibility, so state stored on these views does
        // not carry over from the previous level.
        panel.findViewById(R.id.reLaAdditionalAppInfo).setTag("");
        panel.findViewById(R.id.reLaAdditionalAppInfoRam).setTag("");
        LinearLayout allDone = (LinearLayout) panel
                .findViewById(R.id.liLaAllDone);
        // The only lookup that is null-checked, so the layout may omit this view.
        if (allDone != null) {
            allDone.setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) panel.findViewById(R.id.tvTitle);
        // Removes any drawables a previous level left on the title.
        tvTitle.setCompoundDrawables(null, null, null, null);
        ImageView ivTitleAchievement = (ImageView) panel
                .findViewById(R.id.ivTitleAchievement);
        ivTitleAchievement.setVisibility(View.GONE);

        if (level == 0) {
            ResultScreen.showOneTouchResult(context, panel, cleanResult,
                    resultOneClick);

        } else if (level == 2) {
            TextView tvResultRank = (TextView) panel
                    .findViewById(R.id.tvResultRank);
            // The rank title copies tvResultRank, so it shows what ResultBinder.showResult last
            // wrote there, or the layout's text if showResult has not run yet.
            tvTitle.setPadding(0, -15, 0, 0);
            // Loads the font asset on every call; a missing asset file makes createFromAsset
            // throw.
            tvTitle.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/SCRIPTIN.ttf"));
            tvTitle.setTextSize(24);
            tvTitle.setText(tvResultRank.getText().toString());
            ivTitleAchievement.setImageDrawable(rankInfo.getIcon());
            ivTitleAchievement.setVisibility(View.VISIBLE);
            ViewUtils.animateRankTitle(context, panel);
            resultRank.setVisibility(View.VISIBLE);
        } else if (level == 1) {
            ResultScreen.showSpaceResult(panel, context, cleanResult,
                    resultSpace);

        } else if (level == 3) {
            tvTitle.setTypeface(Typeface.create("sans-serif-light",
                    Typeface.NORMAL));
            tvTitle.setTextSize(24);
            tvTitle.setPadding(0, 0, 0, 0);
            // Battery title is built as HTML, bold and underlined, from the battery_info string.
            tvTitle.setText(Html.fromHtml("<u><b>"
                    + context.getString(R.string.battery_info) + "</b><u>"));
            ResultScreen.showBatteryResult(context, panel, resultBattery);

        } else if (level == 4) {
            tvTitle.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/sf.ttf"));
            tvTitle.setTextSize(24);
            tvTitle.setPadding(0, 10, 0, 0);
            tvTitle.setText(context.getString(R.string.running_background_processes));
            ResultScreen.showRamResult(context, panel, resultRam,
                    cleanResult);
        }
    }
}
