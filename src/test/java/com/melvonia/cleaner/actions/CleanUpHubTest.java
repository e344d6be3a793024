package com.melvonia.cleaner.actions;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import com.melvonia.cleaner.actions.autostartmanager.AutoStartManagerActivity;
import com.melvonia.cleaner.actions.junkfinder.JunkFinderActivity;
import com.melvonia.cleaner.data.CleanerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeingActivityManager.class)
public class CleanUpHubTest {
    private static final String COLOR = "com.vivek.droid.optimizer.color";

    private CleanUpActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CleanUpActivity.class).putExtra(COLOR, 0xFF336699);
        return Robolectric.buildActivity(CleanUpActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The result toast's text. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvResultEndApps)).getText().toString();
    }

    @Test
    public void cleanCacheShowsTheResultOfClearCache() {
        CleanUpActivity a = open();
        a.findViewById(R.id.btnCleanCache).performClick();
        // Nothing is freed on this device, so clearCache gives "0.00 B".
        assertEquals("All done", toast());
    }

    @Test
    public void endAppsClosesRunningAppsAndReportsFreedMemory() {
        FreeingActivityManager.running("com.one.app", "com.two.app");
        CleanUpActivity a = open();
        assertTrue(text(a, R.id.tvRunningBackgroundProcesses).endsWith(": 2"));
        long freedBefore = new CleanerStats(a).getTotalFreedMemory();

        a.findViewById(R.id.btnEndApps).performClick();

        assertEquals("2 apps closed\nNew free memory: 100.00 MB.", toast());
        assertEquals(freedBefore + 2 * FreeingActivityManager.FREED, new CleanerStats(a).getTotalFreedMemory());
    }

    @Test
    public void buttonsOpenTheToolsWithTheColour() {
        CleanUpActivity a = open();
        int[] buttons = {R.id.btnFindJunkFiles, R.id.btnAutoStartManager, R.id.schedulecleanup, R.id.goodnightsch};
        Class<?>[] targets = {JunkFinderActivity.class, AutoStartManagerActivity.class, AutoCleanUpActivity.class,
                SchedulerManagerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            assertEquals(0xFF336699, started.getIntExtra(COLOR, 0));
        }
    }
}
