/*
 * The second step of collapsing in toggleLayout. It hides the button, makes the scroll view
 * visible with a restore animation, then 200 ms later posts LayoutHideRunnable. That runnable
 * reads this object's layout and context fields, so they are package-private.
 */
package com.melvonia.cleaner.animation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melvonia.cleaner.utils.ViewUtils;

final class ScrollHideRunnable implements Runnable {
    final ImageButton button;
    final ScrollView scrollView;
    final Context context;
    final RelativeLayout layout;

    ScrollHideRunnable(ImageButton button, ScrollView scrollView, Context context, RelativeLayout layout) {
        this.button = button;
        this.scrollView = scrollView;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        button.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        ViewUtils.animateRestore(context, scrollView);
        Handler handler = new Handler();
        handler.postDelayed(new LayoutHideRunnable(this), 200);
    }
}
