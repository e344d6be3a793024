/*
 * Binds the settings page widgets to one task, whose tag is a string of action digits: 1 end apps,
 * 2 airplane mode, 3 Wi-Fi, 4 mobile data, 6 auto sync, 7 notification, 8 Bluetooth. bindViews
 * checks the boxes from SchedulerFragment.task's tag and wires the three buttons. saveFields
 * writes the boxes back as digits. A SchedulerTask received through onEvent replaces the shared
 * task and rebinds the boxes.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.events.EventReceiver;

public class SchedulerSettingsView implements EventReceiver {
    Context context;
    private View view;
    private CheckBox endAppsCheckBox;
    private CheckBox airplaneCheckBox;
    private CheckBox wifiCheckBox;
    private CheckBox dataCheckBox;
    private CheckBox bluetoothCheckBox;
    private CheckBox autoSyncCheckBox;
    private CheckBox notificationCheckBox;
    private EditText notificationText;
    private Button createTaskButton;
    private Button whitelistButton;
    private ImageView arrowLeft;
    /**
     * False when a stored task is being edited, which hides the create button.
     */
    private boolean canCreate;


    public SchedulerSettingsView(Context context, View view, boolean canCreateItem) {
        this.view = view;
        this.context = context;
        canCreate = canCreateItem;
        bindViews();

    }

    /**
     * Requires SchedulerFragment.task to be set. The checkboxes are looked up only on the first
     * call, while the buttons are looked up and their listeners replaced on every call, including
     * rebinds from onEvent.
     */
    private void bindViews() {

        if (endAppsCheckBox == null) {
            endAppsCheckBox = (CheckBox) view.findViewById(R.id.chkboxEndApps);
            airplaneCheckBox = (CheckBox) view.findViewById(R.id.chkboxAirplane);
            wifiCheckBox = (CheckBox) view.findViewById(R.id.chkboxWiFi);
            bluetoothCheckBox = (CheckBox) view.findViewById(R.id.chkboxBluetooth);
            dataCheckBox = (CheckBox) view.findViewById(R.id.chkboxDataConnection);
            autoSyncCheckBox = (CheckBox) view.findViewById(R.id.chkboxAutoSync);
            notificationCheckBox = (CheckBox) view.findViewById(R.id.chkboxShowNotification);
            notificationText = (EditText) view.findViewById(R.id.edNotificationText);
            arrowLeft = (ImageView) view.findViewById(R.id.viewPagerArroToLeft);
        }
        createTaskButton = (Button) view.findViewById(R.id.btnCreateSchedulerTask);
        whitelistButton = (Button) view.findViewById(R.id.btnManageWhitelistScheduler);


        // A null tag leaves the boxes as the layout defines them.
        if (SchedulerFragment.task.getTag() != null) {
            endAppsCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(1)));
            airplaneCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(2)));
            wifiCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(3)));
            bluetoothCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(8)));
            dataCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(4)));
            autoSyncCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(6)));
            notificationCheckBox.setChecked(SchedulerFragment.task.getTag().contains(String.valueOf(7)));
            notificationText.setText(SchedulerFragment.task.getNotificationText());

        }

        // From API 18 on, the airplane option is hidden and unchecked, so saveFields never adds 2
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            airplaneCheckBox.setVisibility(View.GONE);
            airplaneCheckBox.setChecked(false);

        }

        if (!canCreate) {
            createTaskButton.setVisibility(View.GONE);
        }




        createTaskButton.setOnClickListener(new BackClickListener(this));
        arrowLeft.setOnClickListener(new ToFirstPageListener(this));
        whitelistButton.setOnClickListener(new WhitelistClickListener(this));

    }

    // each checked action is stored in the task's tag as its digit
    public SchedulerTask saveFields(SchedulerTask task) {
        // Digits are appended in box order 1, 2, 3, 8, 4, 6, 7, so checking end apps, Wi-Fi and
        // notification gives "137". The previous tag is always replaced, even by an empty string.
        String selector = "";

        if (endAppsCheckBox.isChecked()) {
            selector += String.valueOf(1);
        }
        if (airplaneCheckBox.isChecked()) {
            selector += String.valueOf(2);
        }
        if (wifiCheckBox.isChecked()) {
            selector += String.valueOf(3);
        }
        if (bluetoothCheckBox.isChecked()) {
            selector += String.valueOf(8);
        }
        if (dataCheckBox.isChecked()) {
            selector += String.valueOf(4);
        }
        if (autoSyncCheckBox.isChecked()) {
            selector += String.valueOf(6);
        }
        if (notificationCheckBox.isChecked()) {
            selector += String.valueOf(7);
        }
        task.setTag(selector);

        // The text is saved whether or not the notification box is checked.
        task.setNotificationText(notificationText.getText().toString());
        return task;
    }


    @Override
    public void onEvent(Object event) {

        // This is an exact class match, so string events such as "load" are ignored and only a
        // SchedulerTask rebinds the page.
        if (event.getClass() == SchedulerTask.class) {
            SchedulerFragment.task = (SchedulerTask) event;

            if (SchedulerFragment.task.getTag() != null) {
                bindViews();
            }

        }
    }
}
