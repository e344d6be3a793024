/*
 * Tests the two lock settings screens. The Settings2Activity test seeds a mail address and a
 * pattern, toggles device admin and hidden pattern, and changes the mail through EmailPopup and
 * the pattern through ChangePattern. It then checks that PatternLock hides the drawing and accepts
 * only the new pattern. The SettingsActivity test triggers its deviceAdmin preference, marks the
 * admin active in the policy-manager shadow and checks that the next resume stores it. next() pops
 * the next started activity and asserts its class.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.draw;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.hash;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.prefs;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the lock settings screens. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    private static Intent next(Class<?> expected) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The click is wrapped in a pressed state, as a real touch would produce.
     */
    private static void tap(CheckBox box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    @Test
    public void settings2ChangesAdminHiddenPatternMailAndPattern() {
        prefs().edit().putString("mail", "me@example.org").putString("pattern", hash(0, 4, 8)).commit();
        Settings2Activity settings = Robolectric.buildActivity(Settings2Activity.class).setup().get();
        assertEquals("me@example.org", settings.<TextView>findViewById(R.id.settings_mail).getText().toString());

        tap(settings.findViewById(R.id.deviceAdminSwitch));
        // The admin request is started for a result on this screen and names AdminReceiver as the
        // component.
        Intent admin = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        assertEquals(new ComponentName(settings, AdminReceiver.class),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        tap(settings.findViewById(R.id.hidePatternSwitch));
        // The hide-pattern switch writes "hidePattern" directly.
        assertTrue(prefs().getBoolean("hidePattern", false));

        tapButton(settings, R.string.applock_change_mail);
        // The change-mail button starts EmailPopup, which is built from that same intent.
        EmailPopup popup = Robolectric.buildActivity(EmailPopup.class, next(EmailPopup.class)).setup().get();
        EditText mail = popup.findViewById(R.id.mail_edittext);
        mail.setText("new@example.org");
        tapButton(popup, R.string.applock_ok);
        assertTrue(popup.isFinishing());
        assertEquals("new@example.org", prefs().getString("mail", null));

        tapButton(settings, R.string.applock_change_pattern);
        ChangePattern change = Robolectric.buildActivity(ChangePattern.class, next(ChangePattern.class)).setup().get();
        // The new pattern is drawn twice, once to set it and once to confirm it.
        draw(change, 2, 4, 6, 7);
        draw(change, 2, 4, 6, 7);
        assertTrue(change.isFinishing());

        // the lock screen now hides the drawing and asks for the new pattern
        PatternLock lock = Robolectric.buildActivity(PatternLock.class).setup().get();
        assertTrue(lock.<LockPatternView>findViewById(R.id.lock_pattern_view).isInStealthMode());
        // The old pattern no longer opens the lock.
        draw(lock, 0, 4, 8);
        assertFalse(lock.isFinishing());
        draw(lock, 2, 4, 6, 7);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingsActivityOpensWithItsDeviceAdminPreference() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        Preference admin = settings.findPreference("deviceAdmin");
        assertNotNull(admin);
        // Default true in the read shows the value was stored as false, not just missing.
        assertFalse(prefs().getBoolean("deviceAdmin", true));
        // The click listener is called directly, without a click on a preference row view.
        admin.getOnPreferenceClickListener().onPreferenceClick(admin);
        // Unlike Settings2Activity, this screen starts the admin request without asking for a
        // result.
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(new ComponentName(settings, AdminReceiver.class),
                request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // once the user has activated the admin, coming back to the screen stores it
        shadowOf((DevicePolicyManager) settings.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(settings, AdminReceiver.class));
        // Pausing and resuming makes the screen query the policy manager again, and then it stores
        // the active admin.
        controller.pause().resume();
        assertTrue(prefs().getBoolean("deviceAdmin", false));
    }
}
