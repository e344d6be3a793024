package com.melvonia.cleaner.actions.junkfinder;

import android.graphics.drawable.Drawable;

/**
 * One file found by the junk scan. The category is the list section it was last sorted into
 * (0 cache, 2 APK, 3 big file); the group name is the label of the app its path belongs to.
 */
public class JunkFile {
    private String name;
    private String path;
    private long size;
    private Drawable icon;
    private boolean checked = false;
    private boolean deleted = false;
    private int category = -1;
    private String packageName;
    private String groupName;

    public JunkFile() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
