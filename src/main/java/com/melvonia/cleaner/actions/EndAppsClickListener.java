/*
 * Ends background processes when tapped. It reads available memory before and after the kill to
 * get the bytes freed. It refreshes the running-count label and the button text, reports the
 * process count and freed memory in the result panel and a custom toast, and then adds the run to
 * the persisted cleaner stats.
 */
package com.melvonia.cleaner.actions;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.StorageUtils;

import java.util.List;

class EndAppsClickListener implements View.OnClickListener {
	final CleanUpActivity activity;

	EndAppsClickListener(CleanUpActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.hideResultLayouts();
		// This is the baseline reading. After the kill, the same call is made again and the
		// difference is the memory reported as freed.
		long availableMemory = StorageUtils
				.getAvailableMemory(activity.getBaseContext());
		// Only the size of the returned list is used, as the count of closed processes.
		List<?> killedProcesses = CleanerUtils
				.killProcesses(activity.getBaseContext(), false, null);
		int numberOfProcesses = killedProcesses.size();
		// If available memory drops in between, nothing was freed, so the difference counts as 0.
		availableMemory = Math.max(0, StorageUtils
				.getAvailableMemory(activity.getBaseContext()) - availableMemory);

		String newFreeMemory = StorageUtils.formatBytes(availableMemory);

		LayoutInflater inflater = activity.getLayoutInflater();

		View layout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) activity.findViewById(R.id.custom_viewgroup));
		TextView text = (TextView) layout.findViewById(R.id.tvResultEndApps);
		Toast toastend = new Toast(activity.getApplicationContext());
		toastend.setDuration(Toast.LENGTH_SHORT);
		// The running count is read again after the kill, so both the label and the button show
		// the new number.
		activity.runningProcessesText
				.setText(activity.getString(R.string.running_background_processes)
						+ ": "
						+ com.melvonia.cleaner.utils.CleanerUtils
								.getRunningCount(activity.getBaseContext()));

		String endAppsButtonString = activity.getResources().getString(
				R.string.button_end_background_processes_and_free_memory)
				+ "\n"
				+ activity.getString(R.string.running_background_processes)
				+ ": "
				+ com.melvonia.cleaner.utils.CleanerUtils
						.getRunningCount(activity.getBaseContext());
		String buttonName = activity.getResources().getString(
				R.string.button_end_background_processes_and_free_memory)
				+ "\n";
		SpannableString s = new SpannableString(endAppsButtonString);

		// The span math is the same as in CleanUpActivity: it starts right after the newline and
		// runs to the end, so only the count line is smaller and italic.
		s.setSpan(new RelativeSizeSpan(0.8f), buttonName.length(),
				endAppsButtonString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new StyleSpan(Typeface.ITALIC), buttonName.length(),
				endAppsButtonString.length(), 0);
		activity.endAppsButton.setText(s);

		// Zero closed processes shows all_done even if memory changed. Otherwise, for three
		// processes the text reads "3 <apps_closed>", then a new line, then "<new_free_memory>:
		// <formatted bytes>.".
		if (numberOfProcesses == 0) {
			activity.endAppsResultText.setText(activity
					.getString(R.string.all_done));
			text.setText(activity.getString(R.string.all_done));
		} else {
			activity.endAppsResultText.setText(numberOfProcesses + " "
					+ activity.getString(R.string.apps_closed) + "\n"
					+ activity.getString(R.string.new_free_memory) + ": "
					+ newFreeMemory + ".");
			text.setText(numberOfProcesses + " "
					+ activity.getString(R.string.apps_closed) + "\n"
					+ activity.getString(R.string.new_free_memory) + ": "
					+ newFreeMemory + ".");
		}
		toastend.setView(layout);
		toastend.show();

		// These stats are updated on every tap, including when no process was closed. The clean
		// count is incremented, and the total freed memory grows by the clamped difference, so it
		// never decreases.
		CleanerStats mSettings = new CleanerStats(
				activity.getActivity());
		mSettings.incrementCleanCount();
		mSettings.setTotalFreedMemory(mSettings.getTotalFreedMemory()
				+ availableMemory);
		mSettings.save(false);
	}
}
