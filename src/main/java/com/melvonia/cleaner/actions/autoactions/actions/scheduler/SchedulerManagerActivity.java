/*
 * Lists the stored scheduler tasks and keeps their alarms in step with them. onResume rebuilds the
 * list from SchedulerStorage and registers for events. A "load" event, which the editor posts on
 * destroy, reloads the tasks and swaps in a new adapter with an animation when the count changed.
 * It then schedules or cancels each task's alarm by its active flag.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.events.AppLogger;
import com.melvonia.cleaner.events.EventReceiver;
import com.melvonia.cleaner.utils.SchedulerStorage;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

public class SchedulerManagerActivity extends Activity implements EventReceiver {

    Context context;
    ListView taskList = null;
    private TextView infoView;
    private ArrayList tasks;
    private TextView addButton;
    static boolean skipReload = false;


    /**
     * Runs on every resume, so the list, its adapter and both click listeners are rebuilt from
     * storage each time.
     */
    private void setupList() {
        taskList = (ListView) findViewById(R.id.lvScheduler);
        infoView = (TextView) findViewById(R.id.tvInfoDetails);
        addButton = (TextView) findViewById(R.id.btnAddScheduler);
        taskList.setTag("");

        ViewUtils.animateList(context, taskList, true, 0);



        addButton.setOnClickListener(new AddTaskClickListener(this));
        tasks =  SchedulerStorage.loadSchedulers(context);
        SchedulerAdapter taskAdapter = new SchedulerAdapter(context, tasks);
        taskList.setAdapter(taskAdapter);
        taskList.setOnItemClickListener(new TaskItemClickListener(this));


    }


    private void scheduleAll() {
        // Active tasks get their alarms set and inactive ones have them cancelled, so a task
        // switched off in the editor stops firing.
        for (SchedulerTask task : (ArrayList<SchedulerTask>) tasks){
            if (task.getActive()) {
                SchedulerTask.scheduleAlarms(context, task);
            } else {
                SchedulerTask.cancelAlarms(context, task);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color){
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(color);
    }

    @Override
    public void onEvent(Object event) {
        if (event.equals("load")) {

            int previousCount = tasks.size();
            tasks = SchedulerStorage.loadSchedulers(context);
            SchedulerAdapter taskAdapter = new SchedulerAdapter(context, tasks);

            // Only a change in count triggers the refresh: ViewUtils.animateView runs on the list,
            // and 500 ms later AdapterRefreshRunnable receives the new adapter. With an equal
            // count the new adapter is not applied, though tasks already holds the reloaded list.
            if (!(previousCount==tasks.size())) {

                ViewUtils.animateView(context, taskList, false);
                new android.os.Handler().postDelayed(
                        new AdapterRefreshRunnable(this,taskAdapter),500);

            }
            scheduleAll();

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar color is set only above LOLLIPOP_MR1, that is on API 23 and later; a
        // missing color extra gives 0.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent i = getIntent();
            int color = i.getIntExtra("com.vivek.droid.optimizer.color",0);
            setStatusBarColor(color);
        }


        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schedulers);
        context = this.getBaseContext();

    }

   @Override
   public  void onResume() {
       super.onResume();
       setupList();
       AppLogger.register(this);
       skipReload = false;
       ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
   }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, the activity gets no more "load" events once it is gone.
        AppLogger.unregister(this);
    }





}
