/*
 * Wraps the CREDITVALUE shared preferences file. It reads and writes the credit count, the current
 * boost mode, the purchase flag, and any string or boolean key. One editor is created at
 * construction, and every write calls apply on it, so each change is saved in the background
 * straight away.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class CreditPrefs {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public CreditPrefs(Context context) {

        try {
            this.context = context;
            // Mode 0 opens the file as private to this app.
            prefs = context.getSharedPreferences("CREDITVALUE", 0);
            Log.e("SP VALUE ", "" + prefs.getInt("CREDITS", 0));
            editor = prefs.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getCredits() {
        return prefs.getInt("CREDITS", 0);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Reads the stored count and then writes the sum: 5 stored plus count 2 stores 7.
     */
    public void addCredits(int count) {
        int old = prefs.getInt("CREDITS", 0);
        editor.putInt("CREDITS", old + count);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getCurrentMode() {
        return prefs.getInt("CURRENT_MODE", 0);
    }

    /**
     * There is no floor at zero, so spending 3 from 2 stores -1.
     */
    public void spendCredits(int count) {
        int old = prefs.getInt("CREDITS", 0);
        editor.putInt("CREDITS", old - count);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setCredits(int count) {
        editor.putInt("CREDITS", count);
        editor.apply();
    }

    public boolean isBought() {
        return prefs.getBoolean("IS_BUY", false);
    }

    /**
     * Only 0, 1 and 2 are written; any other mode leaves the stored value unchanged, though apply
     * still runs.
     */
    public void setCurrentMode(int mode) {

        switch (mode) {

            case 0:
                editor.putInt("CURRENT_MODE", 0);
                break;
            case 1:
                editor.putInt("CURRENT_MODE", 1);
                break;
            case 2:
                editor.putInt("CURRENT_MODE", 2);
                break;
            default:
                break;

        }
        editor.apply();
    }
}
