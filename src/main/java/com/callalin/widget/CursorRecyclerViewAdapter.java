/*
 * Adapts a database Cursor to a RecyclerView, leaving subclasses to map each adapter position to a
 * cursor row in getCursorPosition and to fill holders in bindViewHolderWithCursor. The cursor, the
 * index of its _id column and the dataValid flag are shared state that swapCursor and the inner
 * DataSetObserver update before calling notifyDataSetChanged. getItemCount, getItemId and
 * onBindViewHolder read that state, giving zero or throwing when the cursor is missing, closed or
 * marked invalid. onBindViewHolder moves the cursor to the row first, so the subclass reads the
 * current row.
 */
package com.callalin.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    protected boolean dataValid;
    protected int rowIdColumnIndex;
    protected Cursor cursor;
    protected DataSetObserver observer;

    public CursorRecyclerViewAdapter(Context c) {
        context = c;
        observer = new CursorDataObserver();
    }

    public CursorRecyclerViewAdapter(Context c, Cursor cursor) {
        context = c;
        this.cursor = cursor;

        dataValid = cursor != null && !cursor.isClosed();

        // getColumnIndex yields -1 when there is no _id column, whereas swapCursor uses
        // getColumnIndexOrThrow and fails instead.
        rowIdColumnIndex = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        observer = new CursorDataObserver();
        if (this.cursor != null)
            this.cursor.registerDataSetObserver(observer);
    }

    /**
     * Maps an adapter position to a cursor row; getItemId, getItemViewType and onBindViewHolder
     * all pass positions through it, so an identity mapping returns pos unchanged.
     */
    public abstract int getCursorPosition(int pos);

    public void closeCursor() {
        // Closes only while dataValid is true, so after the observer's onInvalidated this call
        // leaves the cursor open.
        if (dataValid && getCursor() != null && !getCursor().isClosed()) {
            getCursor().close();
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    public boolean hasValidCursor() {
        return (dataValid && this.cursor != null && !this.cursor.isClosed());
    }

    public abstract void bindViewHolderWithCursor(VH holder, Cursor cursor, int position);

    public Cursor swapCursor(Cursor cursor) {
        // Passing the current cursor returns null, keeps the observer registered and sends no
        // notification.
        if (cursor == this.cursor) {
            // nothing changed
            return null;
        }
        Cursor old = this.cursor;
        // The observer is taken off the old cursor first, so that cursor's later changes no longer
        // refresh this adapter.
        if (this.cursor != null && observer != null)
            this.cursor.unregisterDataSetObserver(observer);
        this.cursor = cursor;
        if (this.cursor != null && !this.cursor.isClosed()) {
            if (observer != null)
                this.cursor.registerDataSetObserver(observer);
            // Throws when the new cursor lacks an _id column; by then this.cursor is already
            // replaced and the observer registered on it.
            rowIdColumnIndex = cursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            rowIdColumnIndex = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        // The old cursor is handed back unclosed, leaving the caller to close it.
        return old;
    }

    private class CursorDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A change on the registered cursor marks the data valid again, so getItemCount
            // re-reads the row count on the refresh.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Any of a false flag, a null cursor or a closed cursor reports an empty list.
        if (dataValid && this.cursor != null && !cursor.isClosed()) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && this.cursor != null && !cursor.isClosed()) {
            // A row that cannot be reached gives id 0, as does an invalid cursor.
            if (this.cursor.moveToPosition(getCursorPosition(position))) {
                return this.cursor.getLong(rowIdColumnIndex);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(getCursorPosition(position));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A false flag stops binding before the cursor is touched.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        int pos = getCursorPosition(position);
        new StringBuilder().append("pos =").append(pos);
        if (cursor.isClosed() || !this.cursor.moveToPosition(pos)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // The subclass receives the adapter position, not the cursor row, with the cursor already
        // on that row.
        bindViewHolderWithCursor(holder, cursor, position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        //always have stable Id because of the _id column in database
        super.setHasStableIds(true);
    }



}
