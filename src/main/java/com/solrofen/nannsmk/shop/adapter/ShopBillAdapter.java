/*
 * Lists shop orders, each row holding a nested list of goods, and hands the row's action button to
 * a caller-supplied Callback. getView reuses rows through a ViewHolder, fills the order fields
 * from the BillBean at that position, chooses labels and visibility from delivery_mode, order_type
 * and order_state_front, and gives the row a new ShopBillItemAdapter for its goods. setList swaps
 * the data and refreshes the list. A button click passes the order id, mode, state and type to
 * Callback.click and leaves the action itself to the caller.
 */
package com.solrofen.nannsmk.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.shop.bean.BillBean;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.MyListView;

import java.util.List;

public class ShopBillAdapter extends BaseAdapter{

    private List<BillBean> list;
    private Context mContext;

    /**
     * Holds only the child adapter made by the latest getView call; each row's list keeps its own
     * adapter through setAdapter.
     */
    private ShopBillItemAdapter adapter;
    private Callback mCallback;
    /**
     * The same text is shown in every row's order_name view.
     */
    private String name;
    public ShopBillAdapter(Context mContext, List<BillBean> list,Callback mCallback,String name) {
        this.mContext = mContext;
        this.list = list;
        this.mCallback = mCallback;
        this.name = name;
    }

