package com.melvonia.cleaner.applock.haibison.android.lockpattern.collect;

import java.util.ArrayList;

/**
 * Collection helpers.
 */
public class Lists {

    /**
     * Creates a new, empty, mutable {@link ArrayList}.
     */
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}
