/*
 * Adapts the transaction list built by DetailListModel into rows showing type, signed amount,
 * balance after the transaction, and date. Rows are recycled through a ViewHolder kept in the view
 * tag. DetailListModel calls setList with the grown list and then notifyDataSetChanged when a
 * later page arrives. Amounts and balances are formatted by StringUtils.changeMoney with 2 as the
 * second argument.
 */
package com.solrofen.nannsmk.cardbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.cardbalance.model.CardBalanceBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class CardDetailAdapter extends BaseAdapter {
    private Context context;
    private List<CardBalanceBean> list;

    public CardDetailAdapter(Context context, List<CardBalanceBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<CardBalanceBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cardbalance_item, null);
            holder.order_amt = (TextView) convertView
                    .findViewById(R.id.order_amt);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.balance_tx = (TextView) convertView.findViewById(R.id.balance_tx);
            holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String tr_amt = list.get(position).getTr_amt();
        String balance = list.get(position).getBalance();
        // Both texts are cleared first because a recycled row would otherwise keep the last row's
        // values when this row has an empty balance or amount.
        holder.balance_tx.setText("");
        holder.order_amt.setText("");
        if (!balance.equals("")) {
            holder.balance_tx.setText("余额：" + StringUtils.changeMoney(balance,2));   //余额
        }
        // Only type code "01" counts as a top-up with a "+" sign; any other code, including an
        // empty one, is shown as spending with "-". For example, tr_type "01" and tr_amt "500"
        // show "+" followed by changeMoney("500", 2).
        if (list.get(position).getTr_type().equals("01")) {
            holder.order_type.setText("充值");
            if (!tr_amt.equals("")) {
                holder.order_amt.setText("+" + StringUtils.changeMoney(tr_amt,2));   //金额
            }
        } else {
            holder.order_type.setText("消费");
            if (!tr_amt.equals("")) {
                holder.order_amt.setText("-" + StringUtils.changeMoney(tr_amt,2));   //金额
            }
        }


        // The date is shown exactly as the server sent it.
        holder.time.setText(list.get(position).getTr_date());   //时间

        return convertView;
    }

    class ViewHolder {
        TextView order_amt, time, balance_tx, order_type;
    }

}
