/*
 * Runs a junk scan in the background. onPreExecute shows the progress views, and the worker thread
 * calls JunkScanner.scan with the activity's installed packages and selected storages, storing the
 * result in JunkFinderActivity.junkFiles. The scanner reports back through publishScan, which
 * Android delivers to onProgressUpdate on the UI thread. onPostExecute hides the progress bar,
 * refreshes the list and reveals the results.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;

public class JunkScanTask extends AsyncTask<Void, ScanProgress, Void> {
    final JunkFinderActivity activity;
    TextView progressText;

    public JunkScanTask(JunkFinderActivity junkFinderActivity) {
        activity = junkFinderActivity;
        progressText = (TextView) activity.findViewById(R.id.tvProgressUpdate);
    }

    protected Void scanFiles(Void... aVoid) {
        JunkFinderActivity.junkFiles = JunkScanner.scan(activity.getActivity(), activity.installedPackages, activity.getSelectedStorages(), this);
        return null;
    }

    /**
     * publishProgress is protected, so JunkScanner reports through this public method. It passes
     * the same ScanProgress object every time, so each update shows whatever counts that object
     * holds when the update runs.
     */
    public void publishScan(ScanProgress scanProgress) {
        publishProgress(scanProgress);
    }

    protected void onScanFinished(Void aVoid) {
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshList();
        activity.showResults();

    }

    protected void updateProgress(ScanProgress... values) {
        super.onProgressUpdate(values);
        // Phase 0 shows the running counts, such as 120 scanned and 7 found; any other phase shows
        // the almost-done text.
        if (values[0].phase == 0)
            progressText.setText(values[0].scanned + " " + activity.getString(R.string.files_scanned) + "\n" + values[0].found + " " + activity.getString(R.string.files_found));
        else
            progressText.setText(activity.getString(R.string.almost_done));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return scanFiles(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onScanFinished(aVoid);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(ScanProgress[] values) {
        updateProgress(values);
    }
}
