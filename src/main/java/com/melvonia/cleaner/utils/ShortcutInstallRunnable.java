/*
 * Builds and broadcasts the launcher INSTALL_SHORTCUT intent, which places a home-screen shortcut
 * that opens MainActivity under the app's name and icon.
 */
package com.melvonia.cleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.main.MainActivity;

final class ShortcutInstallRunnable implements Runnable{
	final Context context;
	
	ShortcutInstallRunnable(Context context){
		this.context = context;
	}

	public void run(){
		Intent shortcutIntent = new Intent(context, MainActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// These flags let the shortcut start MainActivity the way a launcher icon does, in its own
		// task.
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Intent addIntent = new Intent();
		// With duplicate set to false, the launcher is asked not to add a second shortcut when one
		// already exists.
		addIntent.putExtra("duplicate", false);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		// The icon is passed as a resource reference, so the launcher resolves it from this
		// package.
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.main);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		context.sendBroadcast(addIntent);
	}
}
