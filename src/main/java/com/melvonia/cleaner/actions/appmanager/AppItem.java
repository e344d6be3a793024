/*
 * Holds an app's icon and label as given at construction, and only the label has a getter.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.graphics.drawable.Drawable;

public class AppItem {
	private String label;
	private Drawable icon;

	public AppItem(Drawable icon, String label) {
		this.icon = icon;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
