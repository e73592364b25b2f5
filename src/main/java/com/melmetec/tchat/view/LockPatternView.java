/*
 * Turns touch events into an ordered list of grid dots and paints it. onTouchEvent maps each touch
 * point to a dot through hit, then addCell and takeCell record it in two parallel stores, the
 * ordered pattern list and the drawn grid, and notify the listener. onDraw reads both stores plus
 * the last finger position to paint the line and the dots. All geometry is recomputed from the
 * current view size minus padding, and onMeasure keeps the view square. clearPattern resets both
 * stores and the display mode, and each accepted down event calls it first.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gesture lock pad: a 3 x 3 grid of dots that the user joins with one stroke. Each dot is
 * taken once; a dot skipped over on a straight line between two taken dots is taken with them.
 * The listener hears the stroke start, each dot added, the finished pattern and the clearing.
 * The stroke is drawn in the colour of the display mode (Correct while drawing or after a match,
 * Wrong after a mismatch).
 */
public class LockPatternView extends View {

    /**
     * Grid side; the list capacity, the drawn array, the cell table and every loop in this class
     * are sized from it.
     */
    private static final int SIZE = 3;

    private static final int COLOR_DOT = Color.rgb(0xB0, 0xB0, 0xB0);
    private static final int COLOR_CORRECT = Color.rgb(0x2F, 0x7C, 0xF6);
    private static final int COLOR_WRONG = Color.rgb(0xE5, 0x3E, 0x30);

    /** A dot of the grid; there is one instance per row and column. */
    public static final class Cell {
        /**
         * Filled once by the static block below, so of returns the same instance for a given row
         * and column, and identity comparison matches equal positions; of throws
         * ArrayIndexOutOfBoundsException for a row or column outside 0 to SIZE - 1.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        /** The pattern being drawn, or one that was accepted. */
        Correct,
        /** A pattern being shown to the user. */
        Animate,
        /** A pattern that was refused. */
        Wrong
    }

    /** Hears the user's strokes. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Dots in the order they were taken; it never exceeds SIZE * SIZE entries because a dot is
     * only added after a down event has cleared everything or while its drawn flag is false.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
    /**
     * drawn[row][column] mirrors membership in pattern, so the move handler and onDraw test a dot
     * without searching the list; the two must change together, as takeCell and clearPattern do.
     */
    private final boolean[][] drawn = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True between a down event and the up or cancel; while set, onDraw extends the line to
     * inProgressX and inProgressY, the latest finger position in view pixels.
     */
    private boolean inProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Four density-independent pixels; on a screen with density 2.0 the line is 8 px wide.
        pathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Resets the stroke without telling the listener; the touch handler sends onPatternCleared
     * itself after calling this. It also puts the mode back to Correct, so a Wrong colouring lasts
     * only until the next clear.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            for (int i = 0; i < row.length; i++) {
                row[i] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    private float cellWidth() {
        // Width of one grid column in pixels; for a 300 px view with 15 px padding on each side
        // this is (300 - 30) / 3 = 90.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        // Left padding plus the whole cells before the column plus half a cell; with the numbers
        // above, column 2 is at 15 + 180 + 45 = 240.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /** The dot under the point (within a third of a cell from its centre), or null. */
    private Cell hit(float x, float y) {
        // A dot answers to touches within a third of the smaller cell side; with 90 px cells the
        // radius is 30, so the 30 px gaps between neighbouring circles belong to no dot.
        float radius = Math.min(cellWidth(), cellHeight()) / 3;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Squared distances avoid a square root; the first dot in row-major order whose
                // circle holds the point is returned.
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Adds a dot, first taking any untouched dot lying exactly halfway on a straight line from the
     * previous dot, so a fast stroke cannot jump over it.
     */
    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A dot halfway on a straight line (e.g. the middle one from corner to corner).
            if ((Math.abs(dRow) == 2 || Math.abs(dColumn) == 2) && dRow % 2 == 0 && dColumn % 2 == 0) {
                // Halving works because both differences are even: from (0,0) to (2,2) the middle
                // is (1,1), from (0,2) to (2,2) it is (1,2); a move such as (0,0) to (2,1) has an
                // odd difference and takes nothing extra.
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle dot already taken is just crossed, so it does not appear twice.
                if (!drawn[middle.row][middle.column]) {
                    takeCell(middle);
                }
            }
        }
        takeCell(cell);
    }

    /**
     * Marks the dot, plays haptic feedback when enabled and reports the whole pattern so far.
     */
    private void takeCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets a read-only copy, so later changes to this view's list do not show
            // through it.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With input off the event is refused and no stroke state changes, so a pattern on screen
        // stays as it is.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each new touch starts from an empty pattern; the listener hears onPatternCleared
                // before onPatternStart.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // The stroke may begin between dots; the pattern then stays empty until the finger
                // reaches one.
                Cell cell = hit(event.getX(), event.getY());
                if (cell != null) {
                    addCell(cell);
                }
                inProgressX = event.getX();
                inProgressY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Cell cell = hit(event.getX(), event.getY());
                // Passing over an already taken dot does nothing, so each dot appears once.
                if (cell != null && !drawn[cell.row][cell.column]) {
                    addCell(cell);
                }
                inProgressX = event.getX();
                inProgressY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                inProgress = false;
                invalidate();
                // A stroke that touched no dot ends without a report; otherwise the listener gets
                // a copy, and the pattern stays on screen until the next down or clearPattern.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                inProgress = false;
                // A cancelled gesture drops the stroke instead of reporting it.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The largest square that fits both measured sides; when the height is unconstrained, the
        // width alone decides.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredWidth();
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Animate is painted with the Correct colour; only Wrong changes it.
        int strokeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        // Dots are an eighth of the smaller cell side: 11.25 px for 90 px cells, and 16.875 px for
        // a taken dot enlarged by 1.5.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 8;
        if (!pattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            // The trailing segment to the finger exists only mid-stroke, so after ACTION_UP the
            // line ends at the last dot.
            if (inProgress) {
                path.lineTo(inProgressX, inProgressY);
            }
            pathPaint.setColor(strokeColor);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                // Dots are drawn after the path so they sit on top of the line; taken dots use the
                // stroke colour.
                dotPaint.setColor(drawn[row][column] ? strokeColor : COLOR_DOT);
                canvas.drawCircle(centerX(column), centerY(row), drawn[row][column] ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
