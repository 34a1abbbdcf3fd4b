/*
 * A self-drawn grid view. onTouchEvent turns touch points into cells through cellAt, addCell fills
 * in skipped middle cells, and appendCell records each cell in pattern (the order) and drawn (a
 * 3x3 lookup) before telling the listener. Every touch-down clears the previous pattern and resets
 * the display mode, so a Wrong pattern stays visible only until the next touch. Stealth mode hides
 * the path and chosen dots unless the mode is Wrong. The view is kept square, and cell positions
 * are recomputed from the current size and padding on every call.
 */
package com.callalin.lock.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 3x3 unlock grid. The user draws a pattern by moving a finger over the dots; the listener
 * hears when drawing starts, each cell added and the finished pattern (the cells in the order
 * drawn). A cell passed over between two drawn cells (0 -> 2 passes 1) is added too, unless it is
 * already in the pattern.
 */
public class LockPatternView extends View {

    /** How the drawn pattern is shown: while drawing / as accepted, or as refused. */
    public enum DisplayMode {
        Correct, Wrong
    }

    /** Receives the drawing as it happens. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** One dot of the grid; index = row * 3 + column. */
    public static final class Cell {
        /**
         * One shared instance per position, so cells from Cell.of can be compared with == and
         * lists hold no copies.
         */
        private static final Cell[] CELLS = new Cell[9];

        static {
            for (int i = 0; i < 9; i++) {
                // i / 3 gives the row and i % 3 the column: i = 5 gives (1, 2).
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                // Positions outside the 3x3 grid are refused rather than wrapped.
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row * 3 + column];
        }

        public int getIndex() {
            // The inverse of the table index: (2, 1) gives 7.
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * ARGB colors: COLOR_DOT is for idle dots, and the other two are for the pattern in each
     * DisplayMode.
     */
    private static final int COLOR_DOT = 0xFFBDBDBD;
    private static final int COLOR_CORRECT = 0xFFFFFFFF;
    private static final int COLOR_WRONG = 0xFFE53935;

    /**
     * The cells in drawing order; each cell appears at most once, so there are never more than 9.
     */
    private final List<Cell> pattern = new ArrayList<>(9);
    /**
     * drawn[row][column] mirrors membership in pattern for constant-time checks; appendCell and
     * resetPattern change both together.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inStealthMode;
    /**
     * True between a touch-down and its up or cancel; moves outside that span are ignored.
     */
    private boolean drawing;
    /**
     * -1 until the first touch; onDraw draws the loose end only when the value is 0 or more.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in dp scaled by density: at density 2 the ring is 4 px and the path 8
        // px wide.
        float density = context.getResources().getDisplayMetrics().density;
        dotPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        // Redraws at once, so a Wrong mode set from onPatternDetected colors the finished pattern.
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /** In stealth mode the drawn path and the chosen dots are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public boolean isInStealthMode() {
        return inStealthMode;
    }

    /** The cells of the current pattern, in the order drawn. */
    public List<Cell> getPattern() {
        // A read-only copy: a list already handed out neither grows as cells are added nor lets
        // the caller change the view's list.
        return Collections.unmodifiableList(new ArrayList<>(pattern));
    }

    /** Empties the grid and tells the listener. */
    public void clearPattern() {
        resetPattern();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /**
     * Clears without telling the listener; touch-down uses it, and onPatternStart is sent instead.
     */
    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        drawing = false;
        // Resetting to Correct keeps a refused pattern from showing red on the next drawing.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side wins, so a 400x600 measure becomes 400x400. When one side is
        // UNSPECIFIED, as with the height inside a vertical scroll, the other side is used
        // instead.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredWidth();
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredHeight();
        }
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        // Padding is removed before dividing: a width of 330 with 15 px of padding on each side
        // gives 100 px cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // With those numbers, column 1 is centred at 15 + 100 + 50 = 165.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The cell whose hit circle (70% of the cell) holds the point, or null. */
    private Cell cellAt(float x, float y) {
        // Example: 100 px cells give a 35 px radius. A point 30 px from a centre hits that cell,
        // while one 40 px away hits nothing, so the gaps between dots select nothing.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Comparing squared distances avoids a square root.
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // A straight line from the last cell over the middle of another takes that one too.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Only moves of 0 or ±2 in both directions have a cell exactly halfway: (0,0) to (2,2)
            // passes (1,1), and (0,0) to (0,2) passes (0,1), but (0,0) to (1,2) passes none. Both
            // deltas cannot be 0, because the new cell is never already drawn.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                // dRow / 2 and dColumn / 2 are -1, 0 or 1 here, so the middle always lies inside
                // the grid.
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle cell already in use is crossed, not added again, which keeps every cell
                // unique.
                if (!drawn[middle.row][middle.column]) {
                    appendCell(middle);
                }
            }
        }
        appendCell(cell);
    }

