/*
 * Feeds an expandable list of bill records grouped by month. timelist holds the group keys in
 * display order, and map holds the bills shown under each key. Group and child lookups both go
 * through timelist first and then map, so every key in timelist needs an entry in map. Header rows
 * show the month, with the current month replaced by a fixed label. Child rows turn each
 * BillInfo's order type and transaction type into a description, a signed amount, an icon and a
 * colored state. update swaps both collections together and refreshes the list.
 */
package com.solrofen.nannsmk.function.home.adapter;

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

public class HomeMeunAdapter extends BaseExpandableListAdapter {

    /**
     * Month keys in yyyyMM form, in the order the groups appear; getGroupView compares them
     * against the current month formatted with that same pattern.
     */
    List<String> timelist;
    /**
     * Bills for each month key; the list for a key is indexed by child position.
     */
    Map<String ,List<BillInfo>> map;
    Context context;

    public HomeMeunAdapter(List<String> timelist, Map<String, List<BillInfo>> map,Context context) {
        this.timelist = timelist;
        this.map = map;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return timelist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions past the end of timelist get no children instead of an out-of-range index.
        if(groupPosition>=timelist.size()){
            return 0;
        }
        String s = timelist.get(groupPosition);
        List<BillInfo> billInfos = map.get(s);
        return billInfos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        String s = timelist.get(groupPosition);
        return s;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String days = timelist.get(groupPosition);
        List<BillInfo> billInfos = map.get(days);
        BillInfo billInfo = billInfos.get(childPosition);
        return billInfo;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: the group index here, and the index within its group for
        // children.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates the header layout only when no recycled view is passed in; a recycled view is
        // reused and only its text and tags are rewritten below.
        if(convertView == null){
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_bill_time, null);
        }
        TextView time_txt = (TextView)convertView.findViewById(R.id.time_txt);

