/*
 * Renders rows of recharge order history. For each RechargeOrderBean it picks a label, an icon and
 * the shown account from the order type and transaction type codes, then shows the state text,
 * colours it by state code and formats the amount. getView first restores the state colour
 * captured from the inflated layout, then overrides it only for known codes, so recycled rows do
 * not inherit another order's colour. Orders that are not CHG with tr_type 1 to 6 keep whatever
 * label, icon and account the view last showed, or the layout defaults on a fresh view.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class ChargeOrderAdapter extends BaseAdapter {

    private Context context;

    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<RechargeOrderBean> list;


    public ChargeOrderAdapter( Context context, List<RechargeOrderBean> list) {
        this.context = context;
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
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chargeorder, null);
            holder.account_no = (TextView) convertView.findViewById(R.id.account_no);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.pay_state = (TextView) convertView.findViewById(R.id.pay_state);
            holder.charge_type = (TextView) convertView.findViewById(R.id.charge_type);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // Captured once per inflated row, before any state colouring, so it is the layout's
            // original colour to restore on reuse.
            holder.defaultStateColor = holder.pay_state.getTextColors();

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Both codes are compared with equals called on the value, so a null order_type or tr_type
        // throws NullPointerException.
        String order_type = list.get(i).getOrder_type();
        String tr_type = list.get(i).getTr_type();

        if (order_type.equals("CHG") && tr_type.equals("1")) {
            holder.charge_type.setText("账户充值");
            holder.icon.setImageResource(R.drawable.icon_smbyc_2x);
            // Account top-ups show the order id, while every other matched type shows the account
            // number instead.
            holder.account_no.setText(list.get(i).getOrder_id());
        } else if (order_type.equals("CHG") && tr_type.equals("3")) {
            holder.charge_type.setText("卡片预充值");
            holder.icon.setImageResource(R.drawable.icon_kpycz_2x);
            holder.account_no.setText(list.get(i).getAccount_no());
        } else if (order_type.equals("CHG") && tr_type.equals("2")) {
            holder.charge_type.setText("NFC补登");
            holder.icon.setImageResource(R.drawable.icon_kpycz_2x);
            holder.account_no.setText(list.get(i).getAccount_no());
        } else if (order_type.equals("CHG") && tr_type.equals("4")) {
            holder.charge_type.setText("NFC充值");
            holder.icon.setImageResource(R.drawable.icon_kpycz_2x);
            holder.account_no.setText(list.get(i).getAccount_no());
        } else if (order_type.equals("CHG") && tr_type.equals("5")) {
            holder.charge_type.setText("蓝牙充值");
            holder.icon.setImageResource(R.drawable.icon_kpycz_2x);
            holder.account_no.setText(list.get(i).getAccount_no());
        } else if (order_type.equals("CHG") && tr_type.equals("6")) {
            holder.charge_type.setText("蓝牙补登");
            holder.icon.setImageResource(R.drawable.icon_kpycz_2x);
            holder.account_no.setText(list.get(i).getAccount_no());
        }

        holder.pay_state.setText(list.get(i).getOrder_state_chinese());
        String order_state_front = list.get(i).getOrder_state_front();
        // Resets the colour first; without this, a recycled row would keep the red, grey or blue
        // set for an earlier order.
        holder.pay_state.setTextColor(holder.defaultStateColor);

        // 按订单状态码设置状态文字颜色
        if (order_type.equals("CHG") && tr_type.equals("1")) {
            // order_state_front must be non-null for types 1 and 3. Codes not listed keep the
            // default colour.
            if (order_state_front.equals("00") || order_state_front.equals("21")) {
                holder.pay_state.setTextColor(context.getResources().getColor(R.color.red_wzy));
            } else if (order_state_front.equals("09")) {
                holder.pay_state.setTextColor(context.getResources().getColor(R.color.lightgrey));
            } else if (order_state_front.equals("28")) {
                holder.pay_state.setTextColor(context.getResources().getColor(R.color.common_blue));
            }
        } else if (order_type.equals("CHG") && tr_type.equals("3")) {
            // Card pre-charge uses its own code mapping. For example, front state 58 or 78 is
            // blue, while 28 is red here but blue for type 1.
            if (order_state_front.equals("58") || order_state_front.equals("78")) {
                holder.pay_state.setTextColor(context.getResources().getColor(R.color.common_blue));
            } else if (order_state_front.equals("28") || order_state_front.equals("21") || order_state_front.equals("00")) {
                holder.pay_state.setTextColor(context.getResources().getColor(R.color.red_wzy));
            }
        }
        // The amount goes to StringUtils.changeMoney with a precision argument of 2, and that
        // helper produces the shown string.
        holder.money.setText(StringUtils.changeMoney(list.get(i).getTr_amt(), 2));

        return convertView;
    }

    public class ViewHolder {
        TextView account_no;//账单账号
        TextView charge_type;//充值类型
        TextView pay_state;//充值状态  （充值成功,充值失败,待支付等）
        TextView money;//金额
        ImageView icon;//图片
        /**
         * Holds the text colours of pay_state as inflated, reused to undo per-state colouring.
         */
        ColorStateList defaultStateColor;
    }
}
