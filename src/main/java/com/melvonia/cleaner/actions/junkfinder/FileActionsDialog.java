/*
 * Title-less pop-up dialog offering four actions on one junk file. The caller attaches the click
 * handlers through the getters. The buttons are looked up only in onCreate, which Dialog runs when
 * the dialog is first shown, so every getter returns null until then.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.melvonia.cleaner.R;

public class FileActionsDialog extends Dialog {
    private Button checkSameButton;
    private Button checkAllButton;
    private Button openWithButton;
    private Button deleteThisButton;

    public FileActionsDialog(Context context) {
        super(context);
    }

    public Button getCheckAllButton() {
        return checkAllButton;
    }

    public Button getCheckSameButton() {
        return checkSameButton;
    }

    public Button getDeleteThisButton() {
        return deleteThisButton;
    }

    public Button getOpenWithButton() {
        return openWithButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can no longer be requested
        // once the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_file_finder_pop_up);
        this.setCanceledOnTouchOutside(true);
        checkSameButton = (Button) findViewById(R.id.btnCheckSameFiles);
        checkAllButton = (Button) findViewById(R.id.btnCheckAllFilesFromThisFolder);
        openWithButton = (Button) findViewById(R.id.btnOpenWith);
        deleteThisButton = (Button) findViewById(R.id.btnDeleteThisFile);
    }
}
