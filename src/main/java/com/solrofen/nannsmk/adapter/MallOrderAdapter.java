/*
 * Binds mall orders to rows that show the order number, time, item count and total price, a status
 * label, and a nested list of the order's goods. Row views are reused: views are looked up once
 * and cached in a ViewHolder stored as the view's tag. The pay button is shown only for states
 * "01" and "02". It opens a dialog whose six-digit secure keypad fills a password field, and it
 * closes once six characters are entered. Tapping a nested item starts MallOrDetailActivity with
 * the order's item list and order number. The context must be an Activity, because the keypad
 * constructor casts it.
 */
package com.solrofen.nannsmk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.MallOrDetailActivity;
import com.solrofen.nannsmk.beans.MallOrderBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.wedget.MyListView;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;

import java.io.Serializable;
import java.util.List;

/**
 * Rows are inflated with a null parent, which lint would otherwise flag.
 */
@SuppressLint("InflateParams")
public class MallOrderAdapter extends BaseAdapter {

    private Context context;
    private List<MallOrderBean> list;
    /**
     * One dialog is shared by all rows: each pay click replaces it, and the text watcher dismisses
     * whatever dialog this field holds at that moment.
     */
    private Dialog dialog; // 密码
    /**
     * Holds the keypad from the latest pay click, so the watcher closes that one.
     */
    UnionSafeNumKeyboard kb1;
    UnionSafeNumKeyboard kb2;
    UnionSafeNumKeyboard kb3;
    UnionSafeNumKeyboard kb4;
    UnionSafeNumKeyboard kb5;
    UnionSafeNumKeyboard kb6;

    public MallOrderAdapter(Context context, List<MallOrderBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no guard here.
        return this.list.size();

    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up and the pay listener is attached only when a row is first inflated;
        // recycled views keep both.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_cardorder, null);
            holder.orderNo = (TextView) convertView
                    .findViewById(R.id.tx_cardOrder);
            holder.orderTime = (TextView) convertView
                    .findViewById(R.id.tx_OrderTime);
            holder.orderPrice = (TextView) convertView
                    .findViewById(R.id.tx_orderPrice);
            holder.cardState = (TextView) convertView
                    .findViewById(R.id.tx_orderStatus);
            holder.mallOrlv = (MyListView) convertView
                    .findViewById(R.id.lv_mallOrder);
            holder.payBtn = (Button) convertView.findViewById(R.id.btn_losscard);
            // This listener does not read the row's order, so it stays valid when the view is
            // reused for another position.
            holder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View loginView = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom,
                            null);                         //加载dilog的界面设计
                    dialog = new AlertDialog.Builder(context).create();
                    final PwdEditText et1 = (PwdEditText) loginView.findViewById(R.id.pet_pwd);
                    // The 6 matches the length the watcher below waits for before closing.
                    kb1 = new UnionSafeNumKeyboard((Activity) context, true, 6, AppConsts.Pbk);
                    kb1.boundEditText(et1);
                    kb1.setTitleStyle("广西市民卡", 15, null, 0, 0);
                    // The content view is set after show() because showing an AlertDialog installs
                    // its own layout, which would replace a view set earlier.
                    dialog.show();
                    dialog.getWindow().setContentView(loginView);

                    et1.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                            // Reads the field itself rather than s; after the sixth digit the
                            // length is 6, so both the dialog and the keypad close.
                            if (et1.getText().toString().length() >= 6) {
                                dialog.dismiss();
                                kb1.dismiss();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything from here runs on every call, for new and recycled views alike, so each field
        // must be set for every order.
        final MallOrderBean mallOrder = list.get(position);
        holder.orderNo.setText("订单号:" + mallOrder.getOrderNo());
        holder.orderTime.setText(mallOrder.getOrderTime());
        // For example, num 3 and price 25.00 give "共3件商品共计25.00元" (3 items, 25.00 yuan in total).
        holder.orderPrice.setText("共" + mallOrder.getNum() + "件商品共计"
                + mallOrder.getOrderPrice() + "元");

        // The button is reset to GONE first so a reused row from an unpaid order does not keep it.
        // Only "01" (unpaid) and "02" (paying) turn it back on, and getOrderState must not be
        // null.
        holder.payBtn.setVisibility(View.GONE);
        if (mallOrder.getOrderState().equals("01")) {
            holder.cardState.setText("未支付");
            holder.payBtn.setVisibility(View.VISIBLE);
        } else if (mallOrder.getOrderState().equals("02")) {
            holder.cardState.setText("支付中");
            holder.payBtn.setVisibility(View.VISIBLE);
        } else if (mallOrder.getOrderState().equals("03")) {
            holder.cardState.setText("已支付");
        } else if (mallOrder.getOrderState().equals("04")) {
            holder.cardState.setText("退款中");
        } else if (mallOrder.getOrderState().equals("05")) {
            holder.cardState.setText("已退款");
        } else if (mallOrder.getOrderState().equals("06")) {
            holder.cardState.setText("退款失败");
        } else if (mallOrder.getOrderState().equals("07")) {
            holder.cardState.setText("订单关闭");
        } else if (mallOrder.getOrderState().equals("08")) {
            // A code outside "01"–"08" sets no text, so the label keeps whatever it showed before.
            holder.cardState.setText("已发货");
        }
        // This local list shadows the adapter's field; it holds the order's goods and is captured
        // by the click listener below.
        final List<MallOrderBean> list = mallOrder.getMallOr();
        // A fresh nested adapter is built on each bind, so the inner list always matches the
        // current order.
        MallOrDetailAdapter adapter = new MallOrDetailAdapter(context, list);
        holder.mallOrlv.setAdapter(adapter);
        // The listener is replaced on each bind, so it refers to this row's order. The tapped
        // position is ignored and the whole item list is sent.
        holder.mallOrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, MallOrDetailActivity.class);
                System.out.println(list);
                // The cast requires the list's runtime class to be Serializable; otherwise it
                // throws ClassCastException.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("orderNo", mallOrder.getOrderNo());
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    public class ViewHolder {
        TextView orderNo;
        TextView orderTime;
        TextView orderPrice;
        TextView cardState;
        Button payBtn;
        MyListView mallOrlv;
    }

}
