/*
 * Shows service points with name, address and a distance label, reusing rows through a view
 * holder. setList replaces the backing list reference. The distance string is parsed as a number,
 * so a non-empty value must be numeric.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ServicePotBean;

import java.util.List;

/**
 * Rows of service points (C002): name, address and distance. setList swaps in the list that later
 * pages are appended to.
 */
public class ServicePotAdapter extends BaseAdapter {
    private List<ServicePotBean> list;
    private Activity activity;

    public ServicePotAdapter(List<ServicePotBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Only swaps the reference; a refresh is still needed before the rows change.
     */
    public void setList(List<ServicePotBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
        // The holder keeps the three TextViews so findViewById runs only for newly inflated rows.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_service_pot, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tx_ser_pot_name);
            holder.address = (TextView) convertView.findViewById(R.id.tx_ser_pot_add);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServicePotBean bean = list.get(position);
        holder.name.setText(bean.getPotName());
        holder.address.setText(bean.getPotAdress());
        // distance is in metres; an empty one (no location) shows nothing.
        String d = bean.getDistance();
        if (d == null || d.equals("")) {
            holder.distance.setText("");
        } else if (Double.valueOf(d) > 1000) {
            // Above 1000 the value is divided by 1000 and shown with two decimals; for example,
            // "1534" becomes "1.53公里". Exactly "1000" or less stays in metres, as in "800米".
            // Double.valueOf throws NumberFormatException on a non-numeric string.
            holder.distance.setText(String.format("%.2f公里", Double.valueOf(d) / 1000));
        } else {
            holder.distance.setText(d + "米");
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
        TextView distance;
    }
}
