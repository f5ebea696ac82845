/*
 * Lists the stations of one route in order. Each row shows a number badge and the station name.
 * The first station is marked "起" on blue, the last "终" on red, and the rest show their 1-based
 * number. The station set through setSelectedItem is highlighted, and a bus image appears on rows
 * whose bus_state is "0". Rows are cached per position in lmap and rebound on every call.
 */
package com.solrofen.nannsmk.buscode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.buscode.model.BusLineBean;

import java.util.HashMap;
import java.util.List;

/**
 * 路线详情中的站点adapter
 */

public class BusLineAdapter extends BaseAdapter {
    private List<BusLineBean> list;
    private String[] list2;
    private Context context;
    /**
     * -1 means no station is highlighted until setSelectedItem is called.
     */
    private int selectedItem = -1;
    /**
     * Keeps one inflated row per position for the adapter's lifetime, in place of the recycled
     * convertView. setList does not clear the cache, but getView fully rebinds every row, so
     * cached rows still show current data.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public List<BusLineBean> getList() {
        return list;
    }

    public void setList(List<BusLineBean> list) {
        this.list = list;
    }

    public BusLineAdapter(List<BusLineBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        // The passed convertView is ignored. A cached row for this position is used if one exists.
        if (lmap.get(position) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.busline_item, null);
            viewHolder = new ViewHolder();
            viewHolder.station_number = convertView.findViewById(R.id.station_number);
            viewHolder.station_name = convertView.findViewById(R.id.station_name);
            viewHolder.bus_state = convertView.findViewById(R.id.bus_state);
            viewHolder.img = convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
            lmap.put(position,convertView);
        } else {
            convertView = lmap.get(position);
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last station hides img; every other station shows it.
        if (position == list.size() - 1) {
            viewHolder.img.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.img.setVisibility(View.VISIBLE);
        }
        // Selection styling is applied first and then overridden for the two ends. Selecting the
        // first or last station changes only the name colour, because their badge colour and
        // background are reset below.
        if (position == selectedItem) {
            viewHolder.station_number.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.station_number.setBackgroundResource(R.drawable.bus_circle_blue);
            viewHolder.station_name.setTextColor(context.getResources().getColor(R.color.charge_but));
        } else {
            viewHolder.station_number.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.station_number.setBackgroundResource(R.drawable.bus_circle_gray);
            viewHolder.station_name.setTextColor(context.getResources().getColor(R.color.black));
        }
        viewHolder.station_name.setText(list.get(position).getName());
        if (position == 0) {
            viewHolder.station_number.setText("起");
            viewHolder.station_number.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.station_number.setBackgroundResource(R.drawable.bus_circle_blue);
        } else if (position == list.size() - 1) {
            viewHolder.station_number.setText("终");
            viewHolder.station_number.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.station_number.setBackgroundResource(R.drawable.bus_circle_red);
        } else {
            // Middle stations show position + 1, so position 3 shows "4". The addition runs before
            // the string concatenation.
            viewHolder.station_number.setText(position + 1 + "");
        }
        // Only "0" sets the bus image. Other values clear the background.
        if (list.get(position).getBus_state().equals("0")) {
            viewHolder.bus_state.setBackgroundResource(R.drawable.busimg2x);
        } else {
            viewHolder.bus_state.setBackground(null);
        }
        return convertView;
    }


    /**
     * Changing the selection or the list does not redraw by itself. The rows update only after the
     * caller notifies the adapter.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    class ViewHolder {
        TextView station_number;
        TextView station_name;
        ImageView bus_state;
        ImageView img;
    }
}
