/*
 * Replays the text animation on a single TextView each time it runs. applyPendingReward posts one
 * instance of it several times.
 */
package com.melvonia.cleaner.animation;

import android.content.Context;
import android.widget.TextView;

import com.melvonia.cleaner.utils.ViewUtils;

final class ResultTextUpdater implements Runnable {
    final Context context;
    final TextView textView;

    ResultTextUpdater(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void run() {
        ViewUtils.animateText(context, textView);
    }
}
