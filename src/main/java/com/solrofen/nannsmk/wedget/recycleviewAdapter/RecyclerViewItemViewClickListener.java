/*
 * Callback for a registered child view's click, with item and position.
 */
package com.solrofen.nannsmk.wedget.recycleviewAdapter;

public interface RecyclerViewItemViewClickListener<T>{
     void clickListener(T item,int position);
}
