/*
 * Walks the app lock's first run: welcome screen, pattern creation with a confirmation draw, email
 * entry filled from a device account, then the app list. Each step takes the next intent from the
 * started-activity queue and builds that screen from it, so every handoff is checked along with
 * the class it targets.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melvonia.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.draw;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.hash;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.prefs;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: welcome -> create pattern -> email -> app list. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void welcomeCreatesPatternThenStoresMailAndOpensTheAppList() {
        Application app = RuntimeEnvironment.getApplication();
        // A device account gives SetEmail an address to fill in.
        shadowOf(AccountManager.get(app)).addAccount(new Account("owner@example.com", "com.example"));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The start button appears only after a delay, so 2.5 seconds of looper time run the
        // posted reveal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        View start = welcome.findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(welcome.isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CreatePattern.class.getName(), next.getComponent().getClassName());
        CreatePattern create = Robolectric.buildActivity(CreatePattern.class, next).setup().get();
        // The first draw sets the pattern and the second confirms it. On a mismatch the screen
        // starts over, so no hash is stored and no activity is started.
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 4);            // confirmation differs: start over
        assertNull(shadowOf(app).getNextStartedActivity());
        // A matching pair of draws stores the hash of the five-cell pattern and moves on to
        // SetEmail.
        draw(create, 0, 1, 2, 5, 8);
        draw(create, 0, 1, 2, 5, 8);
        assertEquals(hash(0, 1, 2, 5, 8), prefs().getString("pattern", null));

        next = shadowOf(app).getNextStartedActivity();
        assertEquals(SetEmail.class.getName(), next.getComponent().getClassName());
        SetEmail setEmail = Robolectric.buildActivity(SetEmail.class, next).setup().get();
        EditText mail = setEmail.findViewById(R.id.mail_edittext);
        assertEquals("owner@example.com", mail.getText().toString());

        mail.setText("not an address");
        tapButton(setEmail, R.string.applock_ok);
        assertEquals("Please Enter Valid Email address", mail.getError().toString());
        // An invalid address sets an error on the field, and nothing is saved under "mail".
        assertFalse(prefs().contains("mail"));

        mail.setText("me@example.org");
        tapButton(setEmail, R.string.applock_ok);
        assertEquals("me@example.org", prefs().getString("mail", null));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppListViewActivity.class.getName(), next.getComponent().getClassName());
        // The app list is opened with a color extra.
        assertEquals(0xff2196f3, next.getIntExtra("com.vivek.droid.optimizer.color", 0));
    }
}
