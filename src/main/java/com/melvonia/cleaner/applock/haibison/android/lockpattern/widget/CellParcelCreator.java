/*
 * Supplies the Parcelable.Creator for LockPatternView.Cell: the framework calls createFromParcel
 * and newArray, and each one hands off to a helper that either builds a Cell through Cell's Parcel
 * constructor or allocates an empty array of the requested size.
 */
package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class CellParcelCreator implements Parcelable.Creator<LockPatternView.Cell> {
    /**
     * Creates a LockPatternView.Cell object from the given parcel.
     */
    public LockPatternView.Cell createCell(final Parcel in) {
        return new LockPatternView.Cell(in);
    }

    public LockPatternView.Cell[] newCellArray(final int size) {
        return new LockPatternView.Cell[size];
    }

    @Override
    public LockPatternView.Cell createFromParcel(final Parcel in) {
        return createCell(in);
    }

    @Override
    public LockPatternView.Cell[] newArray(final int size) {
        return newCellArray(size);
    }
}
