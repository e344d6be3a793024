/*
 * Layout that shows a bronze, silver or gold tier for one achievement kind and sizes a coloured
 * bar toward the next tier. updateRangeBar compares a value with RankCalculator.getThreshold
 * levels from highest to lowest, sets the bar colour, status label and title colour, then resizes
 * the bar unless the tick is visible. Call setAchievementType first, and call updateRangeBar only
 * after layout, since the bar width comes from this view's measured width.
 */
package com.melvonia.cleaner.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;

public class AchievementBar extends RelativeLayout {

    /**
     * Kind 0 matches no case in getThreshold, so every level falls back to 1000 until the setter
     * is called.
     */
    private int achievementType = 0;

    public AchievementBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the highest tier makes tickView visible; the other branches leave its visibility as the
     * caller set it, and that state decides which resize path runs below.
     */
    public void updateRangeBar(long value, final View tickView, View achiTitle) {
        int rankId;
        if (value >= RankCalculator.
                getThreshold(achievementType, '3')) {
            findViewById(R.id.vAchievementRangeColor).setBackgroundColor(getResources().getColor(R.color.achi_gold));
            ((TextView) findViewById(R.id.tvStatusName)).setText(getContext().getString(R.string.gold));
            tickView.setVisibility(View.VISIBLE);
            ((TextView) achiTitle).setTextColor(getResources().getColor(R.color.achi_gold));
            // rankId is the character code of the level to reach next: 51 is '3', 50 is '2', 49 is
            // '1', and it is cast back to char for getThreshold.
            rankId = 51;
        } else if (value >= RankCalculator.
                getThreshold(achievementType, '2')) {
            findViewById(R.id.vAchievementRangeColor).setBackgroundColor(getResources().getColor(R.color.achi_gold));
            ((TextView) findViewById(R.id.tvStatusName)).setText(getContext().getString(R.string.gold));
            ((TextView) achiTitle).setTextColor(getResources().getColor(R.color.achi_silver));
            rankId = 51;
        } else if (value >= RankCalculator.
                getThreshold(achievementType, '1')) {
            findViewById(R.id.vAchievementRangeColor).setBackgroundColor(getResources().getColor(R.color.achi_silver));
            ((TextView) findViewById(R.id.tvStatusName)).setText(getContext().getString(R.string.silver));
            ((TextView) achiTitle).setTextColor(getResources().getColor(R.color.achi_bronze));
            rankId = 50;
        } else {
            findViewById(R.id.vAchievementRangeColor).setBackgroundColor(getResources().getColor(R.color.achi_bronze));
            ((TextView) findViewById(R.id.tvStatusName)).setText(getContext().getString(R.string.bronze));
            ((TextView) achiTitle).setTextColor(getResources().getColor(R.color.grey));
            rankId = 49;
        }
        TranslateAnimation trans;
        float percent;
        int translation;
        RelativeLayout.LayoutParams param;
        if (tickView.getVisibility() != View.VISIBLE) {
            // getThreshold returns float, so this is float division. Example: kind 4 with value
            // 250 passes level '1' (100), so rankId 50 targets level '2' (500) and percent is 0.5.
            percent = value / RankCalculator.
                    getThreshold(achievementType, (char) rankId);
            float barWidth = findViewById(R.id.vAchievementRangeColor).getWidth();
            trans = new TranslateAnimation(
                    0, -(findViewById(R.id.vAchievementRangeColor).getWidth()
                    - (barWidth * percent)), 0, 0);
            trans.setInterpolator(new DecelerateInterpolator());
            trans.setDuration(0);
            trans.setFillAfter(true);
            translation = (int) (findViewById(R.id.vAchievementRangeColor).getWidth()
                    - (barWidth * percent));
            // The bar takes that fraction of this layout's width and keeps its own height; 0.5 of
            // a 400 px layout gives 200 px.
            param = new RelativeLayout.LayoutParams(((int) (percent * getWidth())), findViewById(R.id.vAchievementRangeColor)
                    .getHeight());
            findViewById(R.id.vAchievementRangeColor).setLayoutParams(param);
        } else {
            trans = new TranslateAnimation(
                    0, 0, 0, 0);
            trans.setInterpolator(new DecelerateInterpolator());
            trans.setDuration(0);
            trans.setFillAfter(true);
            // With the tick shown, the bar collapses to zero width.
            param = new RelativeLayout.LayoutParams(0, findViewById(R.id.vAchievementRangeColor)
                    .getHeight());
            findViewById(R.id.vAchievementRangeColor).setLayoutParams(param);
        }

    }

    public void setAchievementType(int achievementType) {
        this.achievementType = achievementType;
    }
}
