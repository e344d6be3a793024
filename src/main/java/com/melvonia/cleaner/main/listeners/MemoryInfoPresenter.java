/*
 * Fills the memory info page and keeps it current. The constructor looks up every view and fills
 * them once through updateStats. onStateChanged drives everything after that. The message start
 * sets running and begins a loop: startRefreshLoop updates the views and posts a RefreshRunnable,
 * which calls it again 7 seconds later. The message stop clears running, so the next pending tick
 * does nothing and the chain ends, and any other string triggers a single update.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.events.InfoListener;
import com.melvonia.cleaner.utils.SchedulerStorage;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.views.InfoView;

/**
 * Class which provides memory info in fragment
 */
public class MemoryInfoPresenter implements InfoListener {

    /**
     * Guards the refresh chain and is checked at every tick. A stop therefore takes effect at the
     * next tick; it does not remove the runnable already posted.
     */
    private boolean running = false;
    private View rootView;
    private TextView memInfoTextView;
    private Handler refreshHandler;
    private Context context;
    private InfoView memInfoView;
    private TextView freeMemoryView;
    private TextView totalMemoryView;
    private TextView autoCleanUpTimesView;
    private TextView installedSizeView;
    private TextView schedulerHoursView;
    private TextView autoCleanUpEnabledView;
    private TextView schedulerEnabledView;
    private TextView freedMemView;
    private TextView appsClosedView;

    public MemoryInfoPresenter(final Context context, final View rootView) {
        this.rootView = rootView;
        this.context = context;
        findViews();
    }

    final void startRefreshLoop() {
        if (running) {
            updateStats();
            // A Handler built with no arguments binds to the Looper of the calling thread, so the
            // loop must run on a thread that has one, such as the main thread. A new handler is
            // made on each tick.
            refreshHandler = new Handler();
            RefreshRunnable rr = new RefreshRunnable(this);
            refreshHandler.postDelayed(rr, 7000);
        }
    }

    private void updateStats() {
        final double totalRAMKB = StorageUtils.getTotalMemoryKb();
        final double DEFAULT_RATE = 100.0;

        // Divided by 1024 to put the available amount on the same scale as totalRAMKB, since the
        // percentage needs both in one unit.
        final double availRAMKB = StorageUtils.getAvailableMemory(context) / 1024;
        // 100 / (total / avail) equals 100 * avail / total. With 4,000,000 KB total and 1,000,000
        // KB available it gives 25. If avail is 0, the double division yields infinity and the
        // result rounds to 0.
        final int percentageOfPureFreeRam = (int) Math.round(DEFAULT_RATE / (totalRAMKB / availRAMKB));

        //memory percentage textview
        memInfoTextView.setText(percentageOfPureFreeRam + "% " + context.getString(R.string.is_free));
        //total amount of RAM textview
        totalMemoryView.setText(Math.round(totalRAMKB / 1024) + " MB");
        //free(=available) amount of RAM textview
        freeMemoryView.setText(Math.round(availRAMKB / 1024) + " MB");
        //inner circle view
        memInfoView.setRamFullPercentageToDegrees(percentageOfPureFreeRam);

        // A new WhitelistStore is loaded on every update; it is not kept between updates. Its
        // isActive result drives the auto clean-up on/off label.
        WhitelistStore ws = new WhitelistStore();
        ws.load(context);

        // The scheduler label reads off when no schedulers exist or none is active. When some are
        // pending, a slash and the running text are appended, e.g. the on text, then " / ", then
        // the running text.
        if (SchedulerStorage.schedulersExist(context)) {
            if (SchedulerStorage.hasActiveSchedulers(context)) {
                schedulerEnabledView.setText(context.getString(R.string.on));
            } else {
                schedulerEnabledView.setText(context.getString(R.string.off));
            }
            if (SchedulerStorage.hasPendingSchedulers(context)) {
                schedulerEnabledView.setText(schedulerEnabledView.getText() + " / " + context.getString(R.string.running));
            }
        } else {
            schedulerEnabledView.setText(context.getString(R.string.off));
        }
        if (ws.isActive()) {
            autoCleanUpEnabledView.setText(context.getString(R.string.on));
        } else {
            autoCleanUpEnabledView.setText(context.getString(R.string.off));
        }

        CleanerStats stats = new CleanerStats(context);

        freedMemView.setText("" + StorageUtils.formatBytes(stats.getTotalFreedMemory()));

        // Freed memory is always written, but the other four counters are set only when stats data
        // exists. Otherwise they keep their previous text.
        if (stats.getStatsData() != null) {
            appsClosedView.setText("" + stats.getAppsClosed());
            autoCleanUpTimesView.setText("" + stats.getAutoCleanUpCount());
            installedSizeView.setText("" + StorageUtils.formatBytes(stats.getInstalledAppsSize()));
            schedulerHoursView.setText("" + stats.getSchedulerTotalHours());

        }
    }

    /**
     * Runs from the constructor, before any update, because updateStats writes to these fields. It
     * initializes the InfoView before the first fill, which it performs itself at the end.
     */
    protected void findViews() {
        memInfoView = (InfoView) rootView.findViewById(R.id.memInfoView);
        memInfoView.initialize();
        memInfoTextView = (TextView) rootView.findViewById(R.id.tvMemInfo);
        totalMemoryView = (TextView) rootView.findViewById(R.id.tvTotalMemory);
        freeMemoryView = (TextView) rootView.findViewById(R.id.tvFreeMemory);
        schedulerEnabledView = (TextView) rootView.findViewById(R.id.tvSchedulerEnabled);
        autoCleanUpEnabledView = (TextView) rootView.findViewById(R.id.tvAutoCleanUpEnabled);
        freedMemView = (TextView) rootView.findViewById(R.id.tvTotalFreedMem);
        appsClosedView = (TextView) rootView.findViewById(R.id.tvTotalAppsClosed);
        autoCleanUpTimesView = (TextView) rootView.findViewById(R.id.tvAutoCleanUpTimes);
        installedSizeView = (TextView) rootView.findViewById(R.id.tvTotalAppsInstalledInMB);
        schedulerHoursView = (TextView) rootView.findViewById(R.id.tvSchedulerTotalHours);

        updateStats();

    }

    @Override
    public void onStateChanged(Object msg) {
        // msg must be a String, because it is cast without a check.
        if (((String) msg).equals("start")) {
            running = true;
            startRefreshLoop();
        } else if (((String) msg).equals("stop")) {
            running = false;
        } else {
            updateStats();
        }
    }

}
