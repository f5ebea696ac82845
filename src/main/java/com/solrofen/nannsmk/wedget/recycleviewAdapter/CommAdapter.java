/*
 * A generic RecyclerView adapter that inflates every row from one layout resource and leaves
 * filling each row to the subclass's convert method. Rows read their items from a shared list that
 * addList, addBean and update change, each followed by notifyDataSetChanged. On each bind it
 * attaches a row click handler, a row long-click handler and handlers for registered child views,
 * and each one passes the bound item and position to its listener.
 */
package com.solrofen.nannsmk.wedget.recycleviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    Context mContext;
    int layoutId;
    /**
     * Starts empty; update swaps in the caller's own list object, so later addList or addBean
     * calls write into that caller's list.
     */
    List<T> list = new ArrayList<>();
    /**
     * Holds only the most recently inflated row, which is the one getView searches.
     */
    View itemView;
    RecyclerViewItemClickListener clickListener;
    RecyclerViewItemLongClickListener longClickListener;
    boolean isIgnore=false;
    RecyclerViewItemViewClickListener itemViewClickListener;
    /**
     * Keyed by child view id, one listener per id; registering the same id again replaces the
     * earlier listener.
     */
    Map<Integer,RecyclerViewItemViewClickListener> clickListenerMap=new HashMap<>();

    public CommAdapter(Context context, int layoutId) {
        mContext = context;
        this.layoutId = layoutId;
    }

    // When set, item views are inflated without the parent's layout params.
    public void lgnoreParent(boolean isignore) {
        isIgnore=isignore;
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only affects holders created after lgnoreParent is called.
        if (isIgnore) {
            itemView = LayoutInflater.from(mContext).inflate(layoutId, null,false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        return new RViewHolder(itemView);
    }


    protected abstract void convert(RViewHolder holder, int position, T item, List<T> mList);

    @Override
    public void onBindViewHolder(final RViewHolder holder,final int position) {
        // An out-of-range position passes a null item, so convert must accept null.
        convert(holder,position, position < list.size() ? list.get(position) : null,list);
        // Each handler captures the position from this bind and is replaced on every rebind.
        // clickListener is read at click time, so setting it later still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.itemClick(position < list.size() ? list.get(position) : null,position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener!=null){
                    longClickListener.itemLongClick(position < list.size() ? list.get(position) : null,position);
                }
                // Returning true consumes the long press even when no listener is set, so no plain
                // click follows it.
                return true;
            }
        });
        // A child id registered after a row was bound gets its handler only when that row is bound
        // again.
        for (final Integer layoutId: clickListenerMap.keySet()) {
            holder.getView(layoutId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListenerMap.get(layoutId).clickListener(position < list.size() ? list.get(position) : null,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public void addItemClickListener(RecyclerViewItemClickListener clickListener){
        this.clickListener=clickListener;
    }
    public void addItemLongClickListener(RecyclerViewItemLongClickListener longClickListener){
        this.longClickListener=longClickListener;
    }

    public void addItemViewClickListener(int viewId,RecyclerViewItemViewClickListener listener){
        clickListenerMap.put(viewId,listener);
    }

    public void addList(List<T> beans){
        // Null or empty input is ignored and causes no refresh.
        if (beans!=null&&beans.size()!=0){
            list.addAll(beans);
            notifyDataSetChanged();
        }
    }
    public void addBean(T bean){
       // A null bean is not added but still triggers a refresh.
       if (bean !=null)
           list.add(bean);
       notifyDataSetChanged();
    }

    public void update(List<T> beans){
        if (beans!=null){
            this.list=beans;
            notifyDataSetChanged();
        }
    }

  public   <V extends View> V getView(int id){
        // Returns null before any row is inflated. The cast to V is unchecked, so a wrong type
        // fails only where the result is used.
        return itemView!=null?(V) itemView.findViewById(id):null;
    }

    public List<T> getList() {
        return list;
    }
}
