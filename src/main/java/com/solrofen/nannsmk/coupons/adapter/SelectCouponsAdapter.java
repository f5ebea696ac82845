/*
 * Binds SelectCouponsBean records to rows of a coupon selection list, reusing each inflated
 * item_selectcoupons row through a ViewHolder stored as its tag. The adapter-wide flag, fixed at
 * construction, picks the colour set for selectable rows: "0" gives purple and "1" gives red. Each
 * bean's flag decides whether it can be chosen, and its select flag decides whether it is drawn as
 * selected. Rows that can't be chosen are always gray. Amounts shown with 元 are parsed as integers
 * and divided by 100 with integer division.
 */
package com.solrofen.nannsmk.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.SelectCouponsBean;

import java.util.List;

public class SelectCouponsAdapter extends BaseAdapter {
    private Context context;
    private List<SelectCouponsBean> list;
    /**
     * Compared with equals in getView, so it must not be null. Values other than "0" or "1" leave
     * selectable rows with whatever background the recycled view already had.
     */
    String flag;

    public SelectCouponsAdapter(Context context, List<SelectCouponsBean> list, String flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    public List<SelectCouponsBean> getList() {
        return list;
    }

    public void setList(List<SelectCouponsBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectcoupons, null);

            holder.all = (LinearLayout) convertView.findViewById(R.id.all);
            holder.AmtTxt = (TextView) convertView.findViewById(R.id.amt_txt);
            holder.NameTxt = (TextView) convertView.findViewById(R.id.coupons_name_tx);
            //优惠券名
            holder.name2Txt = (TextView) convertView.findViewById(R.id.coupons_name2_tx);

            holder.AstrictTxt = (TextView) convertView.findViewById(R.id.astrict_txt);
            holder.EndtimeTxt = (TextView) convertView.findViewById(R.id.time_txt);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // A bean flag of "0" makes the row selectable; any other value, unknown ones included,
        // takes the gray branch.
        if (list.get(position).getFlag().equals("0")) {
//            可选
            if (list.get(position).getSelectflag().equals("0")) {

                if (flag.equals("0")) {
//            购彩
                    holder.all.setBackgroundResource(R.drawable.cardpur_2x);
                } else if (flag.equals("1")) {
                    holder.all.setBackgroundResource(R.drawable.cardred_2x);
                }
            } else {
//                选中
                if (flag.equals("0")) {
//            购彩
                    holder.all.setBackgroundResource(R.drawable.cardpur_selected_2x);
                } else if (flag.equals("1")) {
                    holder.all.setBackgroundResource(R.drawable.cardred_selected_2x);
                }
            }

            holder.NameTxt.setText(list.get(position).getLottery_name());
            holder.name2Txt.setText("");
            // Integer division drops the fraction: amt "1550" gives 15 and shows 15元, and "99"
            // shows 0元. A string such as "15.5" makes parseInt throw NumberFormatException.
            int mian = Integer.parseInt(list.get(position).getAmt()) / 100;
            holder.AmtTxt.setText(mian + "元");
            holder.AstrictTxt.setText(list.get(position).getAstrict());
        } else {
//            不可选
//            Big_type；大类；1流量券，2充值券，3其他券；


            if (list.get(position).getBig_type().equals("1")) {

                holder.AstrictTxt.setText("");
                //流量券
                holder.NameTxt.setText(list.get(position).getLottery_name());
                holder.AmtTxt.setText(list.get(position).getAmt());
            } else if (list.get(position).getBig_type().equals("2")) {

                holder.AstrictTxt.setText("");
                //            Small_type  2 流量包
                if (list.get(position).getSmall_type().equals("2") || list.get(position).getSmall_type().equals("10")) {
//                流量包
                    holder.NameTxt.setText(list.get(position).getLottery_name());
                    holder.AmtTxt.setText(list.get(position).getAmt());
                } else {


                    // Here too the amount is whole yuan after integer division, so "250" shows 2元.
                    int mian = Integer.parseInt(list.get(position).getAmt()) / 100;
                    holder.NameTxt.setText(list.get(position).getLottery_name());
                    holder.AmtTxt.setText(mian + "元");
                }


            } else {
//            其他券
                holder.NameTxt.setText(list.get(position).getLottery_name());
                holder.name2Txt.setText("");
                int mian = Integer.parseInt(list.get(position).getAmt()) / 100;
                holder.AmtTxt.setText(mian + "元");
                holder.AstrictTxt.setText(list.get(position).getAstrict());
            }
            // Gray is set after the content branches, replacing any background a recycled row
            // carried, whatever the big type.
            holder.all.setBackgroundResource(R.drawable.cardgray_2x);
        }

        // The end time follows the label exactly as received, with no formatting.
        holder.EndtimeTxt.setText("有效期至" + list.get(position).getEnd_time());


        return convertView;
    }

    /**
     * Caches the row's views so each bind only sets text and backgrounds. name2Txt is always
     * blanked and never given text.
     */
    public class ViewHolder {

        LinearLayout all;
        //        优惠券名
        TextView NameTxt;
        //        有效期至
        TextView EndtimeTxt;
        //        限制文字
        TextView AstrictTxt;
        //面值
        TextView AmtTxt;

        TextView name2Txt;
    }
}
