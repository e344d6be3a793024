/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

class PlaceholderWidget {
}// PlaceholderWidget
