/*
 * Intro screen that plays a staged animation before pattern setup. onCreate loads all five
 * animations, starts the icon and title slide-down, and posts the slogan at 1200 ms and the start
 * button at 2400 ms through a Handler. The posted runnables read the animation fields, so
 * loadAnimations must run before they fire. On KitKat and later the status bar is made
 * translucent, and both bars are tinted with the color the settings action bar uses.
 * continueButton opens CreatePattern and closes this screen.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.systembar.tint.StatusBarTint;

public class WelcomeActivity extends Activity {

    Animation lockIconAnim, lockTextAnim, sloganLine1Anim, sloganLine2Anim, startButtonAnim;
    /**
     * Created in onCreate on the main thread, so the posted runnables run on the UI thread.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        handler = new Handler();
        loadAnimations();
        startIntroAnimations();

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        StatusBarTint tintManager = new StatusBarTint(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintDrawable(new ColorDrawable(Color.parseColor("#2daa65")));
    }

    private void loadAnimations() {
        lockIconAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        lockTextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_logo_text);
        sloganLine1Anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_left);
        sloganLine2Anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_right);
        startButtonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
    }

    private void startIntroAnimations() {
        ImageView lockIcon = (ImageView) findViewById(R.id.welcome_lock_icon);
        TextView lockText = (TextView) findViewById(R.id.welcome_lock_icon_text);

        lockIcon.startAnimation(lockIconAnim);
        lockText.startAnimation(lockTextAnim);

        lockIcon.setVisibility(View.VISIBLE);
        lockText.setVisibility(View.VISIBLE);

        Runnable sloganRunnable = new SloganRunnable(this);
        // Both delays count from the time of posting, so the slogan appears at 1.2 s and the
        // button at 2.4 s, one after the other.
        handler.postDelayed(sloganRunnable, 1200);

        Runnable buttonRunnable = new StartButtonRunnable(this);
        handler.postDelayed(buttonRunnable, 2400);
    }

    public void continueButton(View view) {
        Intent intent = new Intent(getBaseContext(), CreatePattern.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the application context, which requires NEW_TASK. finish keeps the intro
        // off the back stack.
        getApplication().startActivity(intent);
        finish();
    }
}
