package com.melvonia.cleaner.booster.lib.ui.widget.tour.tooltip;

/**
 * What closes a tour tip besides its timeout.
 */
public enum TourTrigger {
    TouchInside
}
