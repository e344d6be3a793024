/*
 * Tap handler for the rank icons that ResultBinder.fillRankIcons adds; it only runs the icon-tap
 * animation on the tapped view.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

final class RankIconClickListener implements View.OnClickListener {
	final Context context;

	RankIconClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ViewUtils.animateIconTap(context, v);
	}
}
