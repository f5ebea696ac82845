/*
 * Binds SearchBean rows to item_park_search views, putting each bean's name and address into two
 * TextViews and reusing a recycled row when the ListView passes one.
 */
package com.solrofen.nannsmk.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.park.model.SearchBean;

import java.util.List;

/**
 * Car parks found by name, or the search history: name and address. A null list shows no rows
 * (ParkSearchModel clears the history that way).
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<SearchBean> list;

    public SearchAdapter(Context context, List<SearchBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setList(List<SearchBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; the beans' own ids are not used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_search, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.address)).setText(list.get(position).getAddress());
        return convertView;
    }
}
