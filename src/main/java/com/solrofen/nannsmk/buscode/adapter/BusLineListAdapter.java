/*
 * Shows a list of bus routes, one row per ListBean, with the route title and its content text in
 * two text views. Rows are recycled through a view holder stored in the tag.
 */
package com.solrofen.nannsmk.buscode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.buscode.model.BusLineListResponly;

import java.util.List;

/**
 * 线路列表中的adapter
 */

public class BusLineListAdapter extends BaseAdapter {
    private List<BusLineListResponly.ListBean> list;
    private Context context;

    /**
     * Takes the context before the list, unlike the constructor of BusLineAdapter.
     */
    public BusLineListAdapter(Context context, List<BusLineListResponly.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the list shows empty.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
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
        ViewHolder viewHolder = null;
        // A row is inflated only when none is recycled. Otherwise the cached holder is reused and
        // rebound.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buslinelist, null);
            viewHolder.bus_name = convertView.findViewById(R.id.bus_name);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bus_name.setText(list.get(position).getRoute_title());
        viewHolder.line.setText(list.get(position).getContent());
        return convertView;
    }

    /**
     * Swaps the reference only. The list redraws after the caller notifies the adapter.
     */
    public void setList(List<BusLineListResponly.ListBean> list) {
        this.list = list;
    }

    class ViewHolder {
        TextView bus_name;
        TextView line;
    }
}
