/*
 * Stores the detected country under "country" in the country preferences. parseCountry yields
 * "none" on bad JSON, so MainActivity fetches the country again on the next launch.
 */
package com.melvonia.cleaner.main;

import android.content.SharedPreferences;

import com.melvonia.cleaner.tasks.CountryListener;

class CountryCallback implements CountryListener {
    final MainActivity activity;

    CountryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryDetected(String countryName) {
        SharedPreferences.Editor editor = activity.countryPrefs.edit();
        editor.putString("country", activity.parseCountry(countryName));
        editor.apply();
    }
}
