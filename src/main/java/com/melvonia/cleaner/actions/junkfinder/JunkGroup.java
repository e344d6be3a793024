/*
 * A JunkFile that stands for one group in the junk list, built either around a list of child files
 * or around a list of extras with a flag. It keeps its own name, icon, path, size and checked
 * state, and overrides the matching JunkFile accessors to read and write these fields.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class JunkGroup extends JunkFile {

    private String name;
    private ArrayList<JunkFile> children;
    private ArrayList extras;
    private Drawable icon;
    private String path;
    private long size;
    private boolean checked;
    private boolean flagged = false;

    /**
     * Stores the given list itself, not a copy, so files that groupCacheFiles adds later through
     * getChildren land in this group.
     */
    public JunkGroup(String name, ArrayList<JunkFile> files, Drawable icon) {
        this.name = name;
        this.children = files;
        this.icon = icon;
    }

    /**
     * This constructor leaves children null; path stays null and size stays 0 until they are set.
     */
    public JunkGroup(String name, ArrayList extras, Drawable icon, boolean flagged) {
        this.name = name;
        this.extras = extras;
        this.icon = icon;
        this.flagged = flagged;
    }

    public ArrayList getExtras() {
        return extras;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    public void setChildren(ArrayList<JunkFile> children) {
        this.children = children;
    }

    @Override
    public void setChecked(boolean check) {
        this.checked = check;
    }

    public ArrayList<JunkFile> getChildren() {
        return children;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return size;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
