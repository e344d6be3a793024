/*
 * Callback through which a panel can ask for a new status bar color, given as an int.
 */
package com.melvonia.cleaner.main.listeners;

public interface StatusBarColorListener {

    void setColor(int color);

}
