/*
 * Lists the goods of one order, one row per bean, with no view holder. Each bind looks up the
 * row's views by id again, fills name, "x" plus quantity and "￥" plus price, then hands the
 * thumbnail to xUtils with the shared ImgeLoader option.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.MallOrderBean;
import com.solrofen.nannsmk.utils.ImgeLoader;

import java.util.List;

import org.xutils.x;

/**
 * Goods of one old mall order: name, quantity, unit price and thumbnail (same row as the pick-up
 * goods list).
 */
public class MallOrDetailAdapter extends BaseAdapter {
    private Context context;
    private List<MallOrderBean> list;

    public MallOrDetailAdapter(Context context, List<MallOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list instead of throwing.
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
            // A recycled row is reused as is, because every field in it is overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopbill_child, null);
        }
        MallOrderBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getOrderName());
        ((TextView) convertView.findViewById(R.id.num_tv)).setText("x" + bean.getOrderNum());
        ((TextView) convertView.findViewById(R.id.money_tv)).setText("￥" + bean.getCardPrice());
        // xUtils loads the image into the reused ImageView asynchronously, using the URL of the
        // bean at this position.
        x.image().bind((ImageView) convertView.findViewById(R.id.pic_img), bean.getUrl(), ImgeLoader.getOption());
        return convertView;
    }
}
