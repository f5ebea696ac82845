/*
 * Adapts a list of CommmCardBean into rows that show each card's masked number followed by its
 * remark, which CardBalanceModel fills with the card type. Rows are recycled through a ViewHolder
 * stored in the view's tag, so a row is inflated only when no convertView is offered. getCount
 * treats a null list as empty.
 */
package com.solrofen.nannsmk.cardbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CommmCardBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private Context context;
    List<CommmCardBean> list;

    public BalanceAdapter(List<CommmCardBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // No recycled row: inflate one and cache its TextView in a new holder; otherwise reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.carbalance_item, null);
            holder.cardno = (TextView) convertView.findViewById(R.id.cardno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!list.get(position).getCard_no().equals("")) {
            // The card number goes through StringUtils.Desensit with the arguments 4 and 8, then a
            // space and the remark are appended.
            holder.cardno.setText(StringUtils.Desensit(list.get(position).getCard_no(), 4, 8) + " " + list.get(position).getRemark());   //卡号
        } else {
            // Clears the text so a recycled row does not keep the previous card's number.
            holder.cardno.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView cardno;
    }
}
