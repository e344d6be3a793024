/*
 * Junk-finder screen that ties together the scan, the result list and deletion. onCreate finds the
 * views, starts a thread that fills appInfoMap with app icons, binds the listeners and builds the
 * storage chooser. The scan button runs a JunkScanTask that stores its results in the static
 * junkFiles. refreshList rebuilds the adapter from junkFiles through JunkScanner, using the size
 * spinner and the media boxes, and keeps expanded groups across rebuilds and pause/resume.
 * Deletion totals stay in static fields until onDestroy adds them to the cleaner stats.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.StorageVolume;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JunkFinderActivity extends Activity {
    List installedPackages;
    /**
     * Holds the results of the last scan. The scan task's background work writes it and every
     * refreshList reads it.
     */
    static ArrayList junkFiles;
    /**
     * Maps a package name to its icon. The map is synchronized because PackageInfoLoader fills it
     * on its own thread while JunkScanner reads it during a scan.
     */
    public static Map appInfoMap = Collections.synchronizedMap(new HashMap());
    ExpandableListView junkList;
    JunkListAdapter junkAdapter;
    /**
     * Holds the index of each expanded group, concatenated as decimal text: with groups 0 and 2
     * open it is "02".
     */
    protected static String expandedGroups = "";
    protected static int scrollPosition = 0;

    /**
     * Totals of this visit to the screen; onDestroy adds them to the stats once and clears them.
     */
    static int deletedCount = 0;
    static long deletedBytes = 0;
    /**
     * Set by showResults. Until then SpinnerSelectionListener ignores selections, so a selection
     * event before any scan does not build a list.
     */
    boolean loaded = false;

	/* Stuff for storage chooser */
    private LinearLayout storageLayout;
    private ArrayList storages;
    private ArrayList checkBoxes;
    /**
     * True when there are fewer than two storages. In that case no check boxes are created and
     * checkBoxes stays null.
     */
    private boolean hasSingleStorage = false;
    ProgressBar progressBar;
    public static JunkScanTask scanTask;


    /**
     * Maps the size spinner position to a byte threshold; filterByOptions keeps only files
     * strictly larger than it. Position 2 gives 10 * 1024 * 1024 = 10485760 bytes, and any
     * position above 3 gives 100 MiB.
     */
    private int thresholdForIndex(int index) {
        return index == 0 ? 3 * 1024 * 1024
                : index == 1 ? 5 * 1024 * 1024
                : index == 2 ? 10 * 1024 * 1024
                : index == 3 ? 50 * 1024 * 1024 : 100 * 1024 * 1024;
    }

    Button scanButton;
    Spinner sizeSpinner;
    private CheckBox showMusicCheckBox;
    private CheckBox showPicturesCheckBox;
    private CheckBox showVideoCheckBox;
    private ImageButton deleteButton;
    TextView deletedText;

    /**
     * Must run after onCreate has looked up the views. One FilterCheckedListener serves all three
     * media boxes, since each change needs the same full refresh.
     */
    private void bindListeners()
    {
        ScanButtonListener scanButtonListener = new ScanButtonListener(this);
        scanButton.setOnClickListener(scanButtonListener);
        sizeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        deleteButton.setOnClickListener(new DeleteCheckedListener(this));
        FilterCheckedListener filterCheckedListener = new FilterCheckedListener(this);
        showMusicCheckBox.setOnCheckedChangeListener(filterCheckedListener);
        showPicturesCheckBox.setOnCheckedChangeListener(filterCheckedListener);
        showVideoCheckBox.setOnCheckedChangeListener(filterCheckedListener);
    }

    /**
     * Keeps volumes whose internal flag is set and drops duplicates by path, so the first volume
     * with a given path wins. With two or more volumes it shows the chooser, with one check box
     * per volume, tagged with its path and checked by default.
     */
    private void loadStorages() {
        storageLayout = (LinearLayout) findViewById(R.id.lilaSelectStorages);

        List vols = com.melvonia.cleaner.utils.StorageUtils.getStorageVolumes(this);
        storages = new ArrayList();
        StorageVolume v;
        for (Object vol : vols) {
            v = (StorageVolume) vol;

            if (v.internal) {
                boolean add = true;
                Iterator v2Iterator = storages.iterator();

                while (v2Iterator.hasNext()) {
                    StorageVolume v2 = (StorageVolume) v2Iterator.next();
                    if (v.path.equals(v2.path)) {
                        add = false;
                    }
                }
                if (add) storages.add(v);
            }
        }

        if (storages.size() < 2) {
            hasSingleStorage = true;
        } else {

            hasSingleStorage = false;
            storageLayout.setVisibility(View.VISIBLE);
            checkBoxes = new ArrayList();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            for (Object storage : storages) {
                v = (StorageVolume) storage;
                CheckBox cb = new CheckBox(getActivity());
                cb.setText(v.getName());
                cb.setTag(v.path);
                cb.setButtonDrawable(null);
                cb.setCompoundDrawables(this.getResources().getDrawable(R.drawable.style_checkbox), null, null, null);
                cb.setLayoutParams(params);
                cb.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                cb.setChecked(true);
                storageLayout.addView(cb);
                checkBoxes.add(cb);
            }

        }
    }

    /**
     * Returns the paths to scan and runs on the scan task's worker thread. The list is empty if
     * every box is unchecked or no volume was found, and then the scan finds nothing.
     */
    final ArrayList getSelectedStorages() {
        ArrayList selected = new ArrayList();
        if (!hasSingleStorage) {
            Iterator iterator = checkBoxes.iterator();
            while (iterator.hasNext()) {
                CheckBox cb = (CheckBox) iterator.next();
                if (cb.isChecked()) {
                    selected.add(cb.getTag().toString());

                }
            }
        } else {
            if (storages.size() > 0)
                selected.add(((StorageVolume) storages.get(0)).path);
        }
        return selected;
    }

    /**
     * Setting a new adapter collapses every group, so this records each expanded position and the
     * scroll offset for restoreExpandedState.
     */
    private void saveExpandedState() {
        expandedGroups = "";
        for (int i = 0; i < junkList.getCount(); i++)
            if (junkList.isGroupExpanded(i))
                expandedGroups += i;
        scrollPosition = junkList.getScrollY();
    }

    /**
     * Uses the animated expandGroup(int, boolean), which exists from Ice Cream Sandwich on.
     */
    private void restoreExpandedState() {
        for (int i = 0; i < junkAdapter.getGroupCount(); i++)
            if (expandedGroups.contains("" + i)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) junkList.expandGroup(i, true);
                else junkList.expandGroup(i);
            }
    }


    /**
     * Creates a new task each time, because an AsyncTask instance can run only once.
     */
    final void startScan() {
        scanTask = new JunkScanTask(this);
        scanTask.execute();
    }


    /**
     * Saves the expanded state first, then feeds a new adapter four sections built from junkFiles:
     * cache files grouped by app, two type selections, and files above the spinner threshold minus
     * any media type whose box is checked. Each of these JunkScanner helpers skips entries marked
     * deleted, which is how deleted files leave the list. Groups are re-expanded only after
     * setAdapter, because expansion applies to the current adapter.
     */
    final void refreshList() {
        saveExpandedState();
        junkAdapter = new JunkListAdapter(getActivity(), junkList, appInfoMap, (TextView) findViewById(R.id.tvCheckedMB));
        junkAdapter.setData(JunkScanner.groupCacheFiles(this, 0, junkFiles), JunkScanner.selectJunkByType(1, junkFiles), JunkScanner.selectJunkByType(2, junkFiles),
                JunkScanner.filterByOptions(getActivity(), junkFiles, thresholdForIndex(sizeSpinner.getSelectedItemPosition()), showMusicCheckBox.isChecked(), showPicturesCheckBox.isChecked(), showVideoCheckBox.isChecked()));
        junkAdapter.setBigFiles(JunkScanner.filterByOptions(getActivity(), junkFiles, thresholdForIndex(sizeSpinner.getSelectedItemPosition()), showMusicCheckBox.isChecked(), showPicturesCheckBox.isChecked(), showVideoCheckBox.isChecked()));
        junkList.setAdapter(junkAdapter);
        restoreExpandedState();
        junkList.scrollTo(0, scrollPosition);
    }

    /**
     * Runs after refreshList when a scan finishes. Setting loaded lets later spinner selections
     * refresh the list.
     */
    final void showResults() {
        junkList.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        showMusicCheckBox.setVisibility(View.VISIBLE);
        showPicturesCheckBox.setVisibility(View.VISIBLE);
        showVideoCheckBox.setVisibility(View.VISIBLE);
        sizeSpinner.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.tvProgressUpdate).setVisibility(View.GONE);
        junkList.scrollTo(0, junkAdapter.scrollY);
        loaded = true;
    }

    Activity getActivity() {
        return this;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT > 20)
            setStatusBarColor(getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
        setContentView(R.layout.junk_finder);
        junkList = (ExpandableListView) findViewById(R.id.listJunkFiles);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        scanButton = (Button) findViewById(R.id.btnFindJunkFiles);
        sizeSpinner = (Spinner) findViewById(R.id.spinBigNumber);
        deleteButton = (ImageButton) findViewById(R.id.btnDeleteCheckedFiles);
        showMusicCheckBox = (CheckBox) findViewById(R.id.cbShowMusic);
        showPicturesCheckBox = (CheckBox) findViewById(R.id.cbShowPictures);
        showVideoCheckBox = (CheckBox) findViewById(R.id.cbShowVideo);
        deletedText = (TextView) findViewById(R.id.tvDeletedMB);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.spinner_big_numbers, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
        sizeSpinner.setAdapter(adapter);


        // Creates an empty adapter up front, so restoreExpandedState in onResume has a group count
        // to read before any scan.
        junkAdapter = new JunkListAdapter(getActivity(), junkList, appInfoMap, (TextView) findViewById(R.id.tvCheckedMB));
        // Loaded before the icon thread starts, because that thread iterates this list.
        installedPackages = getPackageManager().getInstalledPackages(0);
        Thread getAppIcons = new Thread(new PackageInfoLoader(this));
        getAppIcons.start();
        bindListeners();
        loadStorages();

        ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
    }

    /**
     * Adds the deleted bytes in whole MiB, rounding down: 5,500,000 bytes add 5. Both static
     * totals are then reset, so the next visit starts from zero.
     */
    @Override
    protected void onDestroy() {
        if (deletedBytes > 0) {
            CleanerStats cleanerStats = new CleanerStats(this);
            cleanerStats.setTotalCleanedMb(cleanerStats.getTotalCleanedMb() + (deletedBytes / 1024 / 1024));
            cleanerStats.save(true);
        }
        deletedBytes = 0;
        deletedCount = 0;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        saveExpandedState();
        super.onPause();
    }

    @Override
    protected void onResume() {
        restoreExpandedState();
        super.onResume();
    }

}
