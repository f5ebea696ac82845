/*
 * Shows the goods of one order inside a row of ShopBillAdapter. Each row shows the goods name, the
 * quantity after an "x", the price formatted by StringUtils.changeMoney between ￥ and 元, and a
 * picture loaded by xUtils into the ImageView with ImgeLoader's options. Rows are reused through a
 * ViewHolder, and a null goods list yields zero rows.
 */
package com.solrofen.nannsmk.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.shop.bean.GoodBean;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

import org.xutils.x;

public class ShopBillItemAdapter extends BaseAdapter {

    /**
     * May be null; getCount then returns 0, so getView is never called.
     */
    private List<GoodBean> list;
    private Context mContext;

    public ShopBillItemAdapter(Context mContext, List<GoodBean> list) {
        this.mContext = mContext;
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shopbill_child, null);
            holder.moneyTxt = (TextView) view.findViewById(R.id.money_tv);
            holder.nameTxt = (TextView) view.findViewById(R.id.name_tv);
            holder.numTxt = (TextView) view.findViewById(R.id.num_tv);
            holder.picImg = (ImageView) view.findViewById(R.id.pic_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameTxt.setText(list.get(i).goods_name);
        // A quantity of 3 is shown as "x3".
        holder.numTxt.setText("x" + list.get(i).num);
        holder.moneyTxt.setText("￥" + StringUtils.changeMoney(list.get(i).price, 2) + "元");
        // The image is bound again on every call, so a recycled row gets the picture URL of its
        // new item rather than keeping the old one.
        x.image().bind(holder.picImg, list.get(i).pic_url, ImgeLoader.getOption());
        return view;
    }

    class ViewHolder {
        public TextView moneyTxt;
        public TextView nameTxt;
        public TextView numTxt;
        ImageView picImg;
    }
}
