/*
 * The position is the item's index in the list, passed along with the item itself.
 */
package com.callalin.interfaces;

/**
 * A click on one item of a list.
 */
public interface ItemClickListener<T> {
    void onClick(T item, int position);
}
