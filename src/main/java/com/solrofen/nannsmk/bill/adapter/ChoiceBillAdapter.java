/*
 * Feeds a grid with one text cell per string in the given list, reusing cells through a holder
 * stored in each view's tag.
 */
package com.solrofen.nannsmk.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

import java.util.List;

public class ChoiceBillAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;

    public ChoiceBillAdapter(Context mContext, List<String> list) {
        super();
        this.mContext = mContext;
        this.list = list;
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

    /**
     * A new cell is inflated and its `TextView` looked up once. A recycled cell gets the holder
     * back from its tag, and in both cases the text is set for the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 没有convertView就初始化GridView的Item
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_choicepark, null);
            holder.tv_item = convertView.findViewById(R.id.tv_park);
            holder.tv_item.setText(list.get(position));
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_item.setText(list.get(position));
        }
        return convertView;

    }

    /**
     * View Holder,方便重用
     */
    class ViewHolder {
        /**
         * Cached lookup of the cell's text view, so recycled cells skip `findViewById`.
         */
        public TextView tv_item;

    }
}
