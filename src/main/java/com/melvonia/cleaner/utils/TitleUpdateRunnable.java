/*
 * Deferred task that refreshes the title by passing the view's tvTitle child to
 * ViewUtils.updateTitle.
 */
package com.melvonia.cleaner.utils;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.R;

final class TitleUpdateRunnable implements Runnable{

	final Context context;
	final View view;

	TitleUpdateRunnable(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void run() {
		ViewUtils.updateTitle(context, view.findViewById(R.id.tvTitle));
	}
}
