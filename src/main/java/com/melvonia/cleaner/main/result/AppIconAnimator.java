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

    AppIconAnimator(ScanClickListener host, FlowLayout layout, int index) {
        super();
        this.host = host;
        this.layout = layout;
        this.index = index;
    }

    public void run() {
        ViewUtils.fadeAndSetVisibility(host.context, layout.getChildAt(index), false, View.GONE);
        layout.postInvalidate();
    }
}
