/*
 * Tests that UnlockApp takes a package off the semicolon-separated locked list in the default
 * shared preferences only after the right pattern is drawn. Each test seeds the preferences and
 * builds UnlockApp with an appName extra. answer() then plays the compare-pattern request
 * UnlockApp started: it builds LockPatternFirstLockActivity from that intent, drags over cells
 * with LockTestSupport.draw and hands the result code back through receiveResult. A failed match
 * leaves the list as it was and makes UnlockApp start a new UnlockApp, which the test runs in
 * turn.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Application;
import android.content.Intent;

import com.melvonia.cleaner.applock.haibison.android.lockpattern.LockPatternFirstLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.draw;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.hash;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: taking an app off the locked list behind the pattern. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAppTest {

    /**
     * setup() takes the activity through create, start and resume, so by the time this returns the
     * tests expect UnlockApp's pattern request to be waiting.
     */
    private static UnlockApp start(Intent intent) {
        return Robolectric.buildActivity(UnlockApp.class, intent).setup().get();
    }

    /** Draws on the lock screen UnlockApp asked for and hands its result back; returns the code. */
    private static int answer(UnlockApp unlock, int... cells) {
        // Taking the next request for a result also removes it from the queue, so each call of
        // answer() handles exactly one request.
        ShadowActivity.IntentForResult request = shadowOf(unlock).getNextStartedActivityForResult();
        assertEquals(LockPatternFirstLockActivity.ACTION_COMPARE_PATTERN, request.intent.getAction());
        assertEquals(unlock.appName, request.intent.getStringExtra(LockPatternFirstLockActivity.EXTRA_APP_PACKAGE));
        LockPatternFirstLockActivity lock = Robolectric.buildActivity(LockPatternFirstLockActivity.class, request.intent).setup().get();
        draw(lock, cells);
        assertTrue(lock.isFinishing());
        int code = shadowOf(lock).getResultCode();
        // Passes to UnlockApp the code the lock screen finished with, together with the request
        // intent and no data intent.
        shadowOf(unlock).receiveResult(request.intent, code, null);
        return code;
    }

    @Test
    public void rightPatternRemovesTheAppWrongOneAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored hash is for cells 4, 5 and 8: from the centre, right to the middle-right
        // cell, then down to the bottom-right cell. The list holds com.example.alpha.pro, a name
        // that starts with the package being unlocked.
        prefs().edit().putString("mail", "me@example.org").putString("pattern", hash(4, 5, 8))
                .putString("lockedappskey", "com.example.alpha;com.example.beta;com.example.alpha.pro;").commit();
        Intent intent = new Intent(app, UnlockApp.class).putExtra("appName", "com.example.alpha");

        UnlockApp unlock = start(intent);
        // Cells 4, 5 and 2 go up at the last step instead of down, so the compare fails and the
        // stored list must read exactly as seeded.
        assertEquals(LockPatternFirstLockActivity.RESULT_PATTERN_FAILED, answer(unlock, 4, 5, 2));
        assertEquals("com.example.alpha;com.example.beta;com.example.alpha.pro;", prefs().getString("lockedappskey", null));
        Intent retry = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockApp.class.getName(), retry.getComponent().getClassName());

        unlock = start(retry);
        assertEquals(LockPatternFirstLockActivity.RESULT_PATTERN_MATCHED, answer(unlock, 4, 5, 8));
        // only the unlocked app's own entry goes, not the longer name that starts with it
        assertEquals("com.example.beta;com.example.alpha.pro;", prefs().getString("lockedappskey", null));
    }

    @Test
    public void withoutMailSetupStartsFromTheWelcomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // No preferences are seeded here, so the mail key is absent.
        UnlockApp unlock = start(new Intent(app, UnlockApp.class).putExtra("appName", "com.example.alpha"));
        assertTrue(unlock.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
