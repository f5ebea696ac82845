/*
 * Binds CardCouponsBean records to rows of the expired-or-used coupon list, reusing each inflated
 * item_invaildcoupons row through a ViewHolder stored as its tag. For each row, getView picks a
 * background drawable and the amount text from the type and small type. It then sets a status
 * badge from the use state: "0" gives the expired image and any other value the used image.
 * Converted amounts are parsed as a double and divided by 100 before 元 is appended.
 */
package com.solrofen.nannsmk.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CardCouponsBean;

import java.util.List;

public class InCouponsAdapter extends BaseAdapter {

    private Context context;
    private List<CardCouponsBean> list;

    public List<CardCouponsBean> getList() {
        return list;
    }

    public void setList(List<CardCouponsBean> list) {
        this.list = list;
    }

    public InCouponsAdapter(Context context, List<CardCouponsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is dereferenced with no null check, so it must be non-null before the list view
        // asks for a count.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invaildcoupons, null);
            // Here all is the row's RelativeLayout, so the ticket artwork is carried by the whole
            // row's background.
            holder.all = (RelativeLayout) convertView.findViewById(R.id.all);
            holder.coupons_name_tx = (TextView) convertView.findViewById(R.id.coupons_name_tx);
            //优惠券名
            holder.coupons_name2_tx = (TextView) convertView.findViewById(R.id.coupons_name2_tx);
            holder.astrict_tx = (TextView) convertView.findViewById(R.id.astrict_txt);
            holder.amt_tx = (TextView) convertView.findViewById(R.id.amt_txt);
            holder.time_tx = (TextView) convertView.findViewById(R.id.time_tx);
            holder.img_tag = (ImageView) convertView.findViewById(R.id.img_tag);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 1 shows the raw amount on the flow-ticket disabled background and blanks the
        // restriction text.
        if (list.get(position).getType().equals("1")) {

            holder.coupons_name_tx.setText("");
            holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
            holder.amt_tx.setText(list.get(position).getAmt());
            holder.all.setBackgroundResource(R.drawable.liuliangtickets_disable_2x);
            holder.astrict_tx.setText("");
        } else if (list.get(position).getType().equals("2")) {
            holder.coupons_name_tx.setText("");
//            Small_type  2 流量包
            if (list.get(position).getSmall_type().equals("2") || list.get(position).getSmall_type().equals("10")) {
//                流量包
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                holder.amt_tx.setText(list.get(position).getAmt());
                holder.all.setBackgroundResource(R.drawable.liuliangtickets_disable_2x);
            } else {
                // The division is done in double arithmetic and the result is concatenated as is.
                // For example, amt "1550" shows 15.5元 and "1500" shows 15.0元. A non-numeric amt
                // makes parseDouble throw NumberFormatException.
                double money = Double.parseDouble(list.get(position).getAmt()) / 100;
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());

                holder.amt_tx.setText(money + "元");
                holder.all.setBackgroundResource(R.drawable.rechargetickets_disable_2x);
            }
            holder.astrict_tx.setText("");

        } else {

            // Every type other than 1 and 2 lands here, including unknown codes. This is the only
            // branch that shows the bean's restriction text.
            holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
            holder.coupons_name2_tx.setText("");
            holder.all.setBackgroundResource(R.drawable.rechargetickets_disable_2x);
            double money = Double.parseDouble(list.get(position).getAmt()) / 100;
            holder.amt_tx.setText(money + "元");
            holder.astrict_tx.setText(list.get(position).getAstrict());
        }

        // Both outcomes set the badge, so a recycled row never keeps the previous row's badge. A
        // null use state would throw on equals.
        if (list.get(position).getUse_state().equals("0")) {
            holder.img_tag.setBackgroundResource(R.drawable.expired_2x);
        } else {

            holder.img_tag.setBackgroundResource(R.drawable.used_2x);
        }

        holder.time_tx.setText("有效期至" + list.get(position).getCoupons_data());
        return convertView;
    }

    /**
     * merchant_tx is declared but never assigned in this adapter.
     */
    public class ViewHolder {
        RelativeLayout all;
        //        优惠券名
        TextView merchant_tx;
        //        有效期至
        TextView time_tx;
        //        限制文字
        TextView astrict_tx;
        //面值
        TextView amt_tx;
        //优惠券类型
        TextView coupons_name_tx;
        //        优惠券名
        TextView coupons_name2_tx;
        ImageView img_tag;
    }
}
