/*
 * The second step of expanding in toggleLayout. It shows the scroll view and plays its show
 * animation, then 200 ms later posts ButtonShowRunnable, which reads the button and context fields
 * from this object.
 */
package com.melvonia.cleaner.animation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.melvonia.cleaner.utils.ViewUtils;

final class ScrollShowRunnable implements Runnable {
    final ScrollView scrollView;
    final Context context;
    final ImageButton button;

    ScrollShowRunnable(ScrollView scrollView, Context context, ImageButton button) {
        this.scrollView = scrollView;
        this.context = context;
        this.button = button;
    }

    @Override
    public void run() {
        scrollView.setVisibility(View.VISIBLE);
        ViewUtils.animateShow(context, scrollView);
        Handler handler = new Handler();
        handler.postDelayed(new ButtonShowRunnable(this), 200);
    }
}
