/*
 * Carries every argument of ResultPanel.updateResultViews so showLevel can post the rebuild on a
 * Handler and run it 500 ms after the slide-out starts. The views and level are captured when the
 * task is posted, not when it runs.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.ranking.RankCalculator;

final class UpdateResultViewsRunnable implements
        Runnable {
    final Context context;
    final RelativeLayout panel;
    final int level;
    final CleanResult cleanResult;
    final LinearLayout resultOneClick;
    final LinearLayout resultRank;
    final LinearLayout resultSpace;
    final LinearLayout resultBattery;
    final RankCalculator rankInfo;
    final LinearLayout resultRam;

    /**
     * Parameters map one-to-one, in the same order, onto the fields and onto updateResultViews's
     * parameters.
     */
    UpdateResultViewsRunnable(Context context, RelativeLayout panel, int level, CleanResult cleanResult, LinearLayout resultOneClick, LinearLayout resultRank, LinearLayout resultSpace, LinearLayout resultBattery, RankCalculator rankInfo, LinearLayout resultRam) {
        this.context = context;
        this.panel = panel;
        this.level = level;
        this.cleanResult = cleanResult;
        this.resultOneClick = resultOneClick;
        this.resultRank = resultRank;
        this.resultSpace = resultSpace;
        this.resultBattery = resultBattery;
        this.rankInfo = rankInfo;
        this.resultRam = resultRam;
    }

    /**
     * Runs on the posting Handler's thread. If showLevel posts again within the delay, each
     * pending task still runs, in posting order, and the last one decides the visible view.
     */
    @Override
    public void run() {
        ResultPanel.updateResultViews(context, panel, level, cleanResult, resultOneClick,
                resultRank, resultSpace, resultBattery, rankInfo, resultRam);
    }
}
