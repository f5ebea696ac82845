/*
 * Shows parking entries as rows that carry the plate and a background image chosen from the bind
 * state and the on/off state. Instead of reusing convertView, getView keeps one view per position
 * in lmap and returns the same instance each time that position is asked for again. The background
 * and the plate are set again on every call.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ParkMessBean;

import java.util.HashMap;
import java.util.List;

public class ParkListAdapter extends BaseAdapter {
    Context context;
    List<ParkMessBean> list;

    /**
     * Maps each position to the row view built for it; entries are never removed, so every
     * position ever shown keeps its view for the adapter's lifetime.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public ParkListAdapter(Context context, List<ParkMessBean> str) {
        this.context = context;
        this.list = str;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder;
        // The first call for a position inflates a new row and caches it; for example, after
        // positions 0 to 9 are shown, scrolling back to 3 returns the view stored under key 3, and
        // convertView is ignored.
        if (lmap.get(position) == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_park,
                    null);
            holder.parkPlate = (TextView) v.findViewById(R.id.parkPlate);
            holder.park_rl = (RelativeLayout) v.findViewById(R.id.park_rl);
            v.setTag(holder);
            lmap.put(position, v);
        } else {
            v = lmap.get(position);
            holder = (ViewHolder) v.getTag();
        }

        // bindState "1" with state "0" shows the opened image and with state "1" the closed image.
        // bindState "0" shows the under-review image, and "2" shows the review-failed image. Any
        // other combination leaves that cached view's earlier background.
        if (list.get(position).getBindState().equals("1") && list.get(position).getState().equals("0")) {//已开启
            holder.park_rl.setBackgroundResource(R.drawable.yikaiqi);
        } else if (list.get(position).getBindState().equals("1") && list.get(position).getState().equals("1")) {//已关闭
            holder.park_rl.setBackgroundResource(R.drawable.yiguanbi);
        } else if (list.get(position).getBindState().equals("0")) {//审核中
            holder.park_rl.setBackgroundResource(R.drawable.shensuzhong_2x);
        } else if (list.get(position).getBindState().equals("2")) {//审核失败
            holder.park_rl.setBackgroundResource(R.drawable.shensufail_2x);
        }

        holder.parkPlate.setText(list.get(position).getParkPlate());
        return v;
    }


    /**
     * Holds the plate text and the background layout found in one item_park row.
     */
    public class ViewHolder {
        Button cancelBtn;
        TextView parkPlate;
        RelativeLayout park_rl;
    }
}
