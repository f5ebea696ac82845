/*
 * Binds a list of card-application records from an ApplyQueryBean to rows of a ListView, one
 * inflated item_applyquery layout per record. getView reuses inflated rows through a ViewHolder
 * stored as the row's tag, then fills them from the record at that position: masked ID and phone
 * numbers, order details, a progress strip on the first row only, and buttons chosen by
 * check_state and order_state. The resubmit button starts one of two upload activities directly.
 * The other action button reports back through AappterClicckListener, so the host must register it
 * with setOnAappterClicckListener before rows can be clicked.
 */
package com.solrofen.nannsmk.applycard.activity;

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

public class ApplyListAdaapter extends BaseAdapter {

    /**
     * Source of every row; all reads go through bean.getList() on each call, so the adapter shows
     * whatever that list holds when the ListView next asks for views.
     */
    private ApplyQueryBean bean;

    private Context context;

    List<DataBean> textList;
    /**
     * Receives action-button clicks as code 1 or 2 plus the order id; the click handler calls it
     * with no null check.
     */
    AappterClicckListener listener;

    public void setOnAappterClicckListener(ApplyListAdaapter.AappterClicckListener listener) {
        this.listener = listener;

    }

    /**
     * Leaves textList null; only the three-argument constructor sets it.
     */
    public ApplyListAdaapter(ApplyQueryBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    public ApplyListAdaapter(ApplyQueryBean bean, Context context, List<DataBean> textList) {
        this.bean = bean;
        this.context = context;
        this.textList = textList;
    }

    @Override
    public int getCount() {
        // A null bean reports zero rows, so the ListView never calls getItem or getView for it.
        if (bean != null) {

            return bean.getList().size();

        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return  bean.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // Inflates and looks up the child views only for a fresh row; recycled rows take their
        // ViewHolder from the tag set below.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_applyquery, null);
            viewholder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            viewholder.apply_state = (TextView) convertView.findViewById(R.id.apply_state);
            viewholder.apply_no = (TextView) convertView.findViewById(R.id.apply_no);
            viewholder.name = (TextView) convertView.findViewById(R.id.name);
            viewholder.address = (TextView) convertView.findViewById(R.id.address);
            viewholder.resumbit = (TextView) convertView.findViewById(R.id.resumbit);
            viewholder.refuse_reson = (TextView) convertView.findViewById(R.id.refuse_reson);
            viewholder.refuse_but = (TextView) convertView.findViewById(R.id.refuse_but);
            // Keeps the button label from the layout so the check_state "2" branch can restore it
            // after a recycled row was relabelled "确认收货".
            viewholder.refuse_but_text = viewholder.refuse_but.getText();
            viewholder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewholder.cert = (TextView) convertView.findViewById(R.id.cert);
            viewholder.relative_but = (RelativeLayout) convertView.findViewById(R.id.relative_but);
            viewholder.text1 = (TextView) convertView.findViewById(R.id.text1);
            viewholder.text2 = (TextView) convertView.findViewById(R.id.text2);
            viewholder.text3 = (TextView) convertView.findViewById(R.id.text3);
            viewholder.text4 = (TextView) convertView.findViewById(R.id.text4);
            viewholder.text5 = (TextView) convertView.findViewById(R.id.text5);
            viewholder.post_num = (TextView) convertView.findViewById(R.id.post_num);
            viewholder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            viewholder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            viewholder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            viewholder.progess_bar = (LinearLayout) convertView.findViewById(R.id.progess_bar);
            viewholder.apply_fun = (TextView) convertView.findViewById(R.id.apply_fun);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        final String checkState = bean.getList().get(position).getCheck_state();
        // Only the first row shows the progress strip; every other row hides it.
        if(position == 0){
            if (checkState.equals("0")) {
                viewholder.img1.setBackgroundResource(R.mipmap.qw);
                viewholder.text3.setText("审核中");
            } else if (checkState.equals("1")) {
                // A non-empty deliver_info marks three steps on the strip, for example check_state
                // "1" with a tracking number lights img1 to img3 and colours text1 to text5;
                // without one only two images and three labels change.
                if (!bean.getList().get(position).getDeliver_info().equals("")) {
                    viewholder.img1.setBackgroundResource(R.mipmap.qw);
                    viewholder.img2.setBackgroundResource(R.mipmap.qw);
                    viewholder.img3.setBackgroundResource(R.mipmap.qw);
                    viewholder.text3.setText("审核成功");
                    viewholder.text4.setText("制卡完成");
                    viewholder.text1.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    viewholder.text2.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    viewholder.text3.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    viewholder.text4.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    viewholder.text5.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));

                } else {
                    viewholder.img1.setBackgroundResource(R.mipmap.qw);
                    viewholder.img2.setBackgroundResource(R.mipmap.qw);
                    viewholder.text1.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    viewholder.text3.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                    viewholder.text4.setTextColor(context.getResources().getColor(R.color.orange_edit_frame));
                }

            } else {
                viewholder.img1.setBackgroundResource(R.mipmap.sb_apply_2x);
                viewholder.text3.setText("未通过审核");
            }
            viewholder.progess_bar.setVisibility(View.VISIBLE);

        }else{
            viewholder.progess_bar.setVisibility(View.GONE);
        }

        // Only 15- or 18-character ID numbers go through StringUtils.Desensit with bounds 0 and
        // 12; other lengths are shown unchanged.
        if (bean.getList().get(position).getCert_no().length() == 18 || bean.getList().get(position).getCert_no().length() == 15) {
            viewholder.cert.setText("身份证：" + StringUtils.Desensit(bean.getList().get(position).getCert_no(), 0, 12));
        } else {
            viewholder.cert.setText("身份证：" + bean.getList().get(position).getCert_no());
        }

        // An 11-character mobile is passed to Desensit with bounds 3 and 7 and gets the label
        // prefix; any other length is shown raw without the prefix.
        if (bean.getList().get(position).getMobile().length() == 11) {
            viewholder.phone.setText("预留手机号：" + StringUtils.Desensit(bean.getList().get(position).getMobile(), 3, 7));
        } else {
            viewholder.phone.setText(bean.getList().get(position).getMobile());
        }

        // The tracking-number line appears only when deliver_info is non-empty, so a recycled row
        // never keeps an old number.
        if (!bean.getList().get(position).getDeliver_info().equals("")) {
            viewholder.post_num.setText("快递单号：" + bean.getList().get(position).getDeliver_info());
            viewholder.post_num.setVisibility(View.VISIBLE);
        } else {
            viewholder.post_num.setVisibility(View.GONE);
        }
        viewholder.apply_time.setText("申领时间：" + bean.getList().get(position).getOrder_time());
        viewholder.apply_state.setText(bean.getList().get(position).getOrder_state_chinese());
        viewholder.apply_fun.setText("优待功能：" + bean.getList().get(position).getFavour_function());
        viewholder.apply_no.setText("申领号：" + bean.getList().get(position).getOrder_id());
        viewholder.name.setText("姓名：" + bean.getList().get(position).getName());

        // The handler is set again on every bind so that the captured position always matches the
        // row now showing.
        viewholder.resumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refuse_after_work picks the upload screen: "0" opens UpSelfPictureActivity and
                // "1" opens UpPictureActiity, both with the same extras and picture_flag "1"; any
                // other value only shows a toast.
                if (bean.getList().get(position).getRefuse_after_work().equals("0")) {
                    Intent intent = new Intent(context, UpSelfPictureActivity.class);
                    intent.putExtra("order_id", bean.getList().get(position).getOrder_id());
                    intent.putExtra("message", bean.getList().get(position).getMessage());
                    intent.putExtra("picture_flag", "1");
                    intent.putExtra("is_agent_apply", bean.getList().get(position).getIs_agent_flag());
                    context.startActivity(intent);
                } else if (bean.getList().get(position).getRefuse_after_work().equals("1")) {
                    Intent intent = new Intent(context, UpPictureActiity.class);
                    intent.putExtra("order_id", bean.getList().get(position).getOrder_id());
                    intent.putExtra("message", bean.getList().get(position).getMessage());
                    intent.putExtra("picture_flag", "1");
                    intent.putExtra("is_agent_apply", bean.getList().get(position).getIs_agent_flag());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // check_state "0" hides the button row and refusal reason and shows the post info.
        if (checkState.equals("0")) {
            viewholder.relative_but.setVisibility(View.GONE);
            viewholder.refuse_reson.setVisibility(View.GONE);
            viewholder.address.setText("快递信息：" + bean.getList().get(position).getPost_info());
            viewholder.address.setVisibility(View.VISIBLE);
        } else if (checkState.equals("2")) {
            viewholder.relative_but.setVisibility(View.VISIBLE);
            viewholder.refuse_reson.setVisibility(View.VISIBLE);
            viewholder.refuse_reson.setText("审核未通过：" + bean.getList().get(position).getRefuse_reason());
            viewholder.address.setVisibility(View.GONE);
            viewholder.resumbit.setVisibility(View.VISIBLE);
            viewholder.refuse_but.setText(viewholder.refuse_but_text);
        } else if (checkState.equals("1")) {
            // With check_state "1", order_state "31" turns refuse_but into the confirm-receipt
            // button and hides resubmit; other order states hide the whole button row.
            if (bean.getList().get(position).getOrder_state().equals("31")) {
                //订单状态为31时显示确认收货按钮
                viewholder.relative_but.setVisibility(View.VISIBLE);
                viewholder.refuse_but.setVisibility(View.VISIBLE);
                viewholder.refuse_but.setText("确认收货");
                viewholder.resumbit.setVisibility(View.GONE);
                viewholder.refuse_reson.setVisibility(View.GONE);
                viewholder.address.setText("快递信息：" + bean.getList().get(position).getPost_info());
                viewholder.address.setVisibility(View.VISIBLE);
            } else {
                viewholder.relative_but.setVisibility(View.GONE);
                viewholder.refuse_reson.setVisibility(View.GONE);
                viewholder.address.setText("快递信息：" + bean.getList().get(position).getPost_info());
                viewholder.address.setVisibility(View.VISIBLE);
            }

        }

        // Sends code 2 only when check_state is "1" and order_state is "31", matching the
        // relabelled button; every other case sends code 1 with the order id.
        viewholder.refuse_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkState.equals("1")) {
                    if (bean.getList().get(position).getOrder_state().equals("31")) {
                        listener.onClick(2, bean.getList().get(position).getOrder_id());
                        return;
                    }
                }
                listener.onClick(1, bean.getList().get(position).getOrder_id());
            }
        });

        return convertView;
    }

    /**
     * Caches the child views found at inflation so that rebinding a recycled row skips the
     * findViewById calls; fields without public are still reachable because the class is inner.
     */
    class ViewHolder {
        public TextView apply_time;
        public TextView apply_state;
        public TextView apply_no;
        public TextView name;
        public TextView address;
        public TextView resumbit;
        public TextView refuse_reson;
        public TextView refuse_but;
        CharSequence refuse_but_text;
        public TextView phone;
        public TextView cert;
        LinearLayout progess_bar;
        public TextView post_num;
        public RelativeLayout relative_but;
        LinearLayout address_relative;
        TextView text1,text2,text3,text4,text5;
        ImageView img1,img2,img3;
        public TextView apply_fun;

    }

    /**
     * Implemented by the host to handle the action button; i is 1 or 2 as chosen in getView, and
     * order is the record's order id.
     */
    public interface AappterClicckListener {
        void onClick(int i, String order);
    }
}
