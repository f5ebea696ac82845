/*
 * Binds each entry of an application query result to one list row, turning its check state, order
 * state and delivery info into progress icons, label colors, masked ID and phone text, and which
 * buttons show. Rows reuse a ViewHolder kept in the view's tag, so any view a branch leaves
 * untouched keeps whatever an earlier row set on it. Only the first row shows the progress bar.
 * Taps on the resubmit view open one of two upload screens chosen by the entry's refuse-after-work
 * code. Taps on the other button go to the listener set through setOnAappterClicckListener, with
 * flag 1 or 2 and the order id.
 */
package com.solrofen.nannsmk.function.bcard.adapter;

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
import com.solrofen.nannsmk.function.bcard.activity.BcardUpPictureActiity;
import com.solrofen.nannsmk.function.bcard.activity.BcardUpSelfPictureActivity;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.DataBean;

import java.util.List;

public class BcardApplyListAdaapter extends BaseAdapter {

    /**
     * Source of every row; getCount reads its list and reports 0 rows when it is null.
     */
    private ApplyQueryBean bean;
    private Context context;
    /**
     * Called by the button handler in getView without a null check, so it has to be set before a
     * row's button can be tapped.
     */
    AappterClicckListener listener;
    List<DataBean> textList;


    public BcardApplyListAdaapter(ApplyQueryBean bean, Context context) {
        super();
        this.bean = bean;
        this.context = context;
    }

    public BcardApplyListAdaapter(ApplyQueryBean bean, Context context, List<DataBean> textList) {
        super();
        this.bean = bean;
        this.context = context;
        this.textList = textList;
    }

