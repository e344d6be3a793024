/*
 * Hosts the two-page editor for one scheduler task, either a new one or a stored one chosen by the
 * "id" extra. Both pages get the task through SchedulerFragment, and its saveAll copies the
 * widgets back into the task. Leaving by back or by destroy then stores the task once, guarded by
 * the static saved flag that onResume clears. Destroying the activity posts "load" so the manager
 * list reloads.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.events.AppLogger;
import com.melvonia.cleaner.events.EventReceiver;
import com.melvonia.cleaner.main.MainPagerAdapter;
import com.melvonia.cleaner.utils.SchedulerStorage;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SchedulerEditActivity extends FragmentActivity implements EventReceiver {
    /**
     * Static so setPage can be called from listeners that hold no reference to the activity; it is
     * null until setupPager runs.
     */
    private static ViewPager pager;
    private Context context;
    private MainPagerAdapter pagerAdapter;
    /**
     * WhitelistClickListener reads this to pass the color on; it is 0 when the intent has no color
     * extra.
     */
    protected static int themeColor = 0;
    public static boolean saved = false;
    private SchedulerTask task;

    public static void setPage(int page){
        pager.setCurrentItem(page);
    }

    /**
     * Page 0 is the time page and page 1 the settings page; the message string decides which
     * layout SchedulerFragment inflates.
     */
    private List buildFragments() {

        List fragments = new ArrayList<Fragment>();
        Fragment fragSchedulerTime = SchedulerFragment.newInstance("FragmentSchedulerTime",task);
        fragments.add(fragSchedulerTime);


        Fragment fragSchedulerSettings = SchedulerFragment.newInstance("FragmentSchedulerSettings",task);
        fragments.add(fragSchedulerSettings);

        return fragments;
    }

    private void setupPager() {
        List fragments = buildFragments();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        pager = (ViewPager) findViewById(R.id.viewPagerSchedulerHolder);
        pager.setAdapter(pagerAdapter);

    }

    @Override
    public void onEvent(Object event) {
        if (event.equals("back pressed")){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed(){
        // The widgets are copied into the task first, so the stored task holds their current
        // values.
        SchedulerFragment.saveAll();
        if (!saved) {
            SchedulerTask.saveSchedule(context, task);
            saved = true;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scheduler_fragment_holder);
        context = this.getBaseContext();
        Intent i = getIntent();
        themeColor = i.getIntExtra("com.vivek.droid.optimizer.color",0);

        ArrayList<SchedulerTask> tasks = SchedulerStorage.loadSchedulers(context);

        if (!i.hasExtra("id")) {
            // a new task takes the id after the last stored one
            int id = 0;
            if (tasks.size()>0) {
                // Example: if the last stored id is 4, the new task gets 5; with no stored tasks
                // it gets 0.
                id = tasks.get(tasks.size()-1).getScheduleId();
                id = id + 1;
            }
            task = new SchedulerTask(id);
            task.setAdded(true);
        } else{
            int taskID = i.getExtras().getInt("id");
            // There is no break, so if ids repeat, the last stored task with a matching id is the
            // one edited.
            for (SchedulerTask cTask : tasks){
                if (cTask.getScheduleId() == taskID){
                    task = cTask;
                }
            }
            // A task marked as not added hides the settings page's create button, since getAdded
            // becomes canCreateItem.
            task.setAdded(false);
        }

        setupPager();
        ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
        AppLogger.register(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        SchedulerFragment.saveAll();
        if (!saved) {
            SchedulerTask.saveSchedule(context, task);
            saved = true;
        }

        // SchedulerManagerActivity reacts to this event by reloading its list and rescheduling
        // alarms.
        AppLogger.post("load");
        AppLogger.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        saved = false;
    }
}
