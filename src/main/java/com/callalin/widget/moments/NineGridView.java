/*
 * ViewGroup that lays out at most nine square image cells. setAdapter rebuilds all children at
 * once and wires each view's click to its index. onMeasure picks the column count, row count and
 * cell size, and onLayout reuses those fields, so layout depends on a measure pass for the current
 * children.
 */
package com.callalin.widget.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Up to nine pictures of a moment: one picture is drawn large, four as 2x2, any other count in
 * rows of three. The adapter makes and fills the image views; a tap reports the picture's index.
 */
public class NineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;

    /** Supplies the pictures of one grid. */
    public abstract static class Adapter {
        public abstract int getCount();

        /**
         * The default cell view crops the image to fill its square; override this to supply
         * another view.
         */
        public ImageView generateImageView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        public abstract void onDisplayImage(Context context, ImageView imageView, int position);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    private Adapter adapter;
    private OnImageClickListener onImageClickListener;
    private final int spacing;
    private int columns;
    private int rows;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Counts above nine keep only the first nine pictures, and a null adapter just clears the
        // grid.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            // Copied to a final local so each click listener reports its own index.
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position, v);
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The image is bound after addView, so the view already has its parent when the
            // adapter fills it.
            adapter.onDisplayImage(getContext(), imageView, i);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        // With no children the grid measures zero height; with children but no horizontal room, it
        // measures just its vertical padding.
        if (count > 0 && available > 0) {
            if (count == 1) {
                columns = 1;
                rows = 1;
                // A single picture takes two thirds of the width: 300px available gives a 200px
                // square.
                cellSize = available * 2 / 3;
            } else {
                // Four pictures form a 2x2 block, but cells are still sized for three columns, so
                // the block is narrower than the width. Seven pictures give 3 columns and rows =
                // (7+2)/3 = 3.
                columns = count == 4 ? 2 : 3;
                rows = (count + columns - 1) / columns;
                // Three cells and two gaps fill the width: 300px with 8px spacing gives (300-16)/3
                // = 94px.
                cellSize = (available - 2 * spacing) / 3;
            }
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rows of cells plus the gaps between them: 3 rows of 94px with 8px gaps add 298px.
            height += rows * cellSize + (rows - 1) * spacing;
        }
        setMeasuredDimension(width, count == 0 ? 0 : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major placement; columns and cellSize come from the last onMeasure.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
