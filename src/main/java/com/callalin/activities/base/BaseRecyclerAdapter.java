/*
 * Keeps the items in its own list and pairs each change method with the matching RecyclerView
 * notify call, so the view stays in step with the data. Row taps are resolved to items at the
 * moment they happen.
 */
package com.callalin.activities.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: subclasses make the holders and bind one item in
 * onBindItemView.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected ItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBindItemView(VH holder, int position);

    /**
     * A tap on a row goes to the item click listener (set before or after binding); a subclass
     * that sets its own row listener in onBindItemView replaces this one.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time, not the bound one, so rows that moved after inserts
            // or removals still report their current item; a row being removed reports nothing.
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION && pos < items.size()) {
                itemClickListener.onClick(items.get(pos), pos);
            }
        });
        onBindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the live list; changes made through it are not notified.
        return items;
    }

    public void addItems(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        // E.g. 10 items plus 3 new ones notifies positions 10 to 12.
        notifyItemRangeInserted(start, newItems.size());
    }

    public void addItem(T item, boolean notify) {
        items.add(item);
        // With notify false, the caller must notify later.
        if (notify) {
            notifyItemInserted(items.size() - 1);
        }
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(T item) {
        // Removes only the first item equal to the given one.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
