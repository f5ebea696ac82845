package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ServiceTypeBean;

import java.util.List;

/**
 * Options of the service-point filter popup (distance, area or service type). The option whose
 * name equals the current choice is shown in the theme colour. change(int) only records which
 * filter tab the popup shows.
 */
public class PupWinAdapter extends BaseAdapter {
    private List<ServiceTypeBean> list;
    private Context context;
    private String select;
    private int flag;

    public PupWinAdapter(List<ServiceTypeBean> list, Context context, String select) {
        this.list = list;
        this.context = context;
        this.select = select;
    }

    public void change(int flag) {
        this.flag = flag;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pupwin, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_item);
        String name = list.get(position).getType_name();
        text.setText(name);
        text.setTextColor(context.getResources().getColor(name.equals(select) ? R.color.green_wzy : R.color.black_title));
        return convertView;
    }
}
