/*
 * Delayed toast reporting the freed memory text, as posted by CleanerUtils.cleanSummary.
 */
package com.melvonia.cleaner.utils;

import android.content.Context;
import android.widget.Toast;

import com.melvonia.cleaner.R;

final class ToastRunnable implements Runnable{
	final String message;
	final Context context;
	
	ToastRunnable(String m, Context c){
		message = m;
		context = c;
	}

	public void run(){
		// A message whose first character is '0' shows the all-done text instead of the amount.
		if(message.charAt(0) == '0'){
			Toast.makeText(context, context.getString(R.string.all_done), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, context.getString(R.string.new_free_memory) + ": " + message + ".", Toast.LENGTH_LONG).show();
		}
	}
}
