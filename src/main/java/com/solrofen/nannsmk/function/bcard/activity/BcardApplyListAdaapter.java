/*
 * Shows each card application record held in an ApplyQueryBean as one item_applyquery row in a
 * list. getView looks up the row's views once and caches them in a ViewHolder stored as the row's
 * tag. It then fills them from the record at that position. The record's check_state picks the
 * step icons, status labels and visible buttons, and a progress section appears only on the first
 * row. The resubmit view opens one of two picture activities, chosen by refuse_after_work. The
 * other button reports a type code and order id to the listener that the host registers through
 * setOnAappterClicckListener.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.ApplyQueryBean;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.DataBean;

import java.util.List;

/**
 * Every value shown is read from bean.getList() at the given position, so the list's order is the
 * row order.
 */
public class BcardApplyListAdaapter extends BaseAdapter {
    /**
     * Source of all rows; when null, getCount reports 0 so the list shows nothing.
     */
    private ApplyQueryBean bean;
    private Context context;
    List<DataBean> textList;

    public BcardApplyListAdaapter(ApplyQueryBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    /**
     * Same as the two-argument constructor but also stores textList.
     */
    public BcardApplyListAdaapter(ApplyQueryBean bean, Context context, List<DataBean> textList) {
        this.bean = bean;
        this.context = context;
        this.textList = textList;
    }

    /**
     * Row count is the size of the bean's list, or 0 if no bean was given.
     */
    public int getCount() {
        return bean != null ? bean.getList().size() : 0;
    }

    public Object getItem(int position) {
        return bean.getList().get(position);
    }

    /**
     * Ids are positions, so they are not stable if the list's contents change.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A recycled convertView already carries its holder, so the findViewById lookups run only when
     * a new row is inflated.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_applyquery, null);
            holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            holder.apply_state = (TextView) convertView.findViewById(R.id.apply_state);
            holder.apply_no = (TextView) convertView.findViewById(R.id.apply_no);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.resumbit = (TextView) convertView.findViewById(R.id.resumbit);
            holder.refuse_reson = (TextView) convertView.findViewById(R.id.refuse_reson);
            holder.refuse_but = (TextView) convertView.findViewById(R.id.refuse_but);
            // Saves the button's text from the layout at inflation time, because a row in state 1
            // with order_state 31 overwrites it. A recycled view later shown in state 2 restores
            // it from here.
            holder.refuse_but_text = holder.refuse_but.getText();
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.cert = (TextView) convertView.findViewById(R.id.cert);
            holder.relative_but = (RelativeLayout) convertView.findViewById(R.id.relative_but);
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
            holder.text4 = (TextView) convertView.findViewById(R.id.text4);
            holder.text5 = (TextView) convertView.findViewById(R.id.text5);
            holder.post_num = (TextView) convertView.findViewById(R.id.post_num);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.progess_bar = (LinearLayout) convertView.findViewById(R.id.progess_bar);
            holder.apply_fun = (TextView) convertView.findViewById(R.id.apply_fun);
            // Stores the holder on the row so the else branch can reuse it when the view comes
            // back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both click listeners below can capture it; the comparisons assume it is
        // non-null.
        final String checkState = this.bean.getList().get(position).getCheck_state();
        // The progress section is filled and shown only for the first record; every other row
        // hides it.
        if (position == 0) {
            // Check state 0 highlights only the first step icon and sets text3 to the under-review
            // label.
            if (checkState.equals("0")) {
                holder.img1.setBackgroundResource(R.mipmap.qw);
                holder.text3.setText("审核中");
            } else if (checkState.equals("1")) {
                if (this.bean.getList().get(position).getDeliver_info().equals("")) {
                    holder.img1.setBackgroundResource(R.mipmap.qw);
                    holder.img2.setBackgroundResource(R.mipmap.qw);
                    holder.text1.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text3.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text4.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                } else {
                    holder.img1.setBackgroundResource(R.mipmap.qw);
                    holder.img2.setBackgroundResource(R.mipmap.qw);
                    holder.img3.setBackgroundResource(R.mipmap.qw);
                    holder.text3.setText("审核成功");
                    holder.text4.setText("制卡完成");
                    holder.text1.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text2.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text3.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text4.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text5.setTextColor(this.context.getResources().getColor(R.color.orange_edit_frame));
                }
            } else {
                holder.img1.setBackgroundResource(R.mipmap.sb_apply_2x);
                holder.text3.setText("未通过审核");
            }
            holder.progess_bar.setVisibility(View.VISIBLE);
        } else {
            holder.progess_bar.setVisibility(View.GONE);
        }
        // Certificate numbers of length 18 or 15 go through StringUtils.Desensit with bounds 0 and
        // 12; any other length is shown as stored.
        if (this.bean.getList().get(position).getCert_no().length() == 18 || this.bean.getList().get(position).getCert_no().length() == 15) {
            holder.cert.setText("身份证：" + StringUtils.Desensit(this.bean.getList().get(position).getCert_no(), 0, 12));
        } else {
            holder.cert.setText("身份证：" + this.bean.getList().get(position).getCert_no());
        }
        // An 11-character mobile number goes through Desensit with bounds 3 and 7 and gets the
        // reserved-phone label. Other lengths are shown raw, without the label.
        if (this.bean.getList().get(position).getMobile().length() == 11) {
            holder.phone.setText("预留手机号：" + StringUtils.Desensit(this.bean.getList().get(position).getMobile(), 3, 7));
        } else {
            holder.phone.setText(this.bean.getList().get(position).getMobile());
        }
        // The tracking number line appears only when deliver_info is non-empty.
        if (this.bean.getList().get(position).getDeliver_info().equals("")) {
            holder.post_num.setVisibility(View.GONE);
        } else {
            holder.post_num.setText("快递单号：" + this.bean.getList().get(position).getDeliver_info());
            holder.post_num.setVisibility(View.VISIBLE);
        }
        holder.apply_time.setText("申领时间：" + this.bean.getList().get(position).getOrder_time());
        holder.apply_state.setText(this.bean.getList().get(position).getOrder_state_chinese());
        holder.apply_fun.setText("优待功能：" + this.bean.getList().get(position).getFavour_function());
        holder.apply_no.setText("申领号：" + this.bean.getList().get(position).getOrder_id());
        holder.name.setText("姓名：" + this.bean.getList().get(position).getName());
        // Set again on every getView call so a recycled row's listener uses the position it now
        // shows, not the one it was inflated for.
        holder.resumbit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // refuse_after_work 0 opens BcardUpSelfPictureActivity and 1 opens
                // BcardUpPictureActiity. Both get the order id, message, agent flag and
                // picture_flag "1"; any other value only shows an error toast.
                if (BcardApplyListAdaapter.this.bean.getList().get(position).getRefuse_after_work().equals("0")) {
                    Intent intent = new Intent(BcardApplyListAdaapter.this.context, BcardUpSelfPictureActivity.class);
                    intent.putExtra("order_id", BcardApplyListAdaapter.this.bean.getList().get(position).getOrder_id());
                    intent.putExtra("message", BcardApplyListAdaapter.this.bean.getList().get(position).getMessage());
                    intent.putExtra("picture_flag", "1");
                    intent.putExtra("is_agent_apply", BcardApplyListAdaapter.this.bean.getList().get(position).getIs_agent_flag());
                    BcardApplyListAdaapter.this.context.startActivity(intent);
                } else if (BcardApplyListAdaapter.this.bean.getList().get(position).getRefuse_after_work().equals("1")) {
                    Intent intent1 = new Intent(BcardApplyListAdaapter.this.context, BcardUpPictureActiity.class);
                    intent1.putExtra("order_id", BcardApplyListAdaapter.this.bean.getList().get(position).getOrder_id());
                    intent1.putExtra("message", BcardApplyListAdaapter.this.bean.getList().get(position).getMessage());
                    intent1.putExtra("picture_flag", "1");
                    intent1.putExtra("is_agent_apply", BcardApplyListAdaapter.this.bean.getList().get(position).getIs_agent_flag());
                    BcardApplyListAdaapter.this.context.startActivity(intent1);
                } else {
                    Toast.makeText(BcardApplyListAdaapter.this.context, "数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // State 0 hides the action bar and refusal reason and shows the courier info. State 2
        // shows the bar, the reason, the restored button text and the resubmit view. State 1 shows
        // courier info and the bar only when order_state is 31.
        if (checkState.equals("0")) {
            holder.relative_but.setVisibility(View.GONE);
            holder.refuse_reson.setVisibility(View.GONE);
            holder.address.setText("快递信息：" + this.bean.getList().get(position).getPost_info());
            holder.address.setVisibility(View.VISIBLE);
        } else if (checkState.equals("2")) {
            holder.relative_but.setVisibility(View.VISIBLE);
            holder.refuse_reson.setVisibility(View.VISIBLE);
            holder.refuse_reson.setText("审核未通过：" + this.bean.getList().get(position).getRefuse_reason());
            holder.address.setVisibility(View.GONE);
            holder.refuse_but.setText(holder.refuse_but_text);
            holder.resumbit.setVisibility(View.VISIBLE);
        } else if (checkState.equals("1")) {
            // Order state 31 turns refuse_but into a confirm-receipt button and hides resubmit.
            if (this.bean.getList().get(position).getOrder_state().equals("31")) {
                holder.relative_but.setVisibility(View.VISIBLE);
                holder.refuse_but.setVisibility(View.VISIBLE);
                holder.refuse_but.setText("确认收货");
                holder.resumbit.setVisibility(View.GONE);
                holder.refuse_reson.setVisibility(View.GONE);
                holder.address.setText("快递信息：" + this.bean.getList().get(position).getPost_info());
                holder.address.setVisibility(View.VISIBLE);
            } else {
                holder.relative_but.setVisibility(View.GONE);
                holder.refuse_reson.setVisibility(View.GONE);
                holder.address.setText("快递信息：" + this.bean.getList().get(position).getPost_info());
                holder.address.setVisibility(View.VISIBLE);
            }
        }
        // Sends type 2 with the order id when the row is in check state 1 with order_state 31, the
        // confirm-receipt case. All other rows send type 1. The listener is read at click time, so
        // it must be registered before any click.
        holder.refuse_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkState.equals("1") && BcardApplyListAdaapter.this.bean.getList().get(position).getOrder_state().equals("31")) {
                    BcardApplyListAdaapter.this.listener.onClick(2, BcardApplyListAdaapter.this.bean.getList().get(position).getOrder_id());
                } else {
                    BcardApplyListAdaapter.this.listener.onClick(1, BcardApplyListAdaapter.this.bean.getList().get(position).getOrder_id());
                }
            }
        });
        return convertView;
    }

    /**
     * Receiver for refuse_but clicks; set by the host through the setter below.
     */
    AappterClicckListener listener;

    public void setOnAappterClicckListener(AappterClicckListener listener) {
        this.listener = listener;
    }

    /**
     * type is 2 for a confirm-receipt click and 1 for any other refuse_but click; orderId is the
     * clicked record's order id.
     */
    public interface AappterClicckListener {
        void onClick(int type, String orderId);
    }

    /**
     * Cached view references for one row, plus the button text captured at inflation.
     */
    class ViewHolder {
        public TextView address;
        public TextView apply_fun;
        public TextView apply_no;
        public TextView apply_state;
        public TextView apply_time;
        public TextView cert;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        public TextView name;
        public TextView phone;
        public TextView post_num;
        public TextView refuse_but;
        CharSequence refuse_but_text;
        public TextView refuse_reson;
        public RelativeLayout relative_but;
        public TextView resumbit;
        LinearLayout progess_bar;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        LinearLayout address_relative;
    }
}
