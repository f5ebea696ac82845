/*
 * Shows order records from NFCOrderBean. Each row shows the order type, the date, and the amount
 * with a sign in front and 元 after it. getView recycles rows through a ViewHolder kept in the tag
 * and chooses the sign from the order type string.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.NFCOrderBean;

import java.util.List;

public class NFCOrderAdapter extends BaseAdapter {
    private Context context;
    private List<NFCOrderBean> list;

    public NFCOrderAdapter(Context context,List<NFCOrderBean> str) {
        this.context = context;
        this.list = str;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly with no null check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, unlike the adapters here that return the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled; a recycled row's holder comes back from
        // its tag.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfcrecord,
                    null);
            holder = new ViewHolder();
            holder.OrderTypeTxt = (TextView) convertView.findViewById(R.id.OrderType);
            holder.OrderTimeTxt = (TextView) convertView.findViewById(R.id.OrderTime);
            holder.OrderMoneyTxt = (TextView) convertView.findViewById(R.id.OrderMoney);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        NFCOrderBean bean = list.get(position);
        // Type "充值" gets "+" and every other type gets "-"; for example, a "充值" order of 50 reads
        // "+50元". getOrderType must not return null.
        if (list.get(position).getOrderType().equals("充值")) {
            holder.OrderMoneyTxt.setText("+"+bean.getOrderMoney()+"元");
        }else if(list.get(position).getOrderType().equals("消费")){
            holder.OrderMoneyTxt.setText("-"+bean.getOrderMoney()+"元");
        }else{
            holder.OrderMoneyTxt.setText("-"+bean.getOrderMoney()+"元");
        }
        holder.OrderTimeTxt.setText(bean.getOrderDate());
        holder.OrderTypeTxt.setText(bean.getOrderType());
        return convertView;
    }
    /**
     * Caches the three text views of one item_nfcrecord row.
     */
    public class ViewHolder{
        TextView OrderTypeTxt;
        TextView OrderTimeTxt;
        TextView OrderMoneyTxt;
    }
}
