/*
 * Shows parking payment history from ParkRecordsBean entries. Each row shows the address, plate,
 * time, a status text and the amount with a minus sign in front. Rows are inflated from
 * item_parkhis once and then recycled through a ViewHolder kept in the tag.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ParkRecordsBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class ParkHisAdapter extends BaseAdapter {
    private Context context;
    private List<ParkRecordsBean> list;

    public ParkHisAdapter(Context context, List<ParkRecordsBean> str) {
        this.context = context;
        this.list = str;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it with no guard.
        return list.size();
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
        ViewHolder holder;
        // New rows look up all five text views once; recycled rows read them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parkhis,
                    null);
            holder = new ViewHolder();
            holder.AddressTxt = (TextView) convertView.findViewById(R.id.address);
            holder.plateTxt = (TextView) convertView.findViewById(R.id.plate);
            holder.TimeTxt = (TextView) convertView.findViewById(R.id.time);
            holder.StateTxt = (TextView) convertView.findViewById(R.id.state);
            holder.MoneyTxt = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The amount goes through StringUtils.changeMoney with 2 as its second argument, and every
        // record shows a leading "-".
        holder.MoneyTxt.setText("-"+ StringUtils.changeMoney(list.get(position).getMoney(), 2));
        holder.plateTxt.setText(list.get(position).getPlate());
        holder.TimeTxt.setText(list.get(position).getTime());
        // State "0" reads as paid, "1" as deduction not completed, and "2" as refunded; any other
        // value sets no text here. getState must not return null.
        if(list.get(position).getState().equals("0")){
            holder.StateTxt.setText("缴费成功");
        }else if(list.get(position).getState().equals("1")){
            holder.StateTxt.setText("未成功扣款");
        }else if(list.get(position).getState().equals("2")){
            holder.StateTxt.setText("已退款");
        }
        holder.plateTxt.setText(list.get(position).getPlate());
        holder.AddressTxt.setText(list.get(position).getAddress());
        return convertView;
    }

    /**
     * Caches the five text views of one item_parkhis row.
     */
    public class ViewHolder {
        TextView AddressTxt;
        TextView plateTxt;
        TextView TimeTxt;
        TextView MoneyTxt;
        TextView StateTxt;
    }
}
