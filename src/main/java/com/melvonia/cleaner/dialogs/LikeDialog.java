/*
 * Dialog with a row of actions (share, rate, open a page, store listings) wired in initViews to
 * small listener classes that call back into the package-private methods here. Each of those
 * methods uses the context field, which onCreate fills before anything else.
 */
package com.melvonia.cleaner.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.AppUtils;

public class LikeDialog extends Dialog {
	
	private TextView recommendView, facebookView, rateUsView, winOptimizerView;
	private Button snapButton;
	/**
	 * Null until onCreate; the listeners also read it for their click animation.
	 */
	Context context;

	public LikeDialog(Context context) {
		super(context);
	}
	

	final void openWinOptimizer() 
	{
		AppStoreUtils.openCrossUpgradeLink(context);
	}
	
	final void openFacebook() 
	{
		Intent browse = new Intent(Intent.ACTION_VIEW,	Uri.parse("https://www.facebook.com/examplepage"));
		context.startActivity(browse);
		
		
	}
	/**
	 * Tries the store app link first and, if no activity handles it, opens the same listing on the
	 * web.
	 */
	final void openSnapStore() 
	{
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.snap.screenshot.free"));
		try{
			context.startActivity(intent);
		}catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.snap.screenshot.free"));
			context.startActivity(intent);
		}
	}

	final void rateApp() {
		    AppStoreUtils.openMarket(context, AppUtils.getAppId(context));
	}

	final void shareApp() {
		// The store id is appended to the store base URL and sent as plain text with a subject and
		// message taken from resources.
		String url = "https://play.google.com/store/apps/" + AppUtils.getStoreId(AppUtils.getAppId(context));
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.try_this_subject));
		intent.putExtra(Intent.EXTRA_TEXT, "\n" + context.getResources().getString(R.string.try_this_text) 
		+ "\n\n" + url +"\n\n");
		context.startActivity(intent);
	}

	/**
	 * Needs the dialog_like layout already set, so it runs from onCreate after setContentView.
	 */
	public void initViews() {
		recommendView = (TextView) findViewById(R.id.tvRecommend);
		facebookView = (TextView) findViewById(R.id.tvFacebook);
		rateUsView = (TextView) findViewById(R.id.tvRateUs);
		winOptimizerView = (TextView) findViewById(R.id.tvGetWinOptimizer);
		snapButton = (Button) findViewById(R.id.btnGetSnap);

		recommendView.setOnClickListener(new RecommendClickListener(this));
		facebookView.setOnClickListener(new FacebookClickListener(this));
		rateUsView.setOnClickListener(new RateUsClickListener(this));
		snapButton.setOnClickListener(new SnapClickListener(this));
		winOptimizerView.setOnClickListener(new WinOptimizerClickListener(this));
	}
	
	/**
	 * Also depends on the layout, so call it only after the dialog is created.
	 */
	public void showRecommendNow() {
		findViewById(R.id.tvRecommendNow).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = getContext();
		int appId = AppUtils.getAppId(context);
		super.onCreate(savedInstanceState);
		// The left-icon feature is requested before the content is set, and its drawable is set
		// right after.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setCanceledOnTouchOutside(true);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher_2);
		setContentView(R.layout.dialog_like);
		setTitle(AppUtils.getAppTitle(context, appId));
		initViews();	
	}
}
