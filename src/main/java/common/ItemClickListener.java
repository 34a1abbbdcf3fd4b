/*
 * Single-method interface, so Java 8 lambdas can implement it.
 */
package common;

/** A click on one item of a media list: the item's file path and its position. */
public interface ItemClickListener {
    void onItemClick(String path, int position);
}
