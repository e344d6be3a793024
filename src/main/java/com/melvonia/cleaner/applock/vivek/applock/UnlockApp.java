/*
 * Screen that asks for the saved pattern before removing one package from the locked list.
 * onCreate reads the package from the appName extra. If a mail is stored, it applies the
 * hide-pattern setting and starts LockPatternFirstLockActivity in compare mode with the stored
 * pattern; otherwise it sends the user to WelcomeActivity. onActivityResult handles request 2. On
 * a match it cuts the package from lockedappskey and broadcasts the list, on failure it reopens
 * itself for the same package, and on cancel it closes.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.LockPatternFirstLockActivity;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.settings.DisplaySettings;

public class UnlockApp extends Activity {

    SharedPreferences prefs;

    String pattern;
    char[] patternChars;

    private SharedPreferences.Editor prefsEditor;
    String appName = "";


    /**
     * Returns "(unknown)" when the package is not installed, instead of throwing.
     */
    private String getAppLabel(String packageName) {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }

    /**
     * Broadcasts lockedappskey in the lockedapps extra with action lockedapps.request. "cantget"
     * is sent when the key is unset.
     */
    public void sendLockedAppsRequest(Context context) {
        Intent intent = new Intent("lockedapps.request");
        intent.putExtra("lockedapps", prefs.getString("lockedappskey", "cantget"));
        context.sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, the one used in onCreate, is handled. Other codes do nothing.
        switch (requestCode) {
            case 2:
                // result codes returned by the pattern lock screen
                switch (resultCode) {
                    case LockPatternFirstLockActivity.RESULT_PATTERN_MATCHED:
                        // pattern passed: remove the app from the locked list
                        Log.w("patternLockLogs", "User passed the pattern");
                        // finish() only schedules the activity to close, so the code below still
                        // runs.
                        finish();
                        // Only appName's own ';'-ended entry is cut out of the list.
                        String updatedLockedApps = (";" + prefs.getString("lockedappskey", "none")).replace(";" + appName + ";", ";").substring(1);

                        sendLockedAppsRequest(getApplicationContext());
                        String message = getAppLabel(appName) + " " + getResources().getString(R.string.unlocked);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // Example: appName "c.d" and list "a.b;c.d;e.f;" give ";a.b;c.d;e.f;",
                        // then ";a.b;e.f;" after the replace, and substring(1) yields "a.b;e.f;".
                        prefsEditor.putString("lockedappskey", updatedLockedApps);
                        prefsEditor.apply();
                        // Sent after apply, which updates the in-memory preferences at once, so
                        // receivers get the shortened list.
                        sendLockedAppsRequest(getApplicationContext());


                        break;

                    case LockPatternFirstLockActivity.RESULT_PATTERN_FAILED:
                        // Restarts this screen for another attempt at the same app.
                        Intent intent = new Intent(getBaseContext(), UnlockApp.class);
                        // The new UnlockApp gets the same appName, so the retry compares again for
                        // that package. NEW_TASK is needed because the application context starts
                        // it.
                        intent.putExtra("appName", appName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent);
                        finish();
                        break;

                    case LockPatternFirstLockActivity.RESULT_PATTERN_CANCELLED:
                        finish();
                        break;

                    // Result code 1240677 also just closes the screen.
                    case 1240677:
                        finish();
                        break;
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        Intent intent = getIntent();
        appName = intent.getStringExtra("appName");

        // Any stored mail lets the pattern check run. With none, the welcome flow starts instead.
        if (!prefs.getString("mail", "none").equals("none")) {
            // Copies the hidePattern preference into the pattern library's display setting before
            // the compare screen starts, so it applies there.
            if (prefs.getBoolean("hidePattern", false))
                DisplaySettings.setPatternHidden(getApplicationContext(), true);
            else
                DisplaySettings.setPatternHidden(getApplicationContext(), false);
            pattern = prefs.getString("pattern", "none");
            // The stored pattern is passed as chars for comparison. If no pattern is saved, the
            // characters of "none" are sent.
            patternChars = pattern.toCharArray();
            Intent compareIntent = new Intent(LockPatternFirstLockActivity.ACTION_COMPARE_PATTERN, null, getBaseContext(), LockPatternFirstLockActivity.class);
            compareIntent.putExtra(LockPatternFirstLockActivity.EXTRA_APP_PACKAGE, appName);
            compareIntent.putExtra(LockPatternFirstLockActivity.EXTRA_PATTERN, patternChars);
            // Request code 2 sends the result to the handled case in onActivityResult.
            startActivityForResult(compareIntent, 2);

        } else {
            intent = new Intent(getBaseContext(), WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
            finish();
        }
    }
}
