/*
 * Checks that options saved from the one-click settings screen change the next one-touch clean.
 * The FreeingActivityManager shadow reports two running packages. oneTouch loads the stored
 * whitelist and runs runFullClean with it. Each round changes checkboxes while the screen is
 * resumed, then pauses it, where the options are expected to be stored, before running a clean.
 */
package com.melvonia.cleaner.actions.oneclicksettings;

import android.content.Context;
import android.widget.CheckBox;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.FreeingActivityManager;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.utils.CleanerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeingActivityManager.class)
public class OneClickSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The one-touch clean as the dashboard runs it, with the stored "spare the whitelist" option. */
    private CleanResult oneTouch() {
        WhitelistStore store = new WhitelistStore();
        store.load(app);
        return CleanerUtils.runFullClean(app, 2, store.getWhitelist(), null);
    }

    @Test
    public void savedOptionsChangeTheNextOneTouchClean() {
        // Two running packages; the next line whitelists one of them, so whitelist use shows up as
        // a difference in the ended apps.
        FreeingActivityManager.running("com.run.one", "com.run.spared");
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("com.run.spared")), app);
        ActivityController<OneClickCleanUpSettingsActivity> c =
                Robolectric.buildActivity(OneClickCleanUpSettingsActivity.class).setup();
        CheckBox endApps = c.get().findViewById(R.id.cbOneClickEndApps);
        CheckBox cache = c.get().findViewById(R.id.cbOneClickCleanCache);
        CheckBox whitelist = c.get().findViewById(R.id.cbOneClickUseWhitelist);

        endApps.setChecked(false);
        cache.setChecked(false);
        // Pausing comes before every clean, because the options must already be saved when
        // runFullClean reads them.
        c.pause();
        CleanResult result = oneTouch();
        // With ending apps off no app is listed, and with cache cleaning off the junk size stays
        // at zero.
        assertTrue(result.appList.isEmpty());
        assertEquals("0 B", result.junkSizeText); // cache not cleared

        c.resume();
        // After resume the box is still unchecked, so the saved value was read back.
        assertFalse(endApps.isChecked());
        endApps.setChecked(true);
        whitelist.setChecked(true);
        c.pause();
        // With the whitelist in use, only the package that is not whitelisted is ended.
        assertEquals(Arrays.asList("com.run.one"), oneTouch().appList);

        c.resume();
        whitelist.setChecked(false);
        c.pause();
        // Compared as sets, because the order of ended apps is not part of the contract.
        assertEquals(new HashSet<>(Arrays.asList("com.run.one", "com.run.spared")), new HashSet<>(oneTouch().appList));
    }
}