        // Formats the current time as yyyyMM so it can be compared to the group key as a plain
        // string. A key equal to the current year and month gets the "本月" label, and any other key
        // is reformatted by StringUtils.StringToDate from yyyyMM to the MM月 pattern.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMM");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        if (timelist.get(groupPosition).equals(str)){
            time_txt.setText("本月");
        }else {
            time_txt.setText(StringUtils.StringToDate(timelist.get(groupPosition),"yyyyMM","MM月"));
        }
        // Tags every row with its group position and a child position, using -1 for headers, so
        // code reading the tags from a view can tell a header from a bill row.
        convertView.setTag(R.id.xxx01,groupPosition);
        convertView.setTag(R.id.xxx02,-1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Looks up the bill before inflating, so the same BillInfo drives every field set below.
        String s = timelist.get(groupPosition);
        List<BillInfo> billInfos = map.get(s);
        BillInfo info = billInfos.get(childPosition);
        if (convertView == null){
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_bill, null);
        }
        TextView time = (TextView)convertView.findViewById(R.id.time);

        // Takes characters 5–9 and 11–15 of the order time, so the string needs at least 16
        // characters. For a value laid out as yyyy-MM-dd HH:mm:ss, this yields the MM-dd and HH:mm
        // parts.
        time.setText(info.getOrder_time().substring(5,10)+"  "+info.getOrder_time().substring(11,16));
        TextView money_txt = (TextView)convertView.findViewById(R.id.money_txt);
        TextView state_txt = (TextView)convertView.findViewById(R.id.state_txt);
        state_txt.setText(info.getOrder_state_chinese());
        // The three states "订单完成", "补登完成" and "退款成功" share the charge_but color. "订单关闭" is grey,
        // and every other state, including any unlisted one, is red.
        if (info.getOrder_state_chinese().equals("订单完成") || info.getOrder_state_chinese().equals("补登完成") || info.getOrder_state_chinese().equals("退款成功")){
            state_txt.setTextColor(context.getResources().getColor(R.color.charge_but));
        }else if (info.getOrder_state_chinese().equals("订单关闭")){
            state_txt.setTextColor(Color.GRAY);
        }else {
            state_txt.setTextColor(Color.RED);
        }
        TextView note_txt = (TextView)convertView.findViewById(R.id.note_txt);
        ImageView icon_img = (ImageView)convertView.findViewById(R.id.icon_img);
        // Branches are tested in order on the pair of order type and transaction type, and the
        // first match sets the description, amount sign and icon. Most branches show a minus sign,
        // while CHG with types 1 and 8 show a plus. Branches that append the last four characters
        // of the account number need it to be at least four characters long.
        if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("1")){
            note_txt.setText("账户充值-单次转入");
            money_txt.setText("+"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bshimnb_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("4")){
            note_txt.setText("NFC补登-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bkpycz_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("3")){
            note_txt.setText("卡片预充值-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bkpycz_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("2")){
            note_txt.setText("NFC充值-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bnfc_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("5")){
            note_txt.setText("蓝牙充值-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.blany_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("8")){
            note_txt.setText("TSM退卡");
            money_txt.setText("+"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.tsm_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("7")){
            note_txt.setText("TSM充值");
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.tsm_2x);
        }else if (info.getOrder_type().equals("CHG")&& info.getTr_type().equals("6")){
            note_txt.setText("蓝牙补登-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.blany_2x);
        }else if (info.getOrder_type().equals("LIFE")&& info.getTr_type().equals("1")){
            note_txt.setText("水费-缴费号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bshuif_2x);
        }else if (info.getOrder_type().equals("TEL")&& info.getTr_type().equals("0")){
            note_txt.setText("话费"+StringUtils.changeMoney(info.getFace_price(),2)+"元-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bshouji_2x);
        }else if (info.getOrder_type().equals("TEL")&& info.getTr_type().equals("1")){
            // mob_data must parse as an integer, or Integer.valueOf throws NumberFormatException.
            // Values of 1024 or more get a G suffix after integer division, so 2048 gives 2G and
            // 1536 also gives 1G. Smaller values are shown as given with an M suffix.
            int i = Integer.valueOf(info.getMob_data());
            if (i>=1024) {
                note_txt.setText("流量"+i/1024+"G-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            }else {
                note_txt.setText("流量"+info.getMob_data()+"M-尾号"+info.getAccount_no().substring(info.getAccount_no().length()-4));
            }
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bliul_2x);
        }else if (info.getOrder_type().equals("PARK")&& info.getTr_type().equals("1")){
            // Parking shows the full account number, not just its last four characters.
            note_txt.setText("停车缴费-"+info.getAccount_no());
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.btingc_2x);
        }else if (info.getOrder_type().equals("INSURE")&& info.getTr_type().equals("XAO")){
            note_txt.setText("交通意外伤害保险");
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.btingc_2x);
        }else if (info.getOrder_type().equals("QRBUS")&& info.getTr_type().equals("BUS")){
            note_txt.setText("公交-"+info.getRoute());
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bus_2x);
        }else if (info.getOrder_type().equals("CARDBUS")){
            // A 12-character card number shows its last four characters (indexes 8–11); any other
            // length shows the whole number.
            if (info.getCard_no().length()==12){
                note_txt.setText("联机刷卡-尾号"+info.getCard_no().substring(8,12));
            }else {
                note_txt.setText("联机刷卡-尾号"+info.getCard_no());
            }
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.bus_2x);
        }else if (info.getOrder_type().equals("CF")&& info.getTr_type().equals("CF")){
            note_txt.setText("众筹");
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.icon_zc_2x);
        }else if (info.getOrder_type().equals("FAV")){
            note_txt.setText("卡片申领");
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.shn_2x);
        }else if (info.getOrder_type().equals("TSM")&& info.getTr_type().equals("TSM")){
            note_txt.setText("TSM开卡");
            money_txt.setText("-"+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
            icon_img.setBackgroundResource(R.drawable.tsm_2x);
        }else {
            note_txt.setText("");
            money_txt.setText("");
            icon_img.setBackgroundResource(0);
        }

        // Runs after the type branches, so the three refund states override the amount text and
        // drop the sign set above.
        if (info.getOrder_state_chinese().equals("退款失败")||info.getOrder_state_chinese().equals("退款中")
                ||info.getOrder_state_chinese().equals("退款成功")){
            money_txt.setText(""+ StringUtils.changeMoney(info.getTr_amt(),2)+"元");
        }
        // Same tagging as the header rows, but with the real child position.
        convertView.setTag(R.id.xxx01,groupPosition);
        convertView.setTag(R.id.xxx02,childPosition);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces both collections by reference and redraws. They must be replaced together, because
     * every lookup pairs a timelist key with a map entry.
     */
    public void update(List<String> timelist, Map<String, List<BillInfo>> map){
        this.timelist = timelist;
        this.map = map;
        notifyDataSetChanged();
    }
}
