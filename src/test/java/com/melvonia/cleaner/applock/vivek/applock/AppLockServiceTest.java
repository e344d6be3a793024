/*
 * Tests ApplicationLockService over a locked app in the foreground. Stored preferences hold a
 * pattern hash and a locked list, and Alpha gets usage stats so it reads as the foreground app.
 * After the service is created, the test waits for it to start PatternLock and builds that screen
 * from the started intent. It then draws a wrong and a right pattern and checks the lock-state
 * preferences. Further checks: turning the screen off locks again, a package that only contains a
 * locked name is not locked, and a destroyed service starts nothing.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.draw;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.hash;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.prefs;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the watcher service puts PatternLock over a locked app in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    @Test
    public void lockedForegroundAppGetsThePatternLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        prefs().edit().putString("pattern", hash(6, 3, 0, 1)).putString("lockedappskey", "com.example.alpha;").commit();
        AppListViewActivityTest.installApp("com.example.alpha", "Alpha", true);

        ServiceController<ApplicationLockService> serviceController = Robolectric.buildService(ApplicationLockService.class).create();
        ApplicationLockService service = serviceController.get();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it found.
        Intent[] lock = new Intent[1];
        waitFor(() -> (lock[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PatternLock.class.getName(), lock[0].getComponent().getClassName());
        // The service remembers the app it locked under "lastApp".
        assertEquals("com.example.alpha", prefs().getString("lastApp", null));

        ActivityController<PatternLock> controller = Robolectric.buildActivity(PatternLock.class, lock[0]).setup();
        PatternLock patternLock = controller.get();
        assertEquals("Alpha", patternLock.<android.widget.TextView>findViewById(R.id.lock_title).getText().toString());
        // Drawing only three of the four stored cells fails: the lock stays open and "lockState"
        // stays true.
        draw(patternLock, 6, 3, 0);
        assertFalse(patternLock.isFinishing());
        assertTrue(prefs().getBoolean("lockState", false));
        LockPatternView view = patternLock.findViewById(R.id.lock_pattern_view);
        // The drawing stays visible because "hidePattern" was never set.
        assertFalse(view.isInStealthMode());

        // The full stored pattern unlocks: the screen finishes, "lockState" is cleared and
        // "lockCompleted" is set.
        draw(patternLock, 6, 3, 0, 1);
        assertTrue(patternLock.isFinishing());
        assertFalse(prefs().getBoolean("lockState", true));
        assertTrue(prefs().getBoolean("lockCompleted", false));

        // the lock comes back after the screen was off
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Earlier starts are drained first, so the intent awaited next can only come from the
        // screen-off broadcast.
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> (lock[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PatternLock.class.getName(), lock[0].getComponent().getClassName());

        // an app whose name only lies inside a locked one's is not locked
        prefs().edit().putString("lockedappskey", "com.example.alpha.pro;").commit();
        assertNoLockStarted(app);
        // once the service is destroyed its timers lock nothing more
        serviceController.destroy();
        // Alpha is locked again, so only the destroyed service can explain why no lock starts.
        prefs().edit().putString("lockedappskey", "com.example.alpha;").commit();
        assertNoLockStarted(app);
    }

    /**
     * The sleeps let the service's timers fire on their own threads, and each idle runs what they
     * posted. Starts already queued are drained, and after a further wait any new start fails the
     * check.
     */
    private static void assertNoLockStarted(Application app) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
