package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.dialogs.ShareAchievementDialog;

/**
 * Share button of the one-touch result: opens the share dialog (type 6) with this result.
 */
class ProcessDialogClickListener implements View.OnClickListener {
    final Context context;
    final CleanResult cleanResult;

    ProcessDialogClickListener(Context context, CleanResult cleanResult) {
        this.context = context;
        this.cleanResult = cleanResult;
    }

    @Override
    public void onClick(View v) {
        new ShareAchievementDialog(context, new CleanerStats(context), 6, cleanResult).show();
    }
}
