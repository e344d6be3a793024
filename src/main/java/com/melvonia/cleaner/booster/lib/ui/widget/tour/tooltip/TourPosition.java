package com.melvonia.cleaner.booster.lib.ui.widget.tour.tooltip;

/**
 * Side of the anchor view where a tour tip appears.
 */
public enum TourPosition {
    BOTTOM
}
