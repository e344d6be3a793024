package com.melvonia.cleaner.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppUtils;

/**
 * Builds and shows the about dialog.
 */
public class AboutHelper {

	/**
	 * Shows the about screen.
	 * 
	 * @param context
	 *            The context at which to present current dialogs.
	 * @return always {@code false}.
	 */
	public static boolean showAbout(Context context) {
		// The app id selects the title shown in the message.
		int appId = AppUtils.getAppId(context);
		final String title = AppUtils.getAppTitle(context, appId);
		return showAboutDialog(context, title);
	}

	/**
	 * Helper method that shows an about dialog.
	 * 
	 * @param context
	 *            The context at which to present dialogs.
	 * @param title
	 *            The title of the application to include in the dialog message.
	 * @return always {@code false}.
	 */
	public static boolean showAboutDialog(final Context context, final String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The icon is looked up by app id again rather than passed in.
		builder.setIcon(AppUtils.getAppIcon(AppUtils.getAppId(context)));
		builder.setTitle(R.string.about);
		builder.setInverseBackgroundForced(true);

		String versionName = getVersionName(context);

		SpannableString spannable = new SpannableString(title + " " + versionName + "\n" + "Copyright © 1999-2015"
				+ " \n" + "Example Soft" + "\n");

		TextView tv = new TextView(context);
		// Only web URLs become links; the movement method below makes them tappable.
		Linkify.addLinks(spannable, Linkify.WEB_URLS);
		tv.setPadding(20, 20, 20, 20);
		tv.setText(spannable);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		builder.setView(tv);

		builder.setPositiveButton(R.string.close_btn_txt, new DismissClickListener());
		// Shown at once. The false return is fixed and does not depend on the result.
		builder.show();
		return false;
	}

	/**
	 * 
	 * @param context
	 *            app context
	 * @return version name as described in manifest
	 */
	private static String getVersionName(Context context) {
		// NameNotFoundException is logged, not rethrown.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

}