    @Override
    public int getCount() {
        // A null bean gives an empty list; otherwise the count is the size of the bean's list.
        return bean != null ? bean.getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bean.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        ViewHolder holder = null;

        // Inflate and look up the children only when there is no recycled view; a recycled view
        // brings its holder back through its tag.
        if (arg1 == null) {
            holder = new ViewHolder();

            arg1 = LayoutInflater.from(context).inflate(R.layout.item_applyquery, null);
            holder.apply_time = (TextView) arg1.findViewById(R.id.apply_time);
            holder.apply_state = (TextView) arg1.findViewById(R.id.apply_state);
            holder.apply_no = (TextView) arg1.findViewById(R.id.apply_no);
            holder.name = (TextView) arg1.findViewById(R.id.name);
            holder.address = (TextView) arg1.findViewById(R.id.address);
            holder.resumbit = (TextView) arg1.findViewById(R.id.resumbit);
            holder.refuse_reson = (TextView) arg1.findViewById(R.id.refuse_reson);
            holder.refuse_but = (TextView) arg1.findViewById(R.id.refuse_but);
            // Keeps the layout's own button text so that a rejected row can restore it after an
            // accepted row with order state 31 relabelled the same recycled button.
            holder.refuse_but_text = holder.refuse_but.getText();
            holder.phone = (TextView) arg1.findViewById(R.id.phone);
            holder.cert = (TextView) arg1.findViewById(R.id.cert);
            holder.relative_but = (RelativeLayout) arg1.findViewById(R.id.relative_but);
            holder.text1 = (TextView) arg1.findViewById(R.id.text1);
            holder.text2 = (TextView) arg1.findViewById(R.id.text2);
            holder.text3 = (TextView) arg1.findViewById(R.id.text3);
            holder.text4 = (TextView) arg1.findViewById(R.id.text4);
            holder.text5 = (TextView) arg1.findViewById(R.id.text5);
            holder.post_num = (TextView) arg1.findViewById(R.id.post_num);
            holder.img1 = (ImageView) arg1.findViewById(R.id.img1);
            holder.img2 = (ImageView) arg1.findViewById(R.id.img2);
            holder.img3 = (ImageView) arg1.findViewById(R.id.img3);
            holder.progess_bar = (LinearLayout) arg1.findViewById(R.id.progess_bar);
            holder.apply_fun = (TextView) arg1.findViewById(R.id.apply_fun);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        // Read once and captured by the button handler below, so the handler uses the state as it
        // was when the row was bound.
        final String checkState = bean.getList().get(position).getCheck_state();

        // Only row 0 sets the progress icons and labels and shows the bar; every other row hides
        // it.
        if (position == 0) {
            // State 0 lights only the first step and sets the under-review label.
            if (checkState.equals("0")) {
                holder.img1.setBackgroundResource(R.mipmap.qw);
                holder.text3.setText("审核中");
            } else if (checkState.equals("1")) {
                // Accepted with delivery info: all three icons are lit and all five labels
                // colored. Without delivery info, two icons are lit and labels 1, 3 and 4 are
                // colored.
                if (!bean.getList().get(position).getDeliver_info().equals("")) {
                    holder.img1.setBackgroundResource(R.mipmap.qw);
                    holder.img2.setBackgroundResource(R.mipmap.qw);
                    holder.img3.setBackgroundResource(R.mipmap.qw);
                    holder.text3.setText("审核成功");
                    holder.text4.setText("制卡完成");
                    //进度条的颜色
                    holder.text1.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text2.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text3.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text4.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text5.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                } else {
                    holder.img1.setBackgroundResource(R.mipmap.qw);
                    holder.img2.setBackgroundResource(R.mipmap.qw);
                    holder.text1.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text3.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    holder.text4.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                }
            } else {
                // Any state other than 0 or 1, including 2, marks the first step with the failed
                // icon and the failed label.
                holder.img1.setBackgroundResource(R.mipmap.sb_apply_2x);
                holder.text3.setText("未通过审核");
            }
            holder.progess_bar.setVisibility(View.VISIBLE);
        } else {
            holder.progess_bar.setVisibility(View.GONE);
        }


        //证件号脱敏
        if (bean.getList().get(position).getCert_no().length() == 18 || bean.getList().get(position).getCert_no().length() == 15) {
            // Only 15- or 18-character numbers go through Desensit with 0 and 12; any other length
            // is shown in full after the label.
            holder.cert.setText("身份证：" + StringUtils.Desensit(bean.getList().get(position).getCert_no(), 0, 12));
        } else {
            holder.cert.setText("身份证：" + bean.getList().get(position).getCert_no());
        }

        //电话号码脱敏
        if (bean.getList().get(position).getMobile().length() == 11) {
            // An 11-character mobile number goes through Desensit with 3 and 7; any other length
            // is shown bare, without the label.
            holder.phone.setText("预留手机号：" + StringUtils.Desensit(bean.getList().get(position).getMobile(), 3, 7));
        } else {
            holder.phone.setText(bean.getList().get(position).getMobile());
        }

        //快递单号
        if (!bean.getList().get(position).getDeliver_info().equals("")) {
            // Non-empty delivery info is shown as the tracking number; an empty string hides the
            // line.
            holder.post_num.setText("快递单号：" + bean.getList().get(position).getDeliver_info());
            holder.post_num.setVisibility(View.VISIBLE);
        } else {
            holder.post_num.setVisibility(View.GONE);
        }
        //申领时间
        holder.apply_time.setText("申领时间：" + bean.getList().get(position).getOrder_time());
        //申领状态
        holder.apply_state.setText(bean.getList().get(position).getOrder_state_chinese());
        //优待功能
        holder.apply_fun.setText("优待功能：" + bean.getList().get(position).getFavour_function());
        //申领号
        holder.apply_no.setText("申领号：" + bean.getList().get(position).getOrder_id());
        //姓名
        holder.name.setText("姓名：" + bean.getList().get(position).getName());

        // A new listener is attached on every bind, replacing the one left from the row this view
        // showed before, and it looks the entry up again by the captured position.
        holder.resumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * "0"表示用户上传个人照片
                 * "1"表示用户上传学历证明照片
                 */
                if (bean.getList().get(position).getRefuse_after_work().equals("0")) {
                    // Code 0 opens the self-photo upload screen and code 1 opens the other upload
                    // screen. Both receive the order id, the message, the agent flag and
                    // picture_flag 1.
                    Intent intent = new Intent(context, BcardUpSelfPictureActivity.class);
                    intent.putExtra("order_id", bean.getList().get(position).getOrder_id());
                    intent.putExtra("message", bean.getList().get(position).getMessage());
                    intent.putExtra("picture_flag", "1");
                    intent.putExtra("is_agent_apply", bean.getList().get(position).getIs_agent_flag());
                    context.startActivity(intent);
                } else if (bean.getList().get(position).getRefuse_after_work().equals("1")) {
                    Intent intent = new Intent(context, BcardUpPictureActiity.class);
                    intent.putExtra("order_id", bean.getList().get(position).getOrder_id());
                    intent.putExtra("message", bean.getList().get(position).getMessage());
                    intent.putExtra("picture_flag", "1");
                    intent.putExtra("is_agent_apply", bean.getList().get(position).getIs_agent_flag());
                    context.startActivity(intent);
                } else {
                    // Any other refuse-after-work code only shows a data-error toast.
                    Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Button area by state: 0 shows the post info, 2 shows the refuse reason with resubmit and
        // the restored button text, and 1 depends on order state 31. Any other state leaves these
        // views as the recycled row had them.
        if (checkState.equals("0")) {
            holder.relative_but.setVisibility(View.GONE);
            holder.refuse_reson.setVisibility(View.GONE);
            holder.address.setText("快递信息：" + bean.getList().get(position).getPost_info());
            holder.address.setVisibility(View.VISIBLE);
        } else if (checkState.equals("2")) {
            holder.relative_but.setVisibility(View.VISIBLE);
            holder.refuse_reson.setVisibility(View.VISIBLE);
            holder.refuse_reson.setText("审核未通过：" + bean.getList().get(position).getRefuse_reason());
            holder.address.setVisibility(View.GONE);
            holder.refuse_but.setText(holder.refuse_but_text);
            holder.resumbit.setVisibility(View.VISIBLE);
        } else if (checkState.equals("1")) {
            // With order state 31 the button is relabelled to confirm receipt and resubmit is
            // hidden; any other order state shows the post info instead.
            if (bean.getList().get(position).getOrder_state().equals("31")) {
                holder.relative_but.setVisibility(View.VISIBLE);
                holder.refuse_but.setVisibility(View.VISIBLE);
                holder.refuse_but.setText("确认收货");
                holder.resumbit.setVisibility(View.GONE);
                holder.refuse_reson.setVisibility(View.GONE);
                holder.address.setVisibility(View.GONE);
            } else {
                holder.relative_but.setVisibility(View.GONE);
                holder.refuse_reson.setVisibility(View.GONE);
                holder.address.setText("快递信息：" + bean.getList().get(position).getPost_info());
                holder.address.setVisibility(View.VISIBLE);
            }
        }


        holder.refuse_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 goes with state 1 plus order state 31, the same case that gets the
                // confirm-receipt label above; every other case sends flag 1.
                if (checkState.equals("1") && bean.getList().get(position).getOrder_state().equals("31")) {
                    listener.onClick(2, bean.getList().get(position).getOrder_id());
                } else {
                    listener.onClick(1, bean.getList().get(position).getOrder_id());
                }
            }
        });

        return arg1;

    }

    public void setOnAappterClicckListener(AappterClicckListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        public TextView apply_state;
        public TextView name;
        public TextView phone;
        public TextView address;
        public TextView apply_no;
        public TextView cert;
        public TextView post_num;
        public TextView apply_time;
        public TextView apply_fun;
        public TextView resumbit;
        public TextView refuse_reson;
        public TextView refuse_but;
        CharSequence refuse_but_text;
        public RelativeLayout relative_but;
        TextView text1, text2, text3, text4, text5;
        ImageView img1, img2, img3;
        LinearLayout address_relative;
        LinearLayout progess_bar;

    }

    /**
     * Receives refuse_but taps with the flag chosen in getView (1 or 2) and the entry's order id.
     */
    public interface AappterClicckListener {
        void onClick(int flag, String id);
    }
}
