/*
 * Checks the app manager screen on three installed test apps: the list and its loading progress,
 * the filter and sort tabs, the details of one row, the single and bulk actions, whitelist mode
 * and privacy-advisor mode. setUp installs the apps, marks beta as running, makes AsyncTasks run
 * on the calling thread and resets the static selected tab. open builds the activity with an
 * optional boolean mode extra and drains the main looper so loading is done before any assertion.
 * Rows are found through the adapter, and only com.test. packages are compared.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.TestApps;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.WhitelistStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private static final String A = "com.test.alpha", B = "com.test.beta", C = "com.test.core";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Alpha: user, 300 B, asks contacts + SMS; beta: user, disabled; Core: system.
        TestApps.install(A, "Alpha", false, true, 1000, 5000, 300,
                "android.permission.READ_CONTACTS", "android.permission.SEND_SMS", "android.permission.INTERNET");
        // beta is a disabled user app: installed at 3000, updated at 4000, 100 B, with one
        // permission.
        TestApps.install(B, "beta", false, false, 3000, 4000, 100, "android.permission.INTERNET");
        // Core is the only system app; it is installed at 2000, updated at 6000 and is 200 B.
        TestApps.install(C, "Core", true, true, 2000, 6000, 200, "android.permission.ACCESS_FINE_LOCATION");
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
        // Listing beta's process makes beta the only running test app.
        running.processName = B;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(running));
        // AsyncTask bodies run at once on the thread that starts them, so the app list is loaded
        // when the looper goes idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // selectedTab is static and survives from one activity or test to the next. Resetting it
        // to 1 gives each test the same starting filter, which lists the user apps Alpha and beta.
        AppManagerActivity.selectedTab = 1;
    }

    private AppManagerActivity open(String mode) {
        Intent i = new Intent(app, AppManagerActivity.class);
        // The mode is a boolean extra whose key is the mode name, such as "whitelist" or
        // "privacy".
        if (mode != null) i.putExtra(mode, true);
        AppManagerActivity a = Robolectric.buildActivity(AppManagerActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Labels of the test apps in list order. */
    private static List<String> shown(AppManagerActivity a) {
        List<String> labels = new ArrayList<>();
        for (Object o : a.adapter.getRows()) {
            AppInfo info = (AppInfo) o;
            // Other packages on the Robolectric device, such as the app itself, are left out of
            // the comparison.
            if (info.getPackageName().startsWith("com.test.")) labels.add(info.getLabel());
        }
        return labels;
    }

    private static int row(AppManagerActivity a, String pkg) {
        for (int i = 0; i < a.adapter.getGroupCount(); i++)
            if (a.adapter.getRow(i).getPackageName().equals(pkg)) return i;
        // A row that is filtered out fails the test with the package name instead of returning a
        // wrong index.
        throw new AssertionError(pkg + " not listed");
    }

    private static View details(AppManagerActivity a, String pkg) {
        // Builds the details view for the row the same way the expandable list would when the row
        // is opened.
        return a.adapter.getChildView(row(a, pkg), 0, true, null, a.appListView);
    }

    private static void select(AppManagerActivity a, String pkg) {
        // Checking the row's box is how a user selects the app for the bulk buttons.
        View group = a.adapter.getGroupView(row(a, pkg), false, null, a.appListView);
        ((CheckBox) group.findViewById(R.id.chkbox)).setChecked(true);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsInstalledAppsWithProgress() {
        AppManagerActivity a = open(null);
        // n counts every installed package, the app itself included, so "n / n" means loading has
        // finished.
        int n = app.getPackageManager().getInstalledPackages(0).size();
        assertEquals("Loading Apps " + n + " / " + n, a.loadedApps.getText().toString());
        assertEquals(n, AppManagerActivity.appItems.size());
        assertEquals(Arrays.asList("Alpha", "beta"), shown(a)); // first tab shown: user apps
    }

    @Test
    public void filterAndSortTabs() throws Exception {
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList(C)), app);
        AppManagerActivity a = open(null);
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6, R.id.tab7};
        // Alpha and Core are enabled and beta is disabled and running; Core is the only system app
        // and the only whitelisted one. Each expected list follows from these flags.
        String[][] expected = {{"Alpha", "beta", "Core"}, {"Alpha", "beta"}, {"Core"}, {"beta"}, {"Core"},
                {"Alpha", "Core"}, {"beta"}};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals("tab " + (i + 1), Arrays.asList(expected[i]), shown(a));
        }
        a.findViewById(R.id.tab1).performClick();
        int[] sorts = {R.id.sorttab1, R.id.sorttab2, R.id.sorttab3, R.id.sorttab4, R.id.sorttab5};
        // Expected orders: by name ignoring case (Alpha, beta, Core); by size, largest first (300,
        // 200, 100 B); by last update, newest first (6000, 5000, 4000); by install time, newest
        // first (3000, 2000, 1000).
        String[][] sorted = {{"Alpha", "beta", "Core"}, {"Alpha", "Core", "beta"}, {"Core", "Alpha", "beta"},
                {"beta", "Core", "Alpha"}};
        for (int i = 0; i < sorted.length; i++) {
            a.findViewById(sorts[i]).performClick();
            assertEquals("sort " + (i + 1), Arrays.asList(sorted[i]), shown(a));
        }
        a.findViewById(R.id.sorttab5).performClick();
        // Only the first place is checked, because beta and Core each ask for one permission.
        assertEquals("Alpha", shown(a).get(0)); // most permissions

        TestApps.install("com.test.zeta", "zeta", false, true, 0, 0, 250); // listed last, bigger than Core
        a = open(null);
        a.findViewById(R.id.sorttab2).performClick();
        // The screen is reopened so the new package is loaded. By size, 300 > 250 > 200 > 100 B
        // puts zeta second.
        assertEquals(Arrays.asList("Alpha", "zeta", "Core", "beta"), shown(a));
    }

    @Test
    public void detailsShowTheExpandedApp() {
        AppManagerActivity a = open(null);
        View d = details(a, A);
        assertEquals("Package: " + A, text(d, R.id.tvPackageName));
        assertEquals("Version: 1.5", text(d, R.id.tvVersionName));
        // The expected text is Date.toString of the install time in milliseconds.
        assertEquals("Installed: " + new Date(1000), text(d, R.id.tvFirstInstallTime));
        assertEquals("Last update: " + new Date(5000), text(d, R.id.tvLastUpdateTime));
        // The 300 B come from the length of Alpha's temporary APK file.
        assertEquals("Package size: 300.00 B", text(d, R.id.tvPackageSize));
        d.findViewById(R.id.btnPermissions).performClick();
        // The permissions text is checked only after the button is clicked.
        assertTrue(text(d, R.id.tvPermissions).contains("android.permission.SEND_SMS"));
    }

    @Test
    public void detailButtonsActOnTheirOwnApp() {
        ComponentName main = new ComponentName(A, A + ".Main");
        // Gives Alpha a launcher activity so the start button has something to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ActivityManager.RunningAppProcessInfo p1 = new ActivityManager.RunningAppProcessInfo(), p2 = new ActivityManager.RunningAppProcessInfo();
        p1.processName = A;
        p2.processName = B;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(p1, p2));
        AppManagerActivity a = open(null);
        a.findViewById(R.id.tab4).performClick(); // running apps: stop button shown
        View alpha = details(a, A);
        // A second row is expanded afterwards to check that Alpha's buttons still act on Alpha and
        // not on the row opened last.
        details(a, B); // another row expanded after it

        alpha.findViewById(R.id.btnUninstall).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals("package:" + A, i.getDataString());
        alpha.findViewById(R.id.btnMoreInfos).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + A, i.getDataString());
        alpha.findViewById(R.id.btnStartApp).performClick();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
        alpha.findViewById(R.id.btnStopApp).performClick();
        assertEquals(Integer.valueOf(1), AppClosedCounter.loadCounts(app).get(A));
        // Only the app whose stop button was pressed gets a close count.
        assertFalse(AppClosedCounter.loadCounts(app).containsKey(B));
    }

    @Test
    public void selectedAppsAreUninstalledAndStopped() {
        AppManagerActivity a = open(null);
        select(a, A);
        select(a, B);
        a.findViewById(R.id.btnDeleteAll).performClick();
        // The two uninstall requests are compared as a set, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("package:" + A, "package:" + B)), new HashSet<>(Arrays.asList(
                shadowOf(a).getNextStartedActivity().getDataString(), shadowOf(a).getNextStartedActivity().getDataString())));
        a.findViewById(R.id.btnStopAll).performClick();
        assertEquals(Integer.valueOf(1), AppClosedCounter.loadCounts(app).get(A));
        assertEquals(Integer.valueOf(1), AppClosedCounter.loadCounts(app).get(B));
    }

    @Test
    public void whitelistModeAndToggle() {
        // The running filter left behind here must not hide Alpha in whitelist mode, although
        // Alpha is not running.
        open(null).findViewById(R.id.tab4).performClick(); // an earlier visit's Running filter
        AppManagerActivity a = open("whitelist");
        assertEquals(app.getString(R.string.whitelist), ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        select(a, A);
        // In whitelist mode the bulk button adds the selected apps to the whitelist.
        a.findViewById(R.id.btnDeleteAll).performClick();
        assertTrue(WhitelistStore.loadWhitelist(app).contains(A));

        View beta = details(a, B);
        beta.findViewById(R.id.tvAddToWhitelist).performClick();
        assertTrue(WhitelistStore.loadWhitelist(app).contains(B));
        // A second tap removes beta again and leaves Alpha's entry in place.
        beta.findViewById(R.id.tvAddToWhitelist).performClick();
        assertFalse(WhitelistStore.loadWhitelist(app).contains(B));
        assertTrue(WhitelistStore.loadWhitelist(app).contains(A));
    }

    @Test
    public void privacyAdvisorHighlightsAndStoresNotSuspicious() {
        AppManagerActivity a = open("privacy");
        assertEquals(Arrays.asList("Alpha", "beta"), shown(a));
        // Only Alpha asks for critical permissions; INTERNET, which beta asks for, is not counted.
        assertEquals("1", ((TextView) a.findViewById(R.id.tvPermissionCountValue)).getText().toString());
        View d = details(a, A);
        assertEquals("Read contacts\nSend SMS\n", text(d, R.id.tvPermissionsCritical));
        d.findViewById(R.id.btnWarning).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvPermissions)).getText().toString().startsWith("Read contacts\n- "));

        select(a, A);
        a.findViewById(R.id.btnNotSuspiciousApp).performClick();
        // Marking Alpha as not suspicious is stored, so a newly opened privacy screen counts 0.
        assertEquals("0", ((TextView) open("privacy").findViewById(R.id.tvPermissionCountValue)).getText().toString());
    }
}
