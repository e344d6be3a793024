package com.melvonia.cleaner.utils;

import java.io.File;

/** One mounted storage volume as listed by StorageUtils. */
public class StorageVolume {
    public final int index;
    public final String path;
    /** True for the built-in (non-removable) storage. */
    public final boolean internal;
    public final boolean readOnly;

    StorageVolume(int index, String path, boolean internal, boolean readOnly) {
        this.index = index;
        this.path = path;
        this.internal = internal;
        this.readOnly = readOnly;
    }

    public String getName() {
        return internal ? "Internal" : new File(path).getName();
    }
}
