/*
 * ViewHolder that looks up each child view of its item by id once and keeps it in a SparseArray,
 * so rebinding a recycled row avoids repeated findViewById searches.
 */
package com.solrofen.nannsmk.wedget.recycleviewAdapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * CommAdapter 的 ViewHolder：按 id 取子 View（查过的缓存起来）
 */
public class RViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id with no view stores null, which the next call treats as a miss and searches
            // again.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }
}
