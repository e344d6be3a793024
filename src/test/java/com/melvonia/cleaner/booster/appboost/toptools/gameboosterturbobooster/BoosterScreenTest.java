/*
 * Drives GameBoosterActivity under Robolectric to check its mode buttons, credit rules, menu and
 * help dialogs. Before each test the ShellExecutor.SHELL_PROPERTY system property names StandInSu,
 * and afterwards the value it had when the test instance was made is restored. Mode buttons either
 * show a no-root tip, show an out-of-credit dialog, or start MovieScreen for a result. playMovie
 * runs that screen, checks its result code and passes it back, after which the booster screen
 * stores the mode and starts BoosterService. A separate CreditPrefs over the same application
 * reads back credits and mode.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;
import com.melvonia.cleaner.booster.appboost.root.shell.command.ShellExecutor;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.applauncher.LauncherActivity;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine.BoosterService;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits.CreditMarketActivity;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes.ModeFragment;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.terminal.MovieScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import rootshell.StandInSu;

@RunWith(RobolectricTestRunner.class)
public class BoosterScreenTest {

    private GameBoosterActivity activity;
    private CreditPrefs prefs;

    /**
     * Read when JUnit creates the instance for each test method, which is before openBooster
     * overwrites the property. restoreShell then puts this value back, or clears the property if
     * it was unset.
     */
    private final String shell = System.getProperty(ShellExecutor.SHELL_PROPERTY);

    @Before
    public void openBooster() {
        // Set before the activity is built, so any shell lookup during setup already sees this
        // class.
        System.setProperty(ShellExecutor.SHELL_PROPERTY, StandInSu.class.getName());
        activity = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        prefs = new CreditPrefs(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreShell() {
        if (shell == null) {
            System.clearProperty(ShellExecutor.SHELL_PROPERTY);
        } else {
            System.setProperty(ShellExecutor.SHELL_PROPERTY, shell);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the assertions after a click
        // see its dialogs, popups and started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the MovieScreen the click started and hands its result back to the booster screen. */
    private void playMovie(int run, int expectedResult) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MovieScreen.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(run, started.intent.getIntExtra("run", 0));
        MovieScreen movie = Robolectric.buildActivity(MovieScreen.class, started.intent).setup().get();
        // Five seconds of main-looper time let the movie run to its end. The screen must then be
        // finishing, with the expected result code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(movie.isFinishing());
        assertEquals(expectedResult, shadowOf(movie).getResultCode());
        shadowOf(activity).receiveResult(started.intent, expectedResult, null);
        // Two more seconds let the booster screen finish the work it posts after the result, so
        // the checks that follow see the stored mode and the started service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean startedBoosterService() {
        // Each call removes intents from the queue of started services. It stops at the first
        // BoosterService intent and leaves later ones queued, so a second call only sees services
        // started after that point.
        for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
            if (service.getComponent() != null && service.getComponent().getClassName().equals(BoosterService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensWithModesFirstRunCreditsAndMenu() {
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.swapyes) instanceof ModeFragment);
        assertNotNull(activity.findViewById(R.id.button_ultra_mode1));
        // On the first start, 5 credits are granted and IS_FIRST_BOOT is cleared. The two extra
        // setups below show that the grant is not repeated.
        assertEquals(5, prefs.getCredits());
        assertFalse(prefs.getBoolean("IS_FIRST_BOOT", true));
        // The starting credits come once: later starts leave the balance.
        Robolectric.buildActivity(GameBoosterActivity.class).setup();
        Robolectric.buildActivity(GameBoosterActivity.class).setup();
        assertEquals(5, prefs.getCredits());

        shadowOf(activity).clickMenuItem(R.id.earn_credits);
        assertEquals(CreditMarketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.free);
        assertEquals(CreditMarketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.fab);
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRootEachModeOnlyShowsTheTip() {
        // Set after openBooster, so it replaces the default shell for this test only.
        System.setProperty(ShellExecutor.SHELL_PROPERTY, StandInSu.Refusing.class.getName());
        prefs.setCurrentMode(1);
        for (int id : new int[]{R.id.button_ultra_mode1, R.id.button_no_mode1}) {
            click(id);
            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(activity.getString(R.string.no_root_but_use_launcher_tip), ((TextView) tip.getContentView()).getText().toString());
            tip.dismiss();
        }
        // With mode 0, High also just shows a popup. Mode, credits, started activities and started
        // services all stay unchanged.
        prefs.setCurrentMode(0);
        click(R.id.button_high_mode1);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(0, prefs.getCurrentMode());
        assertEquals(5, prefs.getCredits());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(startedBoosterService());
    }

    @Test
    public void highModeRunsTheMovieThenAppliesModeOneThroughTheRootShell() {
        // Only commands recorded after this count are inspected below.
        int before = StandInSu.received().size();
        click(R.id.button_high_mode1);
        // High starts the movie with run 2 and must get back result 1988. The stored mode then
        // becomes 1, and credits stay at 5.
        playMovie(2, 1988);
        assertEquals(1, prefs.getCurrentMode());
        assertTrue(startedBoosterService());
        assertTrue(StandInSu.received().subList(before, StandInSu.received().size()).contains("echo 3 > /proc/sys/vm/drop_caches"));
        assertEquals(5, prefs.getCredits());

        // A click on the selected mode only clears its button; the stored mode stays.
        CircularProgressButton high = (CircularProgressButton) activity.findViewById(R.id.button_high_mode1);
        // Progress 100 marks the selected button.
        assertEquals(100, high.getProgress());
        // Drops earlier intents, so the null check below sees only what the second click starts.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.button_high_mode1);
        assertEquals(0, high.getProgress());
        assertEquals(1, prefs.getCurrentMode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ultraModeIsRefusedWithTooFewCredits() {
        // With 2 credits, Ultra opens a dialog whose positive button opens the credit market and
        // nothing else. Mode and credits stay unchanged.
        prefs.setCredits(2);
        click(R.id.button_ultra_mode1);
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.credit_not_enough), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditMarketActivity.class.getName(), market.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, prefs.getCurrentMode());
        assertEquals(2, prefs.getCredits());
    }

    @Test
    public void ultraModeSpendsCreditsStartsTheServiceAndNoneStopsIt() {
        // Confirming the dialog starts run 1, which must end with result 1987. Afterwards the mode
        // is 2 and the 3 credits are all spent.
        prefs.setCredits(3);
        click(R.id.button_ultra_mode1);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        playMovie(1, 1987);
        assertEquals(2, prefs.getCurrentMode());
        assertEquals(0, prefs.getCredits());
        assertTrue(startedBoosterService());

        // None sets the mode back to 0 and does not refund credits.
        click(R.id.button_no_mode1);
        assertEquals(0, prefs.getCurrentMode());
        assertEquals(0, prefs.getCredits());
    }

    @Test
    public void helpButtonsOpenTheirModesHelp() {
        // Each pair maps a help button id to the string that its dialog's message must equal.
        int[][] helps = {{R.id.button_ultra_mode_help, R.string.ultra_mode_help},
                {R.id.button_high_mode_help, R.string.high_mode_help}, {R.id.button_no_mode_help, R.string.no_boost_help}};
        for (int[] help : helps) {
            click(help[0]);
            assertEquals(activity.getString(help[1]), shadowOf(latestDialog()).getMessage().toString());
            latestDialog().dismiss();
        }
    }
}
