package com.melvonia.cleaner.booster.appboost.dd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvonia.cleaner.R;

/**
 * A button with a progress from 0 to 100: 0 is idle, 100 complete. Its colour shows the state.
 */
public class CircularProgressButton extends Button {

    private int progress;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgress(0);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        int color = progress <= 0 ? R.color.booster_button_idle
                : progress >= 100 ? R.color.booster_button_complete : R.color.booster_button_progress;
        setBackgroundColor(getResources().getColor(color));
    }
}