    /**
     * The list is stored as given; a null list is allowed because getCount then returns 0.
     */
    public void setList(List<BillBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Fails on a null list or an index out of range; ListView asks only for positions below
        // getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout parameters of the row layout are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shopbill_parent, null);
            holder.listView = (MyListView)view.findViewById(R.id.listview);
            holder.addressTxt = (TextView)view.findViewById(R.id.tv_address);
            holder.netpointTxt = (TextView)view.findViewById(R.id.tv_netpoint);
            holder.orderTxt = (TextView)view.findViewById(R.id.order_id);
            holder.moneyTxt = (TextView)view.findViewById(R.id.tv_money);
            holder.orderstateTxt = (TextView)view.findViewById(R.id.order_state);
            holder.fsTxt = (TextView)view.findViewById(R.id.fs_txt);
            holder.order_name = (TextView)view.findViewById(R.id.order_name);
            holder.favour_function = (TextView)view.findViewById(R.id.favour_function);
            holder.delivery_mode = (TextView)view.findViewById(R.id.delivery_mode);
            holder.relative_function = (RelativeLayout)view.findViewById(R.id.relative_function);

            holder.line_delivery = (LinearLayout)view.findViewById(R.id.line_delivery);
            holder.line_phone = (LinearLayout)view.findViewById(R.id.line_phone);
            holder.tx_address = (TextView)view.findViewById(R.id.tx_address);
            holder.tv_tel = (TextView) view.findViewById(R.id.tv_tel);
            holder.tx_netpoint = (TextView) view.findViewById(R.id.tx_netpoint);
            // The layout's label text is saved as a tag on first inflation, so a recycled row that
            // was switched to the 收货人/收货地址 labels can get the original text back.
            holder.tx_netpoint.setTag(holder.tx_netpoint.getText());
            holder.tx_address.setTag(holder.tx_address.getText());

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.favour_function.setText(list.get(position).favour_function);
        holder.order_name.setText(name);

        // equals is called on the field, so a null delivery_mode throws NullPointerException.
        // Every value other than "0" falls to 自提, so mode "2" shows 自提 too.
        if (list.get(position).delivery_mode.equals("0")) {
            holder.delivery_mode.setText("快递(默认极兔快递)");
        } else {
            holder.delivery_mode.setText("自提");
        }
        // A type that is neither MALL nor FAV leaves relative_function as the recycled row last
        // had it.
        if (list.get(position).order_type.equals("MALL")){
            holder.relative_function.setVisibility(View.GONE);
        }else if (list.get(position).order_type.equals("FAV")){
            holder.relative_function.setVisibility(View.VISIBLE);
        }

        // FAV express rows show recipient name, phone and shipping address; every other row hides
        // the phone and shows branch name and address under the saved labels.
        if (list.get(position).order_type.equals("FAV") && list.get(position).delivery_mode.equals("0")){
            //类型为FAV，方式为快递
            holder.tx_netpoint.setText("收货人：");
            holder.line_phone.setVisibility(View.VISIBLE);
            holder.netpointTxt.setText(list.get(position).receipt_name);
            holder.tv_tel.setText(list.get(position).receipt_tel);
            holder.tx_address.setText("收货地址：");
            holder.addressTxt.setText(list.get(position).address);
        }else {
            holder.line_phone.setVisibility(View.GONE);
            holder.tx_netpoint.setText((CharSequence) holder.tx_netpoint.getTag());
            holder.tx_address.setText((CharSequence) holder.tx_address.getTag());
            holder.addressTxt.setText(list.get(position).branch_address);
            holder.netpointTxt.setText(list.get(position).branch_name);
        }

        // tr_amt goes through StringUtils.changeMoney with 2 as the second argument, and the
        // result is wrapped in ￥ and 元.
        holder.moneyTxt.setText("￥" + StringUtils.changeMoney(list.get(position).tr_amt, 2) + "元");
        holder.orderTxt.setText(list.get(position).order_id);
        holder.orderstateTxt.setText(list.get(position).order_state_chinese);

        // The button depends on state and mode. State "23" shows 确认发货 for mode "0" and 制卡完成 for
        // mode "2". State "21" always shows 确认收货. State "31" shows 确认收货 only for mode "2". Other
        // states hide the button. State and mode pairs not listed, such as "23" with mode "1",
        // also hide the button.
        holder.fsTxt.setVisibility(View.GONE);
        if (list.get(position).order_state_front.equals("23")) {
            if (list.get(position).delivery_mode.equals("0")) {
                holder.fsTxt.setText("确认发货");
                holder.fsTxt.setVisibility(View.VISIBLE);
            } else if (list.get(position).delivery_mode.equals("2")) {
                holder.fsTxt.setText("制卡完成");
                holder.fsTxt.setVisibility(View.VISIBLE);
            }
        } else if (list.get(position).order_state_front.equals("21")) {
            holder.fsTxt.setVisibility(View.VISIBLE);
            holder.fsTxt.setText("确认收货");

        } else if (list.get(position).order_state_front.equals("31")) {
            if (list.get(position).delivery_mode.equals("2")) {
                holder.fsTxt.setVisibility(View.VISIBLE);
                holder.fsTxt.setText("确认收货");
            }
        } else {
            holder.fsTxt.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled button reports its current position
        // rather than the one it first showed.
        holder.fsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read from list at click time, so after setList the values come
                // from the new list at the same index.
                mCallback.click(list.get(position).order_id,list.get(position).delivery_mode,list.get(position).order_state_front, list.get(position).order_type);
            }
        });
        // A new child adapter is built on every bind; a null goods list shows no child rows
        // because the child's getCount returns 0.
        adapter = new ShopBillItemAdapter(mContext,list.get(position).list);
        holder.listView.setAdapter(adapter);
        return view;
    }

    /**
     * Implemented by the caller that owns this adapter, which decides what the button does from
     * the four values passed.
     */
    public interface Callback{
        public void click(String order_id,String delivery_mode,String order_state_front, String order_type);
    }

    class ViewHolder {
        public TextView addressTxt;
        public TextView netpointTxt;
        public TextView orderTxt;
        public TextView moneyTxt;
        public TextView orderstateTxt;
        public MyListView listView;
        public TextView fsTxt;
        public TextView order_name;
        public TextView favour_function;
        public TextView delivery_mode;
        public RelativeLayout relative_function;

        public LinearLayout line_delivery;
        public LinearLayout line_phone;
        public TextView tv_tel;
        public TextView tx_address;
        public TextView tx_netpoint;
    }
}
