package com.melvonia.cleaner.actions.junkfinder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melvonia.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JunkScanner {
    private static long largeFileSize = 512 * 1024;

    // Some file extensions of music files
    private static String[] audioExtensions = new String[]{"mp3", "wav", "wma", "ogg", "au", "ra"};
    private static String[] imageExtensions = new String[]{"png", "jpg", "tif", "bmp", "raw"};
    private static String[] videoExtensions = new String[]{"wmv", "mpg", "mp4", "avi", "mov", "flv", "swf", "rm", "3gp", "mts"};

    /**
     * Progress and task are static, so only one scan may run at a time.
     */
    private static int counter = 0;
    private static String[] hiddenFolders = new String[]{".android_secure", ".data", "DCIM", "Android/data"};
    private static ScanProgress progress;
    private static JunkScanTask scanTask;

    /**
     * Type 0 gives cache and .tmp files, type 2 gives APKs, any other type an empty list; deleted
     * files are skipped and matches get that category set.
     */
    public static ArrayList selectJunkByType(int type, ArrayList files) {
        switch (type) {

            case 0:
                ArrayList tmpFiles = new ArrayList();
                Iterator iterator = files.iterator();

                while (iterator.hasNext()) {
                    JunkFile file = (JunkFile) iterator.next();
                    if (!file.isDeleted()) {
                        //Temp files
                        if (file.getPath().contains("cache") || file.getName().contains("cache")) {
                            tmpFiles.add(file);
                            file.setCategory(0);
                        } else if (file.getName().length() > 3)
                            if (file.getName().substring(file.getName().length() - 4, file.getName().length()).equals(".tmp")) {
                                tmpFiles.add(file);
                                file.setCategory(0);
                            }
                    }
                }
                return tmpFiles;
            case 2:
                ArrayList apkFiles = new ArrayList();
                for (JunkFile file : (ArrayList<JunkFile>) files)
                    if (!file.isDeleted() && file.getName().length() > 2) {
                        if (file.getName().endsWith(".apk")) {
                            apkFiles.add(file);
                            file.setCategory(2);
                        }
                    }
                return apkFiles;


        }
        return new ArrayList();
    }

    /**
     * Keeps non-deleted files strictly larger than minimumSize: at the 3 MiB threshold a file of
     * exactly 3,145,728 bytes is left out.
     */
    public static ArrayList filterByOptions(Activity activity, ArrayList files, int minimumSize, boolean hideMusic, boolean hidePictures, boolean hideVideo) {
        ArrayList filtered = new ArrayList();

        for (JunkFile file : (ArrayList<JunkFile>) files) {
            boolean add = true;
            if (!file.isDeleted() && file.getSize() > minimumSize) {
                // A checked option leaves files of that type out
                if (hideMusic && isAudioFile(file.getName()))
                    add = false;
                if (hidePictures && isImageFile(file.getName()))
                    add = false;
                if (hideVideo && isVideoFile(file.getName()))
                    add = false;
                if (add) {
                    filtered.add(file);
                    file.setCategory(3);
                }
            }
        }

        return filtered;
    }

    /**
     * Only type 0 builds groups: cache files go into one group per group name, in order of first
     * appearance, and files without a name go into a single "More" group. Other types give an
     * empty list.
     */
    public static ArrayList groupCacheFiles(Context context, int type, ArrayList files) {
        ArrayList groups = new ArrayList();

        boolean added = false;
        // Temporary files found next to the cache files
        ArrayList junkFiles = new ArrayList();
        switch (type) {
            case 0:

                Iterator iterator = files.iterator();

                while (iterator.hasNext()) {
                    JunkFile file = (JunkFile) iterator.next();
                    added = false;
                    if (!file.isDeleted()) {
                        //Cache folders
                        if (file.getPath().contains("cache") || file.getName().contains("cache")) {

                            if (file.getGroupName() != null) {
                                Iterator iterator2 = groups.iterator();

                                while (iterator2.hasNext()) {
                                    JunkGroup group = (JunkGroup) iterator2.next();
                                    // Does the group for this package already exist?
                                    if (group.getName().equals(file.getGroupName())) {
                                        group.getChildren().add(file);
                                        added = true;
                                    }
                                }
                                // Is package not already in the array list, if a package name has
                                // been set?
                                if (!added) {
                                    // A group is created only when no group of that name exists,
                                    // so each name appears at most once.
                                    groups.add(new JunkGroup(file.getGroupName(), new ArrayList(),
                                            file.getIcon()));
                                    ((JunkGroup) groups.get(groups.size() - 1)).getChildren().add(
                                            file);
                                    added = true;
                                }
                            }
                            // Files without a group name go to the "More" group
                            if (!added) {
                                Iterator iterator3 = groups
                                        .iterator();
                                while (iterator3.hasNext()) {
                                    JunkGroup group = (JunkGroup) iterator3.next();
                                    if (group.getName().equals("More")) {
                                        group.getChildren().add(file);
                                        added = true;
                                    }
                                }

                                if (!added) {
                                    groups.add(new JunkGroup("More", new ArrayList(), context
                                            .getResources().getDrawable(R.drawable.ic_help)));
                                    ((JunkGroup) groups.get(groups.size() - 1)).getChildren().add(
                                            file);

                                }
                            }
                            file.setCategory(0);
                        } else if (!added) {

                            if (file.getName().length() > 3)
                                if (file.getName().substring(file.getName().length() - 4, file.getName().length()).equals(".tmp")) {
                                    junkFiles.add(file);
                                    file.setCategory(0);
                                }
                        }
                    }
                }
            default:
        }

        return groups;
    }

    /**
     * Initialize an ArrayList of junk files, get a package name if possible and
     * determine an icon
     *
     * @param c context
     * @return ArrayList of junk files
     */
    private static ArrayList buildFileItems(Context c, ArrayList files, List
            packageInfos) {

        // File size is read here, once; later size filters use this value.
        ArrayList junkFiles = new ArrayList();

        for (File childFile : (ArrayList<File>) files) {
            JunkFile junkFile = new JunkFile();
            junkFile.setName(childFile.getName());
            junkFile.setPath(childFile.getAbsolutePath());
            junkFile.setSize(childFile.length());

            // For non-media files this also sets the package name on junkFile.
            Drawable icon = iconFor(c, childFile.getPath(), junkFile, packageInfos);

            junkFile.setIcon(icon);
            junkFiles.add(junkFile);
        }
        return junkFiles;
    }

    /**
     * Walks the given storage paths, then turns the candidates into JunkFile items; progress is
     * published to task throughout.
     */
    public static ArrayList scan(Context c, List
            packageInfos, ArrayList folders, JunkScanTask task) {

        ArrayList rootFolders = new ArrayList();
        progress = new ScanProgress();
        progress.phase = 0;
        scanTask = task;

        // Get the root folders of all selected storages
        for (String folder : (ArrayList<String>) folders) {
            // listFiles gives null for an unreadable root, and collectFiles skips that.
            rootFolders.add(new File(folder).listFiles());
        }

        ArrayList junkFiles = new ArrayList();

        for (File[] folder : (ArrayList<File[]>) rootFolders) {
            collectFiles(folder, junkFiles);
        }

        // Phase 1 is published before items are built, since icon and package lookup follow.
        progress.phase = 1;
        scanTask.publishScan(progress);
        return buildFileItems(c, junkFiles, packageInfos);
    }

    /**
     * Media files get a type icon by extension. Other files get the icon of the package found for
     * them, or a generic file icon.
     */
    public static Drawable iconFor(Context c, String absoluteName, JunkFile junkFile, List
            packageInfos) {
        // Set the icon for the file type from the res folder resources if it is
        // an audio, image or a video file
        if (isImageFile(absoluteName)) {

            return c.getResources().getDrawable(R.drawable.ic_picture_file);

        } else if (isAudioFile(absoluteName)) {

            return c.getResources().getDrawable(R.drawable.ic_audio_file);

        } else if (isVideoFile(absoluteName)) {

            return c.getResources().getDrawable(R.drawable.ic_video_file);

        } else {

            // Determine the package name if possible and load the icon from the
            // installed packages map
            // findPackageName sets the package name of the JunkFile object
            JunkListAdapter.findPackageName(junkFile.getPath() + junkFile.getName(), packageInfos, c, junkFile);

            if (JunkFinderActivity.appInfoMap.containsKey(junkFile.getPackageName()))
                return (Drawable) JunkFinderActivity.appInfoMap.get(junkFile.getPackageName());
            else
                return c.getResources().getDrawable(R.drawable.ic_file_dark);
        }
    }

    private static boolean isJunkCandidate(File file) {
        // Files over 3 MiB, cache files and APKs are added to the junkFiles list
        String fileName = file.toString();

        // 3145728 bytes is 3 MiB, matching the smallest size option. Cache files and APKs count at
        // any size.
        return file.length() > 3145728L || fileName.contains("cache") || fileName.endsWith(".apk");
    }

    // Recursively gather junk candidate files and report the scan progress
    private static ArrayList collectFiles(File[] files, ArrayList
            junkFiles) {
        // listFiles returns null for unreadable folders, so those are skipped without error.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    collectFiles(files[i].listFiles(), junkFiles);
                } else {
                    // Only regular files are counted, and progress is published once per file.
                    progress.scanned++;
                    if (isJunkCandidate(files[i])) {
                        junkFiles.add(files[i]);
                        progress.found++;
                    }
                    scanTask.publishScan(progress);
                }
            }
        }
        return junkFiles;
    }

    /**
     * Returns true if the filename is a music file
     *
     * @param fileName filename
     * @return true if the filename is a music file
     */
    protected static boolean isAudioFile(String fileName) {
        boolean matches = false;
        for (String ext : audioExtensions)
            if (fileName.toLowerCase().endsWith("." + ext))
                matches = true;
        return matches;
    }

    /**
     * Returns true if the filename is an image file
     *
     * @param fileName filename
     * @return true if the filename is an image file
     */
    protected static boolean isImageFile(String fileName) {
        boolean matches = false;
        for (String ext : imageExtensions)
            if (fileName.toLowerCase().endsWith("." + ext))
                matches = true;
        return matches;
    }

    /**
     * Returns true if the filename is a video file
     *
     * @param fileName filename
     * @return true if the filename is a video file
     */
    protected static boolean isVideoFile(String fileName) {
        boolean matches = false;
        for (String ext : videoExtensions)
            if (fileName.toLowerCase().endsWith("." + ext))
                matches = true;
        return matches;
    }
}
