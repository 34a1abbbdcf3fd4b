/*
 * Vertical letter strip beside an indexed list. setSourceData computes each entry's pinyin and
 * tag, sorts the list in place and rebuilds the drawn letters. A touch maps the finger's y to a
 * letter cell; that letter shows in the hint view, and the attached layout manager scrolls to the
 * first entry with that tag. The list, hint view and layout manager are held by reference, so the
 * list given must be the one the adapter shows. setSourceData has to be called again whenever that
 * list is replaced.
 */
package com.callalin.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import hb.IndexableBase;

/**
 * The A-Z bar beside a contact list. setSourceData gives every entry its pinyin and section letter
 * and sorts the list (pinned entries first, then A-Z, then "#"); touching a letter shows it in the
 * hint view and scrolls the list to the first entry of that letter.
 */
public class IndexBar extends View {
    private static final String[] ALL_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Created on first use and shared by every bar; it is only touched while holding the class
     * lock in toPinyin.
     */
    private static Transliterator toLatin;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as the full A-Z plus # set and is only ever swapped for a new list by updateLetters,
     * never edited in place.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList(ALL_LETTERS));
    private List<? extends IndexableBase> sourceData;
    private boolean needRealIndex;
    private TextView hintView;
    private LinearLayoutManager layoutManager;
    /**
     * -1 while no finger is down; otherwise it is the cell drawn highlighted.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** The view that shows the letter under the finger; hidden when the finger lifts. */
    public IndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /** true: only the letters that occur in the data are drawn; false: always A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        // Before setSourceData has run, sourceData is null, so this keeps the full set.
        updateLetters();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Indexes and sorts the list in place; the same list is then handed to the adapter. */
    public IndexBar setSourceData(List<? extends IndexableBase> data) {
        sourceData = data;
        if (data != null) {
            for (IndexableBase item : data) {
                if (item.isNeedToPinyin()) {
                    String pinyin = toPinyin(item.getTarget());
                    item.setBaseIndexPinyin(pinyin);
                    // The tag is the first pinyin character if it is A-Z, else #. For example,
                    // "bob" gives pinyin BOB and tag B, "7up" gives 7UP and tag #, and empty text
                    // gives tag #.
                    String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                    item.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
                } else {
                    // Null pinyin and tag keep these entries out of the real letter list and out
                    // of getPositionOfLetter matches.
                    item.setBaseIndexPinyin(null);
                    item.setBaseIndexTag(null);
                }
            }
            try {
                // Sorting needs a mutable list; a list that throws UnsupportedOperationException
                // keeps its given order but is still indexed.
                Collections.sort(data, ORDER);
            } catch (UnsupportedOperationException e) {
                // a read-only list keeps its order
            }
        }
        // Also runs for null data, which falls back to the full letter set.
        updateLetters();
        return this;
    }

    /** Upper-case ASCII letters of the text (Chinese characters by their pinyin). */
    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String latin;
        try {
            // Creation and use share one class-wide lock, so concurrent calls never use the shared
            // instance at the same time.
            synchronized (IndexBar.class) {
                if (toLatin == null) {
                    // Han-Latin turns Chinese characters into pinyin with tone marks, then
                    // Latin-ASCII strips the marks to plain ASCII.
                    toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                latin = toLatin.transliterate(text.trim());
            }
        } catch (RuntimeException | LinkageError e) {
            // If the transliterator cannot be created or fails, the trimmed text is used
            // unchanged.
            latin = text.trim();
        }
        // Spaces between syllables are removed, and Locale.ROOT keeps upper-casing the same in
        // every locale; for example, "zhang san" becomes ZHANGSAN.
        return latin.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Entries without pinyin compare equal to each other and sort before every pinyin entry. Among
     * the rest, # entries go last and the others compare by their full pinyin. Collections.sort is
     * stable, so equal entries keep their given order.
     */
    private static final Comparator<IndexableBase> ORDER = (a, b) -> {
        boolean pa = a.isNeedToPinyin();
        boolean pb = b.isNeedToPinyin();
        if (!pa || !pb) {
            return pa == pb ? 0 : (pa ? 1 : -1);
        }
        boolean ha = "#".equals(a.getBaseIndexTag());
        boolean hb = "#".equals(b.getBaseIndexTag());
        if (ha != hb) {
            return ha ? 1 : -1;
        }
        // Both pinyin values are non-null here because setSourceData sets them for every entry
        // that needs pinyin before sorting.
        return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
    };

    private void updateLetters() {
        // Real letters follow first appearance in the sorted data, so they come out A-Z with #
        // last.
        if (!needRealIndex || sourceData == null) {
            letters = new ArrayList<>(Arrays.asList(ALL_LETTERS));
        } else {
            List<String> real = new ArrayList<>();
            for (IndexableBase item : sourceData) {
                String tag = item.getBaseIndexTag();
                if (tag != null && !real.contains(tag)) {
                    real.add(tag);
                }
            }
            letters = real;
        }
        invalidate();
    }

    /** The letters drawn on the bar. */
    public List<String> getLetters() {
        // Read-only view of the current list; updateLetters later swaps in a new list, so a view
        // taken earlier keeps showing the old letters.
        return Collections.unmodifiableList(letters);
    }

    /** Position in the source data of the first entry with the letter, or -1. */
    public int getPositionOfLetter(String letter) {
        if (sourceData == null) {
            return -1;
        }
        // Linear scan from the top; because the data is sorted, the first match is the start of
        // that section.
        for (int i = 0; i < sourceData.size(); i++) {
            if (TextUtils.equals(letter, sourceData.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height inside the padding; for example, 540px
        // over 27 letters gives 20px per cell.
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            // Same centring as a section header: the baseline sits below the cell centre by half
            // the text height.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            paint.setColor(i == pressedIndex ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
                // With 20px cells and paddingTop 10, a touch at y=55 gives (55-10)/20 = 2, the
                // third letter. Touches above or below the bar clamp to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // The hint and scroll fire only when the finger enters a new cell, not on every
                // move event.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onLetterTouched(letters.get(index));
                    invalidate();
                }
                // Consuming DOWN keeps the following MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Shows the letter and scrolls the list to its first entry. */
    public void onLetterTouched(String letter) {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(letter);
        }
        int position = getPositionOfLetter(letter);
        // A letter with no entries, which can happen when the full A-Z set is shown, still appears
        // in the hint but does not scroll.
        if (position >= 0 && layoutManager != null) {
            // Offset 0 puts the entry's top at the top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
