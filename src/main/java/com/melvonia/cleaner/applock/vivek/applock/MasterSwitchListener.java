/*
 * Stores the app-list master switch as "enabled" or "disabled" under masterSwitchState and resizes
 * the activity's disabledIndicator.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class MasterSwitchListener implements CompoundButton.OnCheckedChangeListener
{

    final AppListViewActivity activity;

    MasterSwitchListener(AppListViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The indicator is sized from the value stored before this change, because it is read
        // before the write below. Example: turning the switch off while "enabled" is stored shows
        // the indicator at full width. Turning it on while "disabled" is stored shrinks it to 0 by
        // 0.
        if (!activity.prefs.getString("masterSwitchState", "enabled").equals("enabled"))
        {
            LinearLayout.LayoutParams paramsNotVisible = new LinearLayout.LayoutParams(0, 0);
            activity.disabledIndicator.setLayoutParams(paramsNotVisible);
        }
        else
        {

            LinearLayout.LayoutParams paramsVisible = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            activity.disabledIndicator.setLayoutParams(paramsVisible);
        }

        if (isChecked) {
            activity.prefsEditor.putString("masterSwitchState", "enabled");
            activity.prefsEditor.apply();
        }
        else {
            activity.prefsEditor.putString("masterSwitchState", "disabled");
            activity.prefsEditor.apply();
        }
    }
}
