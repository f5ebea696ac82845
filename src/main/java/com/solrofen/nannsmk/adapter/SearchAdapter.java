/*
 * Fills a grid of hot search words, one cell per bean showing its potName. Cells reuse convertView
 * and look up the text view on each bind.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ServicePotBean;

import java.util.List;

/**
 * Grid of hot search words for service points (OP04 hot_name, kept in potName).
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<ServicePotBean> list;

    public SearchAdapter(Context context, List<ServicePotBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            // A new cell is inflated only when there is no recycled view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_search, null);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText(list.get(position).getPotName());
        return convertView;
    }
}
