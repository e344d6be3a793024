/*
 * Mutable holder for one cleaning pass: byte counts for junk, cache, RAM and battery, their
 * display texts, which start at "0 B", and untyped item and app lists.
 */
package com.melvonia.cleaner.main.result;

import java.util.ArrayList;
import java.util.List;

public class CleanResult {
	public long batteryBytes;
	public long cacheBytes;
	/**
	 * Starts null, unlike appList, which starts as an empty list, so readers must null-check it.
	 */
	public ArrayList cleanItems = null;
	public boolean done = false;
	public List itemList;
	public String junkSizeText = "0 B";
	public long junkBytes;
	public long ramBytes;
	public String ramSizeText = "0 B";
	public ArrayList appList = new ArrayList();
	public boolean selected = false;
}
