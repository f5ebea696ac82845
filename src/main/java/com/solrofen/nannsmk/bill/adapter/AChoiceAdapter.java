/*
 * Adapts a list of BillInfo records to bill rows, reusing row views through a ViewHolder stored as
 * the view tag. For each row, getView colours the state label by its text and shows two fixed
 * slices of order_time. It then picks the note, signed amount and icon from the order_type and
 * tr_type pair. A final check removes the sign from the amount for the three refund states.
 * setList swaps the backing list without notifying the view, so a caller has to call
 * notifyDataSetChanged for the rows to redraw.
 */
package com.solrofen.nannsmk.bill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.Bean.BillInfo;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class AChoiceAdapter extends BaseAdapter {


    /**
     * Used to inflate rows and to read the colour resource for finished states.
     */
    private Context context;
    /**
     * getCount and getView read this list directly, so it must not be null.
     */
    private List<BillInfo> list;

    public AChoiceAdapter(Context context, List<BillInfo> list) {
        this.context = context;
        this.list = list;
    }


    public List<BillInfo> getList() {
        return list;
    }

    public void setList(List<BillInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are inflated only when no recycled view is offered; the holder saved as the tag
        // spares the findViewById calls on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means layout params on item_bill's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bill, null);
            holder.Time = (TextView) convertView.findViewById(R.id.time);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.money_txt);
            holder.tvState = (TextView) convertView.findViewById(R.id.state_txt);
            holder.tvNote = (TextView) convertView.findViewById(R.id.note_txt);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillInfo billInfo = list.get(position);


        holder.tvState.setText(billInfo.getOrder_state_chinese());
        // Three labels get the charge_but colour, the closed label gray and every other label red.
        // The colour is set on every call because a recycled row would otherwise keep the previous
        // row's colour. The label must not be null.
        if (billInfo.getOrder_state_chinese().equals("订单完成")
                || billInfo.getOrder_state_chinese().equals("补登完成")
                ||billInfo.getOrder_state_chinese().equals("退款成功")) {
            holder.tvState.setTextColor(context.getResources().getColor(R.color.charge_but));
        } else if (billInfo.getOrder_state_chinese().equals("订单关闭")) {
            holder.tvState.setTextColor(Color.GRAY);
        } else {
            holder.tvState.setTextColor(Color.RED);
        }
        // Shows characters 5 to 9 and 11 to 15 of order_time with four spaces between; an
        // order_time shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException.
        holder.Time.setText(billInfo.getOrder_time().substring(5,10)+"    "+billInfo.getOrder_time().substring(11,16));
        // Branches match order_type first and the first match wins; only CHG with tr_type 1 shows
        // a plus sign, and the other matched kinds show a minus sign.
        if (billInfo.getOrder_type().equals("CHG") && billInfo.getTr_type().equals("1")) {
            //单次转入
            holder.tvNote.setText("账户充值-单次转入");
            holder.tvMoney.setText("+" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bshimnb_2x);
        } else if (billInfo.getOrder_type().equals("CHG") && billInfo.getTr_type().equals("4")) {
            //NFC补登
            holder.tvNote.setText("NFC补登-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bkpycz_2x);
        } else if (billInfo.getOrder_type().equals("CHG") && billInfo.getTr_type().equals("3")) {
            //卡片预充值
            holder.tvNote.setText("卡片预充值-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bkpycz_2x);
        } else if (billInfo.getOrder_type().equals("CHG") && billInfo.getTr_type().equals("2")) {
            //NFC充值
            holder.tvNote.setText("NFC充值-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bnfc_2x);
        }else if (billInfo.getOrder_type().equals("CHG") && billInfo.getTr_type().equals("5")) {
            //蓝牙充值
            holder.tvNote.setText("蓝牙充值-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.blany_2x);
        }else if (billInfo.getOrder_type().equals("CHG") && billInfo.getTr_type().equals("6")) {
            //蓝牙补登
            holder.tvNote.setText("蓝牙补登-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.blany_2x);
        } else if (billInfo.getOrder_type().equals("LIFE") && billInfo.getTr_type().equals("1")) {
            // Only the last four characters of account_no are shown; an account_no shorter than
            // four characters makes substring throw.
            holder.tvNote.setText("水费-缴费号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bshuif_2x);
        } else if (billInfo.getOrder_type().equals("TEL") && billInfo.getTr_type().equals("0")) {
            holder.tvNote.setText("话费" + StringUtils.changeMoney(billInfo.getFace_price(), 2) + "元-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bshouji_2x);
        } else if (billInfo.getOrder_type().equals("TEL") && billInfo.getTr_type().equals("1")) {
            // mob_data must parse as a whole number; anything else makes Integer.valueOf throw
            // NumberFormatException.
            int mob_data = Integer.valueOf(billInfo.getMob_data());
            if (mob_data >= 1024) {

                // Integer division truncates, so 2048 shows as 2G and 1536 as 1G; values under
                // 1024 show their raw text with M.
                holder.tvNote.setText("流量" + mob_data / 1024 + "G-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            } else {
                holder.tvNote.setText("流量" + billInfo.getMob_data() + "M-尾号" + billInfo.getAccount_no().substring(billInfo.getAccount_no().length() - 4));
            }
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bliul_2x);
        } else if (billInfo.getOrder_type().equals("PARK") && billInfo.getTr_type().equals("1")) {
            //停车缴费
            holder.tvNote.setText("停车缴费-" + billInfo.getAccount_no());
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.btingc_2x);
        } else if (billInfo.getOrder_type().equals("INSURE") && billInfo.getTr_type().equals("XAO")) {
            //保险
            holder.tvNote.setText("交通意外伤害保险");
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.btingc_2x);
        } else if (billInfo.getOrder_type().equals("QRBUS") && billInfo.getTr_type().equals("BUS")) {
            //二维码公交
            holder.tvNote.setText("公交-"+billInfo.getRoute());
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bus_2x);
        }else if (billInfo.getOrder_type().equals("CF") && billInfo.getTr_type().equals("CF")) {
            //众筹
            holder.tvNote.setText("众筹");
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bus_2x);
        }else if (billInfo.getOrder_type().equals("FAV") && billInfo.getTr_type().equals("FAV")) {
    //卡片申领
            holder.tvNote.setText("卡片申领");
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.shn_2x);
        }
        else if (billInfo.getOrder_type().equals("CARDBUS")) {
            //联机刷卡公交
            if (billInfo.getCard_no().length()==12){
                // CARDBUS rows match on order_type alone, whatever tr_type is. A 12-character card
                // number shows its last four characters (indexes 8 to 11); any other length shows
                // the whole number.
                String card_no = billInfo.getCard_no().substring(8,12);
                holder.tvNote.setText("联机刷卡-尾号"+card_no);
            }else{
                holder.tvNote.setText("联机刷卡-尾号"+billInfo.getCard_no());
            }
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bus_2x);
        }else if (billInfo.getOrder_type().equals("TICKET") && billInfo.getTr_type().equals("TICKET")) {
            //票务乘车
            holder.tvNote.setText("票务乘车");
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            // The ticket icons come from mipmap rather than drawable resources.
            holder.imgIcon.setBackgroundResource(R.mipmap.ticket_pay);
        }else if (billInfo.getOrder_type().equals("TICKET_BUY") && billInfo.getTr_type().equals("TICKET_BUY")) {
            //票务购买
            holder.tvNote.setText("票务购买");
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.mipmap.ticket_buy);
        }else if (billInfo.getOrder_type().equals("BHK") && billInfo.getTr_type().equals("BK")){
            // BHK and FAVB rows take their note text from order_type_msg instead of a fixed
            // string.
            holder.tvNote.setText(billInfo.getOrder_type_msg());
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bshimnb_2x);
        }else if (billInfo.getOrder_type().equals("BHK") && billInfo.getTr_type().equals("HK")){
            holder.tvNote.setText(billInfo.getOrder_type_msg());
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bshimnb_2x);
        }else if (billInfo.getOrder_type().equals("FAVB") && billInfo.getTr_type().equals("FAVB")){
            holder.tvNote.setText(billInfo.getOrder_type_msg());
            holder.tvMoney.setText("-" + StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");
            holder.imgIcon.setBackgroundResource(R.drawable.bshimnb_2x);
        } else {
            // An unmatched pair clears the note, amount and icon; without this, a recycled row
            // would keep the previous row's text and icon. Resource id 0 removes the background.
            holder.tvNote.setText("");
            holder.tvMoney.setText("");
            holder.imgIcon.setBackgroundResource(0);
        }
        //退款相关状态下金额不带正负号显示
        if(billInfo.getOrder_state_chinese().equals("退款失败")
                ||billInfo.getOrder_state_chinese().equals("退款中")
                ||billInfo.getOrder_state_chinese().equals("退款成功")){
            // This overrides the signed amount set above, so it must stay after the branch chain.
            // The success refund label is also in the coloured set above, so it shows coloured and
            // unsigned.
            holder.tvMoney.setText(StringUtils.changeMoney(billInfo.getTr_amt(), 2) + "元");

        }

        return convertView;
    }

    /**
     * Caches the five row views found once per inflated row; getView reads them back from the view
     * tag.
     */
    public class ViewHolder {
        TextView Time;
        ImageView imgIcon;
        TextView tvNote;
        TextView tvMoney;
        TextView tvState;

    }
}
