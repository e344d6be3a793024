/*
 * Holds the icon, title and description of one market row; the click listener picks its action by
 * matching the title text.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import android.graphics.Bitmap;

public class MarketItem {

    public Bitmap icon;
    public String title;
    public String description;

    public MarketItem(Bitmap icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

}
