/*
 * Turns a list of BalRecBean records into rows of the item_balrecord layout, each showing type,
 * date, signed amount and balance after the transaction. Row views are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.solrofen.nannsmk.iebalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.iebalance.bean.BalRecBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class BalAdapter extends BaseAdapter {
    private Context context;
    private List<BalRecBean> list;
    public BalAdapter(Context context, List<BalRecBean> l) {
        this.context = context;
        list = l;
    }
    /**
     * This only swaps the reference. The list view redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setList(List<BalRecBean> e) {
        this.list = e;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list != null ? list.size() : 0;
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
        BalAdapter.ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Otherwise its holder is
        // read back from the tag set here.
        if (convertView == null) {
            holder = new BalAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_balrecord, null);
            holder.Balname_txt = (TextView) convertView.findViewById(R.id.OrderType);
            holder.Baltime_txt = (TextView) convertView.findViewById(R.id.Ordertime);
            holder.Balbel_txt = (TextView) convertView.findViewById(R.id.money_txt);
            holder.Balamt_txt = (TextView) convertView.findViewById(R.id.OrderMoney);
            convertView.setTag(holder);
        } else {
            holder = (BalAdapter.ViewHolder) convertView.getTag();
        }
        String balrec=StringUtils.changeMoney(list.get(position).getTr_amt(),2);
        holder.Baltime_txt.setText(list.get(position).getTr_date());
        holder.Balname_txt.setText(list.get(position).getTr_type());
        // The sign is judged on the raw amount string, which only needs to contain "-" somewhere.
        // For example, "-3" shows the formatted value as is, while "12.5" gets a leading "+".
        if (list.get(position).getTr_amt().indexOf("-") >= 0){
            holder.Balamt_txt.setText(balrec);
        }else {
            holder.Balamt_txt.setText("+"+balrec);
        }
        // Records whose type equals 退款 have the "+" removed again, whatever the sign of the
        // amount.
        if (list.get(position).getTr_type().equals("退款")){
            holder.Balamt_txt.setText(balrec);
        }
        String afterbal= StringUtils.changeMoney(list.get(position).getAfter_amt(),2);
        holder.Balbel_txt.setText("余额"+afterbal);
        return convertView;
    }
    public class ViewHolder {
        TextView Balname_txt, Baltime_txt, Balamt_txt, Balbel_txt;
    }
}
