package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.melvonia.cleaner.R;

/**
 * About screen with support email, rating and store links for other packages.
 */
public class AboutActivity extends Activity {

    PlusOneButton plusOneButton;
    TextView countryLabel;
    int pendingCount = 0;
    private Button emailButton;
    private Button rateButton;
    private Button mrCpuButton;
    private Button magnetometerButton;
    private Button droidInfoButton;
    private Button batterySaverButton;

    /**
     * Tries the market: scheme first and falls back to the web store URL when no activity handles
     * it. If the fallback also fails, that exception is not caught.
     */
    final void openStorePage(String packageName) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            return;
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_about);

        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        emailButton = (Button) findViewById(R.id.button2);
        rateButton = (Button) findViewById(R.id.button3);
        magnetometerButton = (Button) findViewById(R.id.button6);
        droidInfoButton = (Button) findViewById(R.id.button4);
        batterySaverButton = (Button) findViewById(R.id.button7);
        mrCpuButton = (Button) findViewById(R.id.button5);
        countryLabel = (TextView) findViewById(R.id.textView);


        try {
            // A missing key reads as "none", and any value containing "none" leaves the label
            // unchanged. Otherwise " in <country>" is appended.
            final SharedPreferences countryPrefs = this.getSharedPreferences("ForCountry", Context.MODE_PRIVATE);
            if (!countryPrefs.getString("country", "none").contains("none")) {
                countryLabel.append(" in " + countryPrefs.getString("country", "none"));
            }
        } catch (Exception e) {
            // On any failure the label text is replaced with the hearth string, not appended to.
            countryLabel.setText(getResources().getString(R.string.hearth));
        }

        emailButton.setOnClickListener(new EmailClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        magnetometerButton.setOnClickListener(new MagnetometerAppClickListener(this));
        droidInfoButton.setOnClickListener(new DroidInfoClickListener(this));
        batterySaverButton.setOnClickListener(new BatterySaverClickListener(this));
        mrCpuButton.setOnClickListener(new MrCpuClickListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with request code 0.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=com.example.cleaner", 0);
    }
}
