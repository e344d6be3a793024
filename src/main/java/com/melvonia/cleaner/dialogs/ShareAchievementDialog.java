/*
 * Dialog that shows a generated share picture for a cleaning result or statistics, with a title
 * chosen by type and a share button. The picture is built in setupSharePicture on the first window
 * focus change, once the container has been laid out. showLastRank can add a top-rank badge and
 * caption.
 */
package com.melvonia.cleaner.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.ranking.RankCalculator;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.SharePictureView;

public class ShareAchievementDialog extends Dialog {

	SharePictureView sharePicView;
	private CleanerStats achievementData;
	private Context context;
	private TextView titleView;
	/**
	 * Selects the title: 5 and 6 have their own texts and others use the congratulations text; it
	 * is also passed to the picture view.
	 */
	private int type = 0;
	private CleanResult cleanResult;

	public ShareAchievementDialog(Context context, CleanerStats achievementData, int type, CleanResult cleanResult) {

		super(context);
		this.achievementData = achievementData;
		this.context = context;
		this.type = type;
		this.cleanResult = cleanResult;
	}

	/**
	 * Returns this same object typed as a plain Dialog.
	 */
	public Dialog asDialog() {
		return this;
	}

	public void setupSharePicture(final Context context, CleanerStats achievementData) {

		titleView = (TextView) findViewById(R.id.tvTitleView);
		Button shareButton = (Button) findViewById(R.id.btnShare);

		// Measured size of the container; both are 0 if it has not been laid out yet.
		float parentWidth = findViewById(R.id.reLaDia).getWidth();
		int parentHeight = findViewById(R.id.reLaDia).getHeight();
		// Setting the field makes the focus handler build the picture only once.
		sharePicView = new SharePictureView(context, 500, parentHeight, type, achievementData, parentWidth, cleanResult);
		((LinearLayout) findViewById(R.id.liLaSharePicAndTv)).addView(sharePicView);

		if (type == 5)
		{
			titleView.setText(context.getString(R.string.brag_about_it));
		} else if (type == 6)
		{
			titleView.setText(context.getString(R.string.share));
		} else {
			titleView.setText(context.getString(R.string.congratulations));
		}

		// One listener serves both the button and the picture, so tapping either starts the same
		// share.
		ShareClickListener shareClickListener = new ShareClickListener(this, context);
		shareButton.setOnClickListener(shareClickListener);
		sharePicView.setOnClickListener(shareClickListener);
	}

	public void showLastRank(Context context, RankCalculator ranker) {
		// Nothing is added unless the ranker holds the top rank; the badge goes into the outer
		// layout and the caption under the picture, then the badge pops in.
		if (RankCalculator.isTopRank(context, ranker)) {
			ImageView rankImageView = new ImageView(context);
			TextView lastRankText = new TextView(context);
			lastRankText.setText(context.getString(R.string.last_rank_achieved));
			((RelativeLayout) findViewById(R.id.reLaSuper)).addView(rankImageView);
			((LinearLayout) findViewById(R.id.liLaSharePicAndTv)).addView(lastRankText);
			rankImageView.setImageDrawable(ranker.getIcon());
			ViewUtils.popInImage(context, rankImageView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share_achievement);
		setCanceledOnTouchOutside(true);
		setTitle(R.string.app_name);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Done here because the container has a size only once the window is laid out; only the
		// first focus change adds the picture.
		if (sharePicView == null) {
			setupSharePicture(context, achievementData);
		}
	}

}
