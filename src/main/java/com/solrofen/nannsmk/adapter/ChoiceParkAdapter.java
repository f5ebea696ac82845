/*
 * Shows a list of plain strings, one per grid cell in the grid_item_choicepark layout, and reuses
 * recycled cells through a ViewHolder tag.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

import java.util.List;

public class ChoiceParkAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null, because getCount and getItem read it without a check.
     */
    private List<String> list;

    class ViewHolder {
        public TextView tv_item;
    }

    public ChoiceParkAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the string itself, so a click handler can read the chosen name directly.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_choicepark, null);
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_park);
            // The tag holds the holder, so a reused cell skips findViewById.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is the only binding per position; everything else comes from the layout.
        holder.tv_item.setText(list.get(position));
        return convertView;
    }
}
