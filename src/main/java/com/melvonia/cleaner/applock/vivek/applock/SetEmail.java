/*
 * Setup screen that asks for an e-mail address, pre-filled from the device accounts, and saves it
 * under the mail preference. onCreate sets up preferences, the layout and the field, then attaches
 * the key listener. submitEmail is reached from okButton or SetEmailKeyListener. It validates the
 * text and, on success, opens AppListViewActivity, passes the accent color extra through and
 * finishes. Back must be pressed twice to leave for the home screen.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.melvonia.cleaner.R;

import java.util.regex.Pattern;

public class SetEmail extends Activity {


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    EditText mailField;
    /**
     * Counts back presses. It returns to 0 only after the second press leaves the screen.
     */
    private int backPressCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_setup_wizard);

        findDeviceEmail();
        findMailField();
        fillEmailField();
        setKeyListener();

    }

    private void setKeyListener() {
        mailField.setOnKeyListener(new SetEmailKeyListener(this));
    }

    final void submitEmail() {


        // Input made only of whitespace counts as empty and gets the empty-field error.
        if (mailField.getText().toString().trim().equalsIgnoreCase("")) {
            mailField.setError(getString(R.string.empty_edittext_error));

        } else if (!Patterns.EMAIL_ADDRESS.matcher(mailField.getText().toString()).matches()) {
            // Reached when the text is not blank but does not fully match Patterns.EMAIL_ADDRESS,
            // for example "name@".
            mailField.setError("Please Enter Valid Email address");
        } else if (!(mailField.getText().toString().equals(""))) {
            // Stored exactly as typed. It has already matched the address pattern in full.
            prefsEditor.putString("mail", mailField.getText().toString());
            prefsEditor.apply();
            System.out.println("mail set to: " + mailField.getText().toString());

            Intent intent = new Intent(getBaseContext(), AppListViewActivity.class);
            Bundle extras = getIntent().getExtras();
            // The launching intent must carry extras or this line throws. A missing color key
            // yields 0.
            int accentColor = extras.getInt("com.vivek.droid.optimizer.color");
            intent.putExtra("com.vivek.droid.optimizer.color", accentColor);
            startActivity(intent);

            finish();

        }
    }

    private void findMailField() {
        mailField = (EditText) findViewById(R.id.mail_edittext);
    }

    private void fillEmailField() {
        mailField.setText(findDeviceEmail());
    }

    /**
     * Scans every account and keeps the last name that matches the address pattern. If none
     * matches, the result is an empty string and the field stays blank.
     */
    public String findDeviceEmail() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
        String possibleEmail = "";
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }

        return possibleEmail;
    }

    public void okButton(View view) {
        submitEmail();

    }

    @Override
    public void onBackPressed() {

        backPressCount++;
        // Example: the first press shows the toast and leaves the count at 1. The second press
        // opens the home screen, finishes and resets the count to 0.
        if (backPressCount == 2) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
            backPressCount = 0;
        } else
            Toast.makeText(getApplicationContext(), R.string.backbutton_confirmation_pattern, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
