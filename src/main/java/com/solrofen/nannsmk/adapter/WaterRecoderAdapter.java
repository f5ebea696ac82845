/*
 * Shows water payment records one row per bean: account number, amount, date and state text. The
 * amount goes through UsualUtils.changeMoney with a "元" suffix. setList replaces the backing list,
 * and no view holder is used.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.WaterRecoderBean;
import com.solrofen.nannsmk.utils.UsualUtils;

import java.util.List;

/**
 * Rows of the old water payment records (L002): account, amount, time and state.
 */
public class WaterRecoderAdapter extends BaseAdapter {
    private Activity activity;
    private List<WaterRecoderBean> list;

    public WaterRecoderAdapter(Activity activity, List<WaterRecoderBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Only swaps the reference; the list view updates after the caller refreshes it.
     */
    public void setList(List<WaterRecoderBean> list) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_water_recoder, null);
        }
        // Every bind looks up all four TextViews again and overwrites them, so recycled rows keep
        // no old values.
        WaterRecoderBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_waterno)).setText(bean.getUser_no());
        ((TextView) convertView.findViewById(R.id.money)).setText(UsualUtils.changeMoney(bean.getAmt()) + "元");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getDate());
        ((TextView) convertView.findViewById(R.id.tx_state)).setText(bean.getOrder_state_ch());
        return convertView;
    }
}
