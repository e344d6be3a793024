package com.melvonia.cleaner.actions.junkfinder;

public class ScanProgress {
    // 0 while folders are scanned, 1 once the found files are processed
    public int phase = 0;
    /**
     * scanned counts every regular file visited; found counts those kept as junk candidates.
     */
    public int found = 0, scanned = 0;
}
