/*
 * Shows the setup layout's mail field filled with the stored "mail" ("" if none); okButton
 * validates the text and saves it, and the screen closes only on success.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.melvonia.cleaner.R;

/**
 * Lock settings: changes the stored "mail", with the checks SetEmail makes.
 */
public class EmailPopup extends Activity {

    SharedPreferences prefs;
    EditText mailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wizard);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mailField = (EditText) findViewById(R.id.mail_edittext);
        mailField.setText(prefs.getString("mail", ""));
    }

    public void okButton(View view) {
        String mail = mailField.getText().toString();
        // Whitespace-only input counts as empty; this check runs first, so blank input gets that
        // message rather than the format error.
        if (mail.trim().equals("")) {
            mailField.setError(getString(R.string.empty_edittext_error));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            mailField.setError("Please Enter Valid Email address");
        } else {
            // The text is saved as typed, without trimming; apply writes in the background and the
            // screen closes at once.
            prefs.edit().putString("mail", mail).apply();
            finish();
        }
    }
}
