/*
 * Shows top-up records one row per bean, with no view holder: number, amount, time and state text.
 * setList replaces the backing list, and the list view sees the change the next time it asks for
 * count and rows.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.PhoneOrderBean;
import com.solrofen.nannsmk.utils.UsualUtils;

import java.util.List;

/**
 * Rows of the old phone top-up records (CP04): number, amount paid, time and state.
 */
public class PhoneRecoderAdapter extends BaseAdapter {
    private Activity activity;
    private List<PhoneOrderBean> list;

    public PhoneRecoderAdapter(Activity activity, List<PhoneOrderBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller still has to refresh the list view.
     */
    public void setList(List<PhoneOrderBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list.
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_phone_recoder, null);
        }
        // Every bind looks up all four TextViews again, then formats the paid amount through
        // UsualUtils.changeMoney with a "元" suffix.
        PhoneOrderBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_phoneno)).setText(bean.getRecharge_phone());
        ((TextView) convertView.findViewById(R.id.tv_phonerecharge_amt)).setText(UsualUtils.changeMoney(bean.getPayMoney()) + "元");
        ((TextView) convertView.findViewById(R.id.tv_phonerecharge_time)).setText(bean.getOrder_time());
        ((TextView) convertView.findViewById(R.id.tx_state)).setText(bean.getOrder_state_ch());
        return convertView;
    }
}
