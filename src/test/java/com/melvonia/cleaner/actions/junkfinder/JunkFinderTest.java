/*
 * Runs the junk finder screen under Robolectric against a temporary directory registered as
 * external storage. setUp points storage at a fresh directory, installs one app and makes async
 * tasks run inline. This lets scan() click the find button, drain the main looper and get finished
 * results with no background thread. Helpers read results back from the adapter: sections turns
 * each group into one sorted line, find picks a child by path suffix, tap clicks a row to get its
 * actions dialog, and tickGroup clicks a group checkbox. Each test creates files of chosen sizes,
 * then asserts on grouping, filtering, deletion and per-file actions.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.TestApps;
import com.melvonia.cleaner.data.CleanerStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkFinderTest {
    /**
     * One mebibyte, 1048576 bytes; it is a long, so products such as 4 * MB are computed in long.
     */
    private static final long MB = 1024 * 1024;
    private File root;

    /**
     * Creates a file of exactly size bytes under root, making parent directories first. setLength
     * fixes the length without writing any content, so multi-megabyte files cost no writes. The
     * File is returned so a test can later check whether it still exists.
     */
    private File file(String path, long size) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    @Before
    public void setUp() throws Exception {
        root = Files.createTempDirectory("storage").toFile(); // Robolectric's default path holds "cache"
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Installs com.test.alpha with label Alpha, so its cache directory is grouped under
        // "Alpha". Paths of packages that are not installed land in another group, as
        // fileActionsActOnTheirFile shows.
        TestApps.install("com.test.alpha", "Alpha", false, true, 1, 1, 1);
        // Runs each AsyncTask body on the calling thread, so a scan has finished by the time the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        JunkFinderActivity.deletedCount = 0; // left by an earlier test's undestroyed screen
        JunkFinderActivity.deletedBytes = 0;
    }

    /**
     * setup() takes the screen through create, start and resume before the click. Idling the main
     * looper delivers the posted results to the adapter. The controller is returned so a test can
     * drive the lifecycle, as the deletion test does.
     */
    private ActivityController<JunkFinderActivity> scan() {
        ActivityController<JunkFinderActivity> c = Robolectric.buildActivity(JunkFinderActivity.class).setup();
        c.get().findViewById(R.id.btnFindJunkFiles).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Each section as "name: file size, ...". */
    private static List<String> sections(JunkFinderActivity a) {
        List<String> out = new ArrayList<>();
        for (int g = 0; g < a.junkAdapter.getGroupCount(); g++) {
            List<String> files = new ArrayList<>();
            for (int i = 0; i < a.junkAdapter.getChildrenCount(g); i++)
                files.add(a.junkAdapter.getChild(g, i).getName() + " " + a.junkAdapter.getChild(g, i).getSize());
            // Sorting makes each line independent of the order in which the scan walked
            // directories.
            Collections.sort(files);
            out.add(a.junkAdapter.getGroup(g).getName() + ": " + String.join(" ", files));
        }
        return out;
    }

    private static JunkFile find(JunkFinderActivity a, String path) {
        for (int g = 0; g < a.junkAdapter.getGroupCount(); g++)
            for (int i = 0; i < a.junkAdapter.getChildrenCount(g); i++)
                if (a.junkAdapter.getChild(g, i).getPath().endsWith(path)) return a.junkAdapter.getChild(g, i);
        // Fails with the searched path, so a missing file names itself in the report.
        throw new AssertionError(path);
    }

    /** Taps the file's row in the list, which opens the actions dialog for it. */
    private static FileActionsDialog tap(JunkFinderActivity a, JunkFile f) {
        for (int g = 0; g < a.junkAdapter.getGroupCount(); g++) {
            // getFlatListPosition only counts rows of expanded groups, so each group is expanded
            // before its children are clicked.
            a.junkList.expandGroup(g);
            for (int i = 0; i < a.junkAdapter.getChildrenCount(g); i++)
                if (a.junkAdapter.getChild(g, i) == f) a.junkList.performItemClick(null,
                        a.junkList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, i)), 0);
        }
        // Assumes the row click opened a FileActionsDialog as the newest dialog; the cast fails
        // otherwise.
        return (FileActionsDialog) ShadowDialog.getLatestDialog();
    }

    private static void tickGroup(JunkFinderActivity a, int g) {
        // The group view is built fresh with no convertView, so the click reaches the adapter's
        // checkbox listener for group g.
        a.junkAdapter.getGroupView(g, false, null, a.junkList).findViewById(R.id.chkboxFile).performClick();
    }

    @Test
    public void scanListsCacheApkAndBigFiles() throws Exception {
        file("Android/data/com.test.alpha/cache/a.tmp", 10);
        file("Download/setup.apk", 100);
        // 4 MB is above the default 3 MB threshold, so big.bin counts as a big file, while
        // small.txt and exactly3.bin appear in no group.
        file("Movies/big.bin", 4 * MB);
        file("Music/song.mp3", 6 * MB);
        file("Notes/small.txt", 10);
        file("Notes/exactly3.bin", 3 * MB); // not over the 3 MB threshold
        JunkFinderActivity a = scan().get();
        // No expand arrow over the group's checkbox.
        assertNull(ReflectionHelpers.getField(a.findViewById(R.id.listJunkFiles), "mGroupIndicator"));
        assertEquals(Arrays.asList("Alpha: a.tmp 10", "APK files: setup.apk 100",
                "Big files: big.bin " + 4 * MB + " song.mp3 " + 6 * MB), sections(a));

        a.sizeSpinner.setSelection(1); // 5 MB
        shadowOf(Looper.getMainLooper()).idle();
        // With the 5 MB threshold, big.bin at 4 MB drops out and only song.mp3 at 6 MB stays.
        assertEquals("Big files: song.mp3 " + 6 * MB, sections(a).get(2));
        ((CheckBox) a.findViewById(R.id.cbShowMusic)).setChecked(true); // leaves music out
        // Without song.mp3 the Big files group has no children and is removed, leaving Alpha and
        // APK files.
        assertEquals(2, sections(a).size());
    }

    @Test
    public void onlyTheTickedStoragesAreScanned() throws Exception {
        file("Movies/big.bin", 4 * MB);
        // A second storage root with one 5 MB file, registered below as a mounted, non-primary,
        // non-removable volume.
        File second = Files.createTempDirectory("storage2").toFile();
        try (RandomAccessFile r = new RandomAccessFile(new File(second, "other.bin"), "rw")) {
            r.setLength(5 * MB);
        }
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("second", second, "Second", UserHandle.SYSTEM,
                Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(false).build());
        JunkFinderActivity a = scan().get();
        LinearLayout boxes = a.findViewById(R.id.lilaSelectStorages);
        // One storage checkbox per volume, primary plus the second one.
        assertEquals(2, boxes.getChildCount());
        // Big files from both volumes share one section, and it comes first because there is no
        // app cache or APK here.
        assertEquals("Big files: big.bin " + 4 * MB + " other.bin " + 5 * MB, sections(a).get(0));

        ((CheckBox) boxes.findViewWithTag(second.getPath())).setChecked(false);
        // The checkbox is found by its tag, the volume path; rescanning after unticking it drops
        // other.bin.
        a.findViewById(R.id.btnFindJunkFiles).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Big files: big.bin " + 4 * MB), sections(a));
    }

    @Test
    public void deleteCheckedRemovesFilesAndCountsThemOnce() throws Exception {
        File apk = file("Download/setup.apk", 100);
        File big = file("Movies/big.bin", 4 * MB);
        File keep = file("Android/data/com.test.alpha/cache/a.tmp", 10);
        File gone = file("Download/gone.apk", 50);
        // Baseline of the stored cleaned total, read before any screen can add to it.
        long cleaned = new CleanerStats(RuntimeEnvironment.getApplication()).getTotalCleanedMb();
        ActivityController<JunkFinderActivity> c = scan();
        JunkFinderActivity a = c.get();
        // Groups come in the order Alpha, APK files, Big files, so indexes 1 and 2 tick setup.apk
        // (100), gone.apk (50) and big.bin (4194304): three files, 4194454 bytes, shown as 4.00
        // MB.
        tickGroup(a, 1);
        tickGroup(a, 2);
        assertEquals("Checked: 3 (4.00 MB)", ((TextView) a.findViewById(R.id.tvCheckedMB)).getText().toString());

        gone.delete(); // removed by another app first: nothing of it is freed here
        a.findViewById(R.id.btnDeleteCheckedFiles).performClick();
        assertFalse(apk.exists() || big.exists());
        assertTrue(keep.exists());
        // Only setup.apk and big.bin were deleted; gone.apk was already missing, so the count is 2
        // and the size still rounds to 4.00 MB.
        assertEquals("Deleted files: 2 (4.00 MB)", ((TextView) a.findViewById(R.id.tvDeletedMB)).getText().toString());
        assertEquals(Arrays.asList("Alpha: a.tmp 10"), sections(a));

        // Destroying the screen records its deletions in CleanerStats. A second scan that deletes
        // nothing is also destroyed, and the total must grow by 4 MB only once.
        c.pause().stop().destroy();
        scan().pause().stop().destroy();
        assertEquals(cleaned + 4, new CleanerStats(RuntimeEnvironment.getApplication()).getTotalCleanedMb());
    }

    @Test
    public void fileActionsActOnTheirFile() throws Exception {
        file("Android/data/com.test.alpha/cache/a.tmp", 10);
        file("Android/data/com.test.alpha/cache/b.tmp", 20);
        File other = file("Android/data/com.other/cache/a.tmp", 30);
        JunkFinderActivity a = scan().get();
        JunkFile alphaA = find(a, "alpha/cache/a.tmp"), alphaB = find(a, "alpha/cache/b.tmp");
        JunkFile otherA = find(a, "other/cache/a.tmp"); // in "More": no installed app for it

        // Check same ticks every file with the same name, including the a.tmp of the uninstalled
        // package, but not b.tmp.
        tap(a, alphaA).getCheckSameButton().performClick();
        assertTrue(alphaA.isChecked() && otherA.isChecked() && !alphaB.isChecked());

        // Both ticks are cleared first, so the next assertion shows only what check all did.
        otherA.setChecked(false);
        alphaA.setChecked(false);
        // Check all ticks every file in the tapped file's group, Alpha, and leaves the other group
        // alone.
        tap(a, alphaB).getCheckAllButton().performClick();
        assertTrue(alphaA.isChecked() && alphaB.isChecked() && !otherA.isChecked());

        tap(a, otherA).getOpenWithButton().performClick();
        // Open with starts an activity whose EXTRA_INTENT extra holds the view intent, as a
        // chooser does; that inner intent is unwrapped here.
        Intent view = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("com.other/cache/a.tmp"));

        tap(a, otherA).getDeleteThisButton().performClick();
        assertFalse(other.exists());
        // After the delete, the group that held the uninstalled package's file is empty and gone,
        // and the Alpha files remain.
        assertEquals(Arrays.asList("Alpha: a.tmp 10 b.tmp 20"), sections(a));
    }
}
