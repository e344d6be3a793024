/*
 * Draws a square 3x3 grid of dots and turns touch drags into an ordered list of cells. Each cell
 * is used at most once per drawing. onTouchEvent starts a pattern on touch down and adds cells
 * through addCellAt as the finger moves. It reports the pattern to the PatternListener on touch
 * up. onDraw paints the path and dots from the same pattern and drawn state, in the colour set by
 * the display mode and hidden in stealth mode.
 */
package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvonia.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws a pattern by dragging a finger from dot to dot.
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;

    /**
     * One dot of the grid.
     */
    public static class Cell implements Parcelable {

        public static final Parcelable.Creator<Cell> CREATOR = new CellParcelCreator();

        /**
         * Every cell is made once here, so of always returns the same object for a given position.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++)
                for (int column = 0; column < SIZE; column++)
                    CELLS[row][column] = new Cell(row, column);
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        Cell(Parcel in) {
            this(in.readInt(), in.readInt());
        }

        /**
         * @param index the cell's index, row * 3 + column
         */
        public static Cell of(int index) {
            // Maps an index to row and column, for example 7 to row 2, column 1. Index 9 gives row
            // 3, and -1 gives column -1; both are rejected by the range check.
            return of(index / SIZE, index % SIZE);
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE)
                throw new IllegalArgumentException("no cell at row " + row + ", column " + column);
            return CELLS[row][column];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(row);
            dest.writeInt(column);
        }
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * Kept alongside pattern so that checking whether a cell is used does not require searching
     * the list.
     */
    private final boolean[][] drawn = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private PatternListener listener;
    private boolean inStealthMode;
    private boolean inProgress;
    private float touchX, touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /**
     * In stealth mode the drawn dots and the path are not shown.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public boolean isInStealthMode() {
        return inStealthMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn)
            java.util.Arrays.fill(row, false);
        // Clearing also leaves wrong mode, so a new drawing starts in the normal colours.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the view square. When the height is unconstrained, the width sets the side; a 900
        // wide and 1200 high slot gives 900 by 900.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    /**
     * Adds the cell under (x, y) when the point is near its centre and the cell is not yet used.
     */
    private void addCellAt(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        // Casting to int rounds toward zero, so a point just left of or above the padding would
        // still give column or row 0. The explicit padding checks reject it, and the size checks
        // reject points beyond the grid.
        if (x < getPaddingLeft() || y < getPaddingTop() || row >= SIZE || column >= SIZE || drawn[row][column])
            return;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // Only a circle around the centre counts as a hit. With 300 px cells the radius is 105 px,
        // so a point 120 px from the centre is ignored, which lets a diagonal swipe pass between
        // dots.
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        if (dx * dx + dy * dy > hitRadius * hitRadius)
            return;
        drawn[row][column] = true;
        pattern.add(Cell.of(row, column));
        if (listener != null)
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        AccessibilityHelper.announceText(this, getContext().getString(R.string.lockpattern_cell_added));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch down starts a new pattern, which also clears the previous result and
                // its wrong mode.
                clearPattern();
                inProgress = true;
                if (listener != null)
                    listener.onPatternStart();
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inProgress)
                    break;
                // Historical points are batched into one move event; checking them as well keeps a
                // fast swipe from skipping a cell it passed over.
                for (int i = 0; i < event.getHistorySize(); i++)
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (!inProgress)
                    break;
                inProgress = false;
                // On touch up the pattern stays drawn, so the caller can still show it in wrong
                // mode. A release that hit no cell counts as cleared instead.
                if (pattern.isEmpty()) {
                    if (listener != null)
                        listener.onPatternCleared();
                } else if (listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null)
                    listener.onPatternCleared();
                break;
        }
        invalidate();
        // Returning true for touch down is what makes the view receive the following move and up
        // events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All sizes scale with the smaller cell side: the stroke is 8 % of it, a used dot has a
        // radius of 16 % and an unused one 10 %.
        float radius = Math.min(cellWidth(), cellHeight());
        int pathColor = displayMode == DisplayMode.Wrong ? 0xffe53935 : 0xff2daa65;
        // In stealth mode the path and the used dots are hidden, except in wrong mode, where the
        // failed attempt is shown.
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;

        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(pathColor);
            pathPaint.setStrokeWidth(radius * 0.08f);
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
            }
            // While the finger is still down, a line also follows it from the last cell.
            if (inProgress) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean lit = showPath && drawn[row][column];
                dotPaint.setColor(lit ? pathColor : 0xff9e9e9e);
                canvas.drawCircle(centerX(column), centerY(row), radius * (lit ? 0.16f : 0.1f), dotPaint);
            }
        }
    }
}
