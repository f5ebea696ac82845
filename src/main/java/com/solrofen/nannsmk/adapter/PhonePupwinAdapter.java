/*
 * Lists earlier phone numbers in a popup, one text row per entry showing his_value.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.lifecharge.bean.HistoryPhoneBean.ListBean;

import java.util.List;

/**
 * Numbers topped up before (U033 his_value), listed in the phone number popup.
 */
public class PhonePupwinAdapter extends BaseAdapter {
    private Activity activity;
    private List<ListBean> list;

    public PhonePupwinAdapter(Activity activity, List<ListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty popup.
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
        // A recycled row is reused; its only text is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_phone_history, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_phoneno)).setText(list.get(position).getHis_value());
        return convertView;
    }
}
