/*
 * Click handler that dismisses a view through ViewUtils, then posts a BackPressRunnable 200 ms
 * later so the back press follows the dismissal.
 */
package com.melvonia.cleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

final class ClickDismissListener implements View.OnClickListener {

    final Context context;
    final View view;
    final Activity activity;

    ClickDismissListener(Context context, View view, Activity activity) {
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    public void onClick(View v) {
		ViewUtils.dismiss(context, view);
		BackPressRunnable runnable = new BackPressRunnable(this);
		// A no-argument Handler binds to the calling thread's looper, which UI clicks provide.
		Handler handler = new Handler();
		handler.postDelayed(runnable, 200);
		
    }
}
