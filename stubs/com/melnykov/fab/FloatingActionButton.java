// Small working replacement for com.melnykov.fab.FloatingActionButton (not served): a round
// button in normal/pressed/ripple colours that slides away while a list scrolls down.
package com.melnykov.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

public class FloatingActionButton extends ImageButton {
    private int colorNormal = 0xff2196f3;
    private int colorPressed = 0xff1976d2;
    private int colorRipple = 0xffffffff;
    private boolean visible = true;

    public FloatingActionButton(Context context) {
        super(context);
        updateBackground();
    }

    /**
     * The attributes go only to ImageButton; the library also reads fab_colorNormal,
     * fab_colorPressed and fab_colorRipple from the layout, which this stub ignores, so colours
     * come only from the defaults or the setters.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setColorRipple(int color) {
        colorRipple = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        states.addState(new int[0], circle(colorNormal));
        setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), states, null));
    }

    private static ShapeDrawable circle(int color) {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(color);
        return d;
    }

    public void show() {
        toggle(true);
    }

    public void hide() {
        toggle(false);
    }

    private void toggle(boolean show) {
        if (visible != show) {
            visible = show;
            int offset = show ? 0 : getHeight() + getBottomMarginOrZero();
            animate().translationY(offset).setDuration(200).start();
        }
    }

    private int getBottomMarginOrZero() {
        return getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams
                ? ((android.view.ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
    }

    /** Hides the button while the list scrolls down and shows it again when it scrolls up. */
    public void attachToListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirst;

            public void onScrollStateChanged(AbsListView view, int state) {
            }

            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                if (first > lastFirst) {
                    hide();
                } else if (first < lastFirst) {
                    show();
                }
                lastFirst = first;
            }
        });
    }
}
