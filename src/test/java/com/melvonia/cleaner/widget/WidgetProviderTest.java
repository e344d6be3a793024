/*
 * Tests the home-screen widget with a shadow AppWidgetManager. addWidget sets free memory to half
 * of the total before creating the widget, so the first render shows 50 %. The tests then change
 * the shadowed memory info and drive the update service, the clean button, the body click and the
 * enable, delete and disable broadcasts. The shared view is the rendered widget layout, read back
 * through its view ids.
 */
package com.melvonia.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.main.MainActivity;
import com.melvonia.cleaner.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int id;
    private View view;

    @Before
    public void addWidget() {
        app = RuntimeEnvironment.getApplication();
        // Must run before createWidget, because creating the widget renders it from the current
        // memory info.
        setFreeMemoryShare(2);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        view = widgets.getViewFor(id);
    }

    /** Free memory = total / divisor. */
    private void setFreeMemoryShare(int divisor) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Total memory in bytes divided by the divisor: 2 gives 50 % free and 4 gives 25 %.
        info.availMem = StorageUtils.getTotalMemoryKb() * 1024L / divisor;
        info.totalMem = StorageUtils.getTotalMemoryKb() * 1024L;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    private String percentage() {
        return ((TextView) view.findViewById(R.id.tvWidgetPercentage)).getText().toString();
    }

    @Test
    public void updateAndAlarmServiceShowFreeRamPercentage() {
        assertEquals("50%", percentage());
        setFreeMemoryShare(4);
        Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 1);
        // Runs the work the service posted to the main thread so the label is updated before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("25%", percentage());
    }

    @Test
    public void buttonCleansThenShowsNewPercentage() {
        view.findViewById(R.id.liLaWidgetButton).performClick();
        // The spinner must be visible right after the click, before the new memory share is set.
        ShadowLooper.idleMainLooper();
        View spinner = view.findViewById(R.id.progressBarWidget);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        setFreeMemoryShare(4);
        // Looper time adds up: the label shows 25 % by 1300 ms after the click while the spinner
        // is still visible.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals("25%", percentage());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // By 4800 ms in total, the spinner is expected to be hidden.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void bodyOpensMainActivity() {
        view.findViewById(R.id.reLaWidget).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void alarmRunsUntilLastWidgetIsRemoved() {
        WhitelistStore settings = new WhitelistStore();
        settings.load(app);
        // An interval setting of 1 is expected below as a repeating alarm every 300000 ms, which
        // is five minutes.
        settings.setWidgetUpdateInterval(1);
        settings.save(app);
        WidgetProvider provider = new WidgetProvider();
        // The enabled broadcast must schedule exactly one alarm, and its PendingIntent must start
        // UpdateService.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(300000, alarms.getScheduledAlarms().get(0).interval);
        assertEquals(UpdateService.class.getName(), shadowOf(alarms.getScheduledAlarms().get(0).operation)
                .getSavedIntent().getComponent().getClassName());

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // After the last widget is deleted and the provider disabled, no alarm remains.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
