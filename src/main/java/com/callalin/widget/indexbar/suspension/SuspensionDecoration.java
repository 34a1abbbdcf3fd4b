/*
 * Item decoration that opens and paints a section header strip above each list entry that starts a
 * new section tag, and paints a pinned copy of the current section's header over the top of the
 * list. getTitleAt is the single rule for where a header belongs. getItemOffsets uses it to open a
 * gap of titleHeight above the view, and onDraw paints into that gap. onDrawOver calls it on the
 * next position to push the pinned header up. All three read the same data list, so that list must
 * match the adapter's items in order and size.
 */
package com.callalin.widget.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import hb.IndexableBase;

/**
 * Draws the section letter above the first entry of each letter of an indexed list, and keeps the
 * current section's letter pinned at the top while scrolling.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Looked up directly by adapter layout position, so it has to hold the adapter's items in the
     * same order.
     */
    private List<? extends IndexableBase> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int paddingStart;

    public SuspensionDecoration(Context context, List<? extends IndexableBase> data) {
        this.data = data;
        // Strip height and text inset are fixed in dp and converted once to pixels; for example,
        // 28dp at density 2.0 gives 56px.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        paddingStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(0xFFF0F0F0);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setData(List<? extends IndexableBase> data) {
        this.data = data;
        return this;
    }

    public SuspensionDecoration setTitleBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitleTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** The letter whose title sits above the entry, or null when none is drawn there. */
    public String getTitleAt(int position) {
        // Out-of-range positions, such as a view laid out before setData catches up, get no header
        // instead of throwing.
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        IndexableBase item = data.get(position);
        String tag = item.getSuspensionTag();
        if (!item.isShowSuspension() || TextUtils.isEmpty(tag)) {
            return null;
        }
        if (position == 0) {
            return tag;
        }
        IndexableBase previous = data.get(position - 1);
        // A header appears only where the tag changes: for tags A, A, B at positions 0 to 2,
        // position 0 gets A, 1 gets null and 2 gets B. A previous item that does not show a
        // suspension never counts as the same section.
        return previous.isShowSuspension() && TextUtils.equals(tag, previous.getSuspensionTag()) ? null : tag;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top inset is set, and only where getTitleAt finds a header, so a gap exists
        // exactly where onDraw will paint.
        outRect.set(0, getTitleAt(position) != null ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            String title = getTitleAt(params.getViewLayoutPosition());
            if (title != null) {
                // The strip sits directly above the child's top margin, inside the space opened by
                // getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, bottom, title);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0 || data == null) {
            return;
        }
        // Child 0 is the topmost visible view, and its section is the one pinned.
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        if (position < 0 || position >= data.size()) {
            return;
        }
        IndexableBase item = data.get(position);
        String tag = item.getSuspensionTag();
        if (!item.isShowSuspension() || TextUtils.isEmpty(tag)) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next section's title pushes the pinned one up
        if (position + 1 < data.size() && getTitleAt(position + 1) != null
                && first.getBottom() < top + titleHeight) {
            // Example: titleHeight 56, paddingTop 0, first child bottom at 30, and the next
            // position starts a new section. top becomes -26, so the pinned strip slides up and is
            // cut off as the next header reaches it.
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + titleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String title) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline below
        // the strip centre by half the text height, centring the glyphs vertically.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(title, left + paddingStart, baseline, textPaint);
    }
}
