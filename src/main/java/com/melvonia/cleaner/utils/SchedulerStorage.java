/*
 * Every call goes back to the file. loadSchedulers reads the whole serialized list and
 * saveSchedulers replaces it. The two query methods load the list afresh and stop at the first
 * task with the flag they test. Read and write failures are printed and swallowed, so a missing or
 * unreadable file looks like an empty list to callers.
 */
package com.melvonia.cleaner.utils;

import android.content.Context;

import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerTask;
import com.melvonia.cleaner.data.WhitelistStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps SchedulerTask lists in schedulers.s inside the WhitelistStore storage directory, using Java
 * serialization.
 */
public class SchedulerStorage {


    /**
     * Returns a new empty list when the file is absent, cannot be read or cannot be deserialized.
     * The cast accepts whatever list was stored, and callers treat its elements as SchedulerTask.
     */
    public static ArrayList loadSchedulers(Context context) {
        ArrayList arrayList = new ArrayList();
        File file = new File(WhitelistStore.getStorageDir(context) + "/schedulers.s");
        if (file.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                arrayList = (ArrayList) objectInputStream.readObject();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public static void saveSchedulers(Context context, ArrayList arrayList) {
        String str = "";
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SchedulerTask schedule = (SchedulerTask) it.next();
            str = str + "task " + schedule.getScheduleId() + ", fallback=" + schedule.getExtraData() + "# ";
        }
        File file = new File(WhitelistStore.getStorageDir(context) + "/schedulers.s");
        // Opening the output stream creates or truncates the file, so the whole list replaces what
        // was stored. Each element must be Serializable, or writeObject throws an IOException that
        // is only printed.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            if (!file.exists()) {
                file.createNewFile();
            }
            objectOutputStream.writeObject(arrayList);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only that the file exists, without reading it, so this is true even when the stored
     * list is empty.
     */
    public static boolean schedulersExist(Context context) {
        return new File(WhitelistStore.getStorageDir(context) + "/schedulers.s").exists();
    }

    /**
     * Loads the full list and returns true at the first task whose getActive() is true. It returns
     * false when there are no tasks or the file is unreadable.
     */
    public static boolean hasActiveSchedulers(final Context context) {
        final ArrayList arrayList = loadSchedulers(context);
        if (context != null) {
            final Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                if (((SchedulerTask) iterator.next()).getActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan, but testing getSilent(): true as soon as any stored task reports it.
     */
    public static boolean hasPendingSchedulers(final Context context) {
        final ArrayList arrayList = loadSchedulers(context);
        if (context != null) {
            final Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                if (((SchedulerTask) iterator.next()).getSilent()) {
                    return true;
                }
            }
        }
        return false;
    }


}
