/*
 * Long-press callback receiving a row's item, possibly null, and its position.
 */
package com.solrofen.nannsmk.wedget.recycleviewAdapter;

public interface RecyclerViewItemLongClickListener<T> {
    void itemLongClick(T item,int position);
}
