/*
 * Binds a list of CardCouponsBean records to coupon rows in a list view. Each row is inflated from
 * item_cardcoupons only once, and its child views are cached in a ViewHolder kept as the row's
 * tag. getView uses the bean's type and small type to choose the name and the amount text; some
 * rows show the amount as stored, others pass it through StringUtils.changeMoney with 2 and append
 * 元. Every row then gets the disabled-ticket background, a Glide image load into that same
 * ImageView, and the expiry text.
 */
package com.solrofen.nannsmk.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CardCouponsBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class CardCouponsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, and getItem and getView index straight into it, so
     * every requested position must be below its size.
     */
    private List<CardCouponsBean> list;

    public List<CardCouponsBean> getList() {
        return list;
    }

    public void setList(List<CardCouponsBean> list) {
        this.list = list;
    }

    public CardCouponsAdapter(Context context, List<CardCouponsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no row instead of failing.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever its place in the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups run only when no recycled row is offered; later
        // binds read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cardcoupons, null);
            //优惠券名
            holder.coupons_name2_tx = (TextView) convertView.findViewById(R.id.coupons_name2_tx);
            holder.all = (ImageView) convertView.findViewById(R.id.all);
            //有效期至
            holder.time_tx = (TextView) convertView.findViewById(R.id.time_tx);
            //限制文字
            holder.astrict_tx = (TextView) convertView.findViewById(R.id.astrict_txt);
            //面值
            holder.amt_tx = (TextView) convertView.findViewById(R.id.amt_txt);
            //优惠券类型
            holder.coupons_name_tx = (TextView) convertView.findViewById(R.id.coupons_name_tx);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // The remark is compared with equals on the returned value, so a null remark throws here.
        // An empty remark still blanks the text a recycled row may carry.
        if (!list.get(position).getRemark().equals("")) {
            holder.remark.setText(list.get(position).getRemark());
        } else {
            holder.remark.setText("");
        }

        // Type 1 rows show the amount text exactly as the bean holds it, with no conversion and no
        // 元 suffix.
        if (list.get(position).getType().equals("1")) {
            holder.astrict_tx.setText("");
            //流量券
            holder.coupons_name_tx.setText("");
            holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
            holder.amt_tx.setText(list.get(position).getAmt());

        } else if (list.get(position).getType().equals("2")) {
//       流量券 话费券
            holder.astrict_tx.setText("");
            holder.coupons_name_tx.setText("");
//            Small_type  2 流量包
            if (list.get(position).getSmall_type().equals("2") || list.get(position).getSmall_type().equals("10")) {
//                流量包
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                holder.amt_tx.setText(list.get(position).getAmt());
            } else {
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                holder.amt_tx.setText(StringUtils.changeMoney(list.get(position).getAmt(), 2) + "元");
            }


        } else if (list.get(position).getType().equals("3")) {
//            其余券
            holder.coupons_name2_tx.setText("");
            // indexOf >= 0 tests whether YCZ appears anywhere in the small type. Both outcomes
            // bind the same name and converted amount.
            if (list.get(position).getSmall_type().indexOf("YCZ") >= 0) {
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                //原来的单位是0.01元
                holder.amt_tx.setText(StringUtils.changeMoney(list.get(position).getAmt(), 2) + "元");
            } else {
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                //原来的单位是0.01元
                holder.amt_tx.setText(StringUtils.changeMoney(list.get(position).getAmt(), 2) + "元");
            }


            // Types 3 and 4 are the only ones that fill the restriction text from the bean; the
            // other branches blank it so a recycled row shows none.
            holder.astrict_tx.setText(list.get(position).getAstrict());
        } else if (list.get(position).getType().equals("4")) {
            holder.coupons_name2_tx.setText("");
            if (list.get(position).getSmall_type().indexOf("YCZ") >= 0) {
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                //原来的单位是0.01元
                holder.amt_tx.setText(StringUtils.changeMoney(list.get(position).getAmt(), 2) + "元");
            } else {
                holder.coupons_name_tx.setText(list.get(position).getCoupons_name());
                //原来的单位是0.01元
                holder.amt_tx.setText(StringUtils.changeMoney(list.get(position).getAmt(), 2) + "元");
            }

            holder.astrict_tx.setText(list.get(position).getAstrict());
        } else {

            // Any unlisted type code lands here and shows a converted amount with 元 and no
            // restriction.
            holder.astrict_tx.setText("");
            holder.coupons_name_tx.setText(list.get(position).getCoupons_name());

            //原来的单位是0.01元
            holder.amt_tx.setText(StringUtils.changeMoney(list.get(position).getAmt(), 2) + "元");
        }

        // The disabled-ticket artwork is set as the ImageView's background, while Glide draws into
        // its image content, so both layers show at once.
        holder.all.setBackgroundResource(R.drawable.rechargetickets_disable_2x);
        // Disk and memory caching are both off, so each bind fetches the URL again. The
        // placeholder shows until the image arrives, and dontAnimate suppresses the fade-in.
        Glide.with(context).load(list.get(position).getCoupons_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().placeholder(R.mipmap.pic_replace).into(holder.all);
        holder.time_tx.setText("有效期至" + list.get(position).getCoupons_data());
        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row. merchant_tx and carcoupons_img are
     * never assigned in this adapter, so they stay null.
     */
    public class ViewHolder {
        //        优惠券名
        TextView merchant_tx;
        ImageView all;
        //        有效期至
        TextView time_tx;
        //        限制文字
        TextView astrict_tx;
        //面值
        TextView amt_tx;
        //优惠券类型
        TextView coupons_name_tx;
        //优惠券图片
        ImageView carcoupons_img;
        //        优惠券名
        TextView coupons_name2_tx;


        TextView remark;

    }
}
