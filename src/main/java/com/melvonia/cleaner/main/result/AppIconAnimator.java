package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.FlowLayout;

/**
 * Fades out one icon, addressed by the child index it had when this was scheduled.
 */
class AppIconAnimator implements Runnable {

    final ScanClickListener host;
    final FlowLayout layout;
    final int index;

    AppIconAnimator(ScanClickListener scanclicklistener, FlowLayout flowlayout, int i) {
        super();
        host = scanclicklistener;
        layout = flowlayout;
        index = i;
    }

    public void run() {
        ViewUtils.fadeAndSetVisibility(host.context, layout.getChildAt(index), false, View.GONE);
        layout.postInvalidate();
    }
}
