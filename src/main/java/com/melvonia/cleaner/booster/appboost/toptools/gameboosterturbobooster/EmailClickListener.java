package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener {

    final AboutActivity about;

    EmailClickListener(AboutActivity aboutActivity) {
        about = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "V Speed Booster Problem");
        // The subject is prefilled, and the chooser appears even when a default app exists.
        about.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}
