/*
 * Callback receiving a row's item, possibly null, and its position.
 */
package com.solrofen.nannsmk.wedget.recycleviewAdapter;

public interface RecyclerViewItemClickListener<T> {
    void itemClick(T item,int position);
}