    private void appendCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // Each call sends a fresh snapshot, so a bridged move fires twice: once for the middle
            // cell and once for the target.
            listener.onPatternCellAdded(getPattern());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed while the view is disabled.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts fresh: the old pattern and the Wrong mode are cleared
                // before onPatternStart.
                resetPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // The first point may already land on a dot.
                onMove(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Points batched between frames are replayed in order, so a quick swipe still
                    // picks up every dot it crossed.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        onMove(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    onMove(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    // The last point counts as well, and then the final state is reported.
                    onMove(x, y);
                    drawing = false;
                    invalidate();
                    // A gesture that hit no dot ends as cleared rather than as an empty pattern.
                    if (pattern.isEmpty()) {
                        if (listener != null) {
                            listener.onPatternCleared();
                        }
                    } else if (listener != null) {
                        listener.onPatternDetected(getPattern());
                    }
                    // Lets click listeners and accessibility see the finished gesture as a click.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    // A cancelled drawing is discarded and reported as cleared; a finished pattern
                    // is left alone.
                    clearPattern();
                }
                return true;
            default:
                // Other actions, such as a second finger going down, are not consumed.
                return false;
        }
    }

    private void onMove(float x, float y) {
        touchX = x;
        touchY = y;
        Cell cell = cellAt(x, y);
        // Dots already drawn are passed over silently.
        if (cell != null && !drawn[cell.row][cell.column]) {
            addCell(cell);
        }
        // Redrawn for every point, so the loose end follows the finger.
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Only forwards to View; onTouchEvent calls it when the touch lifts.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the smaller cell side: at 100 px, dots have a radius of 8 px, chosen dots
        // 12 px and rings 30 px.
        float size = Math.min(cellWidth(), cellHeight());
        float dotRadius = size * 0.08f;
        float ringRadius = size * 0.3f;
        // Stealth hides the pattern while drawing and once it is accepted, but a Wrong pattern is
        // still shown so the refusal is visible.
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

        if (showPath && !pattern.isEmpty()) {
            // rewind empties the path but keeps its storage, so it can be reused every frame.
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            // The loose end runs from the last cell to the finger, and only while drawing.
            if (drawing && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(color);
            // Set after setColor, which also sets alpha; otherwise the line would be fully opaque.
            pathPaint.setAlpha(160);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // In stealth mode chosen dots look like idle ones, unless the mode is Wrong.
                boolean chosen = drawn[row][column] && showPath;
                dotPaint.setColor(chosen ? color : COLOR_DOT);
                // Dots are drawn after the path so they sit on top of it.
                canvas.drawCircle(centerX(column), centerY(row), chosen ? dotRadius * 1.5f : dotRadius, dotPaint);
                if (chosen) {
                    ringPaint.setColor(color);
                    canvas.drawCircle(centerX(column), centerY(row), ringRadius, ringPaint);
                }
            }
        }
    }
}
