package com.melvonia.cleaner.main.result;

import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.FlowLayout;

/**
 * Fades out one icon, addressed by the child index it had when this was scheduled. 8 is View.GONE.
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
        ViewUtils.fadeAndSetVisibility(host.context, layout.getChildAt(index), false, 8);
        layout.postInvalidate();
    }
}
