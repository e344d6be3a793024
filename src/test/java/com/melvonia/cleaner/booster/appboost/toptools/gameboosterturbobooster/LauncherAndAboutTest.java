/*
 * Covers two booster screens. LauncherActivity lists launchable apps in a grid and starts the one
 * clicked. AboutActivity shows a country read from the ForCountry preferences and opens mail and
 * store pages. The launcher test registers one package with a MAIN/LAUNCHER filter in the shadow
 * package manager, finds its row by package name and clicks it. The about test seeds the country,
 * clicks three buttons and inspects each intent they start.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.applauncher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherAndAboutTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherListsLaunchableAppsAndStartsTheChosenOne() {
        ComponentName game = new ComponentName("com.some.game", "com.some.game.PlayActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Both the activity and its MAIN plus LAUNCHER filter are registered, so a query for
        // launcher activities returns the game.
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.launcher_grid);
        int position = -1;
        // Scans every row instead of assuming a position, since the grid may list other
        // activities. A missing package leaves position at -1 and fails the assertion below.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (game.getPackageName().equals(((ResolveInfo) grid.getAdapter().getItem(i)).activityInfo.packageName)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // Calls the grid's item click listener with this position as both position and id, the way
        // a tap on the row would.
        grid.performItemClick(null, position, position);
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void aboutShowsTheCountryAndOpensMailAndStore() {
        app.getSharedPreferences("ForCountry", Context.MODE_PRIVATE).edit().putString("country", "Turkey").commit();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label is the hearth string, then " in ", then the stored country.
        assertEquals(about.getString(R.string.hearth) + " in Turkey", ((TextView) about.findViewById(R.id.textView)).getText().toString());

        about.findViewById(R.id.button2).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // Mail is sent through a chooser, so the SENDTO intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        about.findViewById(R.id.button3).performClick();
        // button3 opens the store page for this app's own package. button7 opens the page for a
        // fixed package name.
        assertEquals(Uri.parse("market://details?id=" + about.getPackageName()), shadowOf(about).getNextStartedActivity().getData());
        about.findViewById(R.id.button7).performClick();
        assertEquals(Uri.parse("market://details?id=com.microapksoftwares.batterysaverlite"), shadowOf(about).getNextStartedActivity().getData());
    }
}
