/*
 * Caches one market row's views so getView skips repeated lookups.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import android.widget.ImageView;
import android.widget.TextView;

class MarketViewHolder {
    ImageView icon;
    TextView title;
    TextView description;
}
