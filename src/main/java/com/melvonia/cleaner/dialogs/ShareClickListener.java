/*
 * On tap, writes the dialog's bitmap to achievement.png in the cache directory and shares it
 * through a FileProvider content URI, with read permission granted. The app's subject and text
 * strings are sent with it.
 */
package com.melvonia.cleaner.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.melvonia.cleaner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share button and picture of the achievement dialog: writes the picture to a PNG file and sends
 * it with the app's invite text through ACTION_SEND.
 */
class ShareClickListener implements View.OnClickListener {
	final ShareAchievementDialog dialog;
	final Context context;

	ShareClickListener(ShareAchievementDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The same file name is used on every tap, so each share overwrites the last picture.
		File picture = new File(context.getCacheDir(), "achievement.png");
		// try-with-resources closes the stream. If writing fails, the method returns and no share
		// is started.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// PNG is lossless, so Bitmap.compress ignores the quality value of 100.
			dialog.sharePicView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM,
				FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", picture));
		// Without this flag, the receiving app could not open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.try_this_subject));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.try_this_text));
		context.startActivity(intent);
	}
}
