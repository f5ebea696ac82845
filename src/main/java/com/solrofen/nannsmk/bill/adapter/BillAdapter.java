/*
 * Shows a user's bill records as an expandable list with one group per month key and one row per
 * record under that month. The month keys come from `timelist`, and the records for each key come
 * from `map` under the same string. `getGroupView` turns each key into a month header.
 * `getChildView` turns each record's order type and transaction type into a label, a signed
 * amount, an icon and a coloured state. `update` swaps both collections together and then
 * refreshes the list.
 */
package com.solrofen.nannsmk.bill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.Bean.BillInfo;
import com.solrofen.nannsmk.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BillAdapter extends BaseExpandableListAdapter {
    /**
     * Used to reach the layout inflater and colour resources while binding rows.
     */
    Context context;
    // 月份
    List<String> timelist = null;
    /**
     * Must hold a list for every key in `timelist`, because the child lookups call `size()` or
     * `get()` on the result without a null check.
     */
    Map<String, List<BillInfo>> map = null;

    public BillAdapter(List<String> timelist,
                       Map<String, List<BillInfo>> map, Context context) {
        this.timelist = timelist;
        this.map = map;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are found in two steps: the group position picks a month key, and that key
        // selects the month's list in `map`.
        String time = timelist.get(groupPosition);
        return map.get(time).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with `hasStableIds` returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a group position past the end of `timelist` rather than throwing.
        if (groupPosition >= timelist.size()) {
            return 0;
        }
        String time = timelist.get(groupPosition);
        return map.get(time).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return timelist.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return timelist.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        String time = timelist.get(groupPosition);
        BillInfo info = map.get(time).get(childPosition);
         // Rows are recycled, so every branch below must set all three of note, amount and icon,
         // or a reused row would show a previous record's values.
         View view = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 为组项和子项的样式进行填充
            view = inflater.inflate(R.layout.item_bill, null);
        } else {
            view = convertView;
        }

        TextView time_txt = view.findViewById(R.id.time);
        // Assumes `order_time` is laid out like "yyyy-MM-dd HH:mm:ss". Characters 5–9 give "MM-dd"
        // and characters 11–15 give "HH:mm", which are joined by two spaces. A string shorter than
        // 16 characters throws.
        time_txt.setText(info.getOrder_time().substring(5, 10) + "  " + info.getOrder_time().substring(11, 16));
        TextView money_txt = view.findViewById(R.id.money_txt);
        TextView state_txt = view.findViewById(R.id.state_txt);
        state_txt.setText(info.getOrder_state_chinese());
        // Three finished states share the `charge_but` colour, the closed state is gray, and every
        // other state, including pending and refund ones, is red.
        if (info.getOrder_state_chinese().equals("订单完成")
                || info.getOrder_state_chinese().equals("补登完成")
                || info.getOrder_state_chinese().equals("退款成功")) {
            state_txt.setTextColor(context.getResources().getColor(
                    R.color.charge_but));
        } else if (info.getOrder_state_chinese().equals("订单关闭")) {
            state_txt.setTextColor(Color.GRAY);
        } else {
            state_txt.setTextColor(Color.RED);
        }
        TextView note_txt = view.findViewById(R.id.note_txt);
        ImageView icon_img = view.findViewById(R.id.icon_img);

        // The branch is chosen by the pair of order type and transaction type, and the first match
        // wins. Several branches call `getAccount_no().substring(length - 4)` to show the last
        // four characters, so those account numbers must have at least four characters. Amounts
        // are formatted by `StringUtils.changeMoney` with 2 as its second argument.
        if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("1")) {
            // A single top-up into the account, shown with a "+" because money comes in.
            note_txt.setText("账户充值-单次转入");
            money_txt.setText("+" + StringUtils.changeMoney(info.getTr_amt(), 2)
                    + "元");
            icon_img.setBackgroundResource(R.drawable.bshimnb_2x);
        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("4")) {
            note_txt.setText("NFC补登-尾号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));

            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bkpycz_2x);

        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("3")) {
            note_txt.setText("卡片预充值-尾号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bkpycz_2x);
        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("2")) {
            note_txt.setText("NFC充值-尾号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bnfc_2x);
        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("5")) {
            note_txt.setText("蓝牙充值-尾号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.blany_2x);
        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("8")) {
            // A TSM card return is also shown with "+", unlike the other TSM branches.
            note_txt.setText("TSM退卡");
            money_txt.setText("+" + StringUtils.changeMoney(info.getTr_amt(), 2)
                    + "元");
            icon_img.setBackgroundResource(R.drawable.tsm_2x);
        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("7")) {
            note_txt.setText("TSM充值");
            money_txt.setText("-" + StringUtils.changeMoney(info.getTr_amt(), 2)
                    + "元");
            icon_img.setBackgroundResource(R.drawable.tsm_2x);
        } else if (info.getOrder_type().equals("CHG")
                && info.getTr_type().equals("6")) {
            note_txt.setText("蓝牙补登-尾号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.blany_2x);
        } else if (info.getOrder_type().equals("LIFE")
                && info.getTr_type().equals("1")) {
            note_txt.setText("水费-缴费号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bshuif_2x);
        } else if (info.getOrder_type().equals("TEL")
                && info.getTr_type().equals("0")) {
            // The note uses the face value (`getFace_price`), while the amount line shows what was
            // actually charged (`getTr_amt`).
            note_txt.setText("话费" + StringUtils.changeMoney(info.getFace_price(), 2)
                    + "元-尾号"
                    + info.getAccount_no().substring(
                    info.getAccount_no().length() - 4));
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bshouji_2x);
        } else if (info.getOrder_type().equals("TEL")
                && info.getTr_type().equals("1")) {
            // `mob_data` must be a numeric string, otherwise `Integer.valueOf` throws. The value
            // is treated as megabytes: 1536 gives "1G" because integer division drops the
            // remainder, and 500 gives "500M".
            int data = Integer.valueOf(info.getMob_data());
            if (data >= 1024) {
                note_txt.setText("流量" + data / 1024 + "G-尾号"
                        + info.getAccount_no().substring(
                        info.getAccount_no().length() - 4));
            } else {
                note_txt.setText("流量" + info.getMob_data() + "M-尾号"
                        + info.getAccount_no().substring(
                        info.getAccount_no().length() - 4));
            }
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bliul_2x);
        } else if (info.getOrder_type().equals("PARK")
                && info.getTr_type().equals("1")) {
            // Parking shows the whole account number, not just the last four characters.
            note_txt.setText("停车缴费-" + info.getAccount_no());
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.btingc_2x);
		} else if (info.getOrder_type().equals("INSURE")&& info.getTr_type().equals("XAO")) {
			note_txt.setText("交通意外伤害保险" );
			money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
			icon_img.setBackgroundResource(R.drawable.btingc_2x);
        } else if (info.getOrder_type().equals("QRBUS")
                && info.getTr_type().equals("BUS")) {
            note_txt.setText("公交-" + info.getRoute());
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bus_2x);
        } else if (info.getOrder_type().equals("CARDBUS")) {
            // A 12-character card number is cut to characters 8–11, which are its last four. Any
            // other length is shown in full.
            if (info.getCard_no().length() == 12) {
                note_txt.setText("联机刷卡-尾号" + info.getCard_no().substring(8, 12));
            } else {
                note_txt.setText("联机刷卡-尾号" + info.getCard_no());
            }
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bus_2x);
        } else if (info.getOrder_type().equals("CF")
                && info.getTr_type().equals("CF")) {
            note_txt.setText("众筹");
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.icon_zc_2x);
        } else if (info.getOrder_type().equals("FAV")) {
            note_txt.setText("卡片申领");
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.shn_2x);
        } else if (info.getOrder_type().equals("TSM")
                && info.getTr_type().equals("TSM")) {
            note_txt.setText("TSM开卡");
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.tsm_2x);
        } else if (info.getOrder_type().equals("TICKET_BUY") && info.getTr_type().equals("TICKET_BUY")) {
            note_txt.setText("票务购买");
            money_txt.setText("-" + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.mipmap.ticket_pay);
        } else if (info.getOrder_type().equals("TICKET") && info.getTr_type().equals("TICKET")) {
            note_txt.setText("票务乘车");
            money_txt.setText("-" + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.mipmap.ticket_pay);
        } else if (info.getOrder_type().equals("LIB") && info.getTr_type().equals("LIB")) {
            note_txt.setText("图书馆押金");
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.mipmap.ticket_buy);
        } else if (info.getOrder_type().equals("CR") ) {
            // For this branch and the `BHK` and `FAVB` branches below, the label is the record's
            // own `order_type_msg` rather than fixed text.
            note_txt.setText(info.getOrder_type_msg());
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bshimnb_2x);
        } else if (info.getOrder_type().equals("BHK") && info.getTr_type().equals("BK")) {
            note_txt.setText(info.getOrder_type_msg());
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
                icon_img.setBackgroundResource(R.drawable.bshimnb_2x);
        } else if (info.getOrder_type().equals("BHK") && info.getTr_type().equals("HK")) {
            note_txt.setText(info.getOrder_type_msg());
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bshimnb_2x);
        }else if (info.getOrder_type().equals("FAVB") && info.getTr_type().equals("FAVB")) {
            note_txt.setText(info.getOrder_type_msg());
            money_txt.setText("-"
                    + StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
            icon_img.setBackgroundResource(R.drawable.bshimnb_2x);
        } else {
            // An unknown type combination clears the note, the amount and the icon. A background
            // resource of 0 removes any icon left over from a recycled row.
            note_txt.setText("");
            money_txt.setText("");
            icon_img.setBackgroundResource(0);
        }

        // Runs after the type chain so it overrides the sign chosen there. Records in any of the
        // three refund states show the amount with no "+" or "-".
        if (info.getOrder_state_chinese().equals("退款失败") ||
                info.getOrder_state_chinese().equals("退款中") ||
                info.getOrder_state_chinese().equals("退款成功")) {
            money_txt.setText(StringUtils.changeMoney(info.getTr_amt(), 2) + "元");
        }
        // Stores the positions on the row view so code that has only the view can recover them.
        // Group headers store -1 as the child position, which tells them apart from rows.
        view.setTag(R.id.xxx01, groupPosition);
        view.setTag(R.id.xxx02, childPosition);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 为组项和子项的样式进行填充
            view = inflater.inflate(R.layout.item_bill_time, null);
        }

        TextView time_txt = view.findViewById(R.id.time_txt);
        ImageView img = view.findViewById(R.id.img);
        // The current month is formatted with the same "yyyyMM" pattern the keys are compared
        // against, so a key equal to it is labelled as this month.
        SimpleDateFormat format_time = new SimpleDateFormat("yyyyMM");
        String time = format_time.format(new Date());
        if (timelist.get(groupPosition).equals(time)) {
            time_txt.setText("本月");
        } else {
            // Any other key is reparsed from "yyyyMM" and shown as a two-digit month followed by
            // the month character. The year is dropped, so the same month in different years looks
            // alike.
            time_txt.setText(StringUtils.StringToDate(timelist.get(groupPosition), "yyyyMM", "MM月"));
        }

        // Only the first group shows the `img` view. Because views are reused, it is hidden
        // explicitly for every other group.
        if (groupPosition == 0) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        view.setTag(R.id.xxx01, groupPosition);
        view.setTag(R.id.xxx02, -1);
        return view;
    }

    /**
     * Replaces both references together so keys and map stay in step, then notifies the list so it
     * rebuilds its groups and rows.
     */
    public void update(List<String> timelist, Map<String, List<BillInfo>> map) {
        this.timelist = timelist;
        this.map = map;
        this.notifyDataSetChanged();
    }
}
