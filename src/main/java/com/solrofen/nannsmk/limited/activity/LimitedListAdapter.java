/*
 * Adapter that shows the records of a LimitedListBean in a ListView, one item_limited row per
 * record. getView fills the texts from the record at that position and shows or hides the reason
 * text and action button by audit state. The button reports taps to the listener set through
 * setOnAappterClicckListener, passing the audit id, the audit state and the position. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.limited.model.LimitedListBean;

public class LimitedListAdapter extends BaseAdapter {
    private LimitedListBean bean;
    private Context context;
    AappterClicckListener listener;

    public LimitedListAdapter(LimitedListBean bean, Context context) {
        super();
        this.bean = bean;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null bean gives zero rows. getItem and getView index the bean without a check, because
        // the ListView only asks for positions below getCount.
        if (bean!=null){
            return bean.getList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return bean.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id; records have no stable id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the ListView has no recycled view to offer; otherwise the
        // holder in the tag saves the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_limited,
                    null);
            holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);/*提交时间*/
            holder.apply_state = (TextView) convertView.findViewById(R.id.apply_state);/*审核状态*/
            holder.apply_no = (TextView) convertView.findViewById(R.id.apply_no);/*流水号*/
            holder.name = (TextView) convertView.findViewById(R.id.name);/*姓名*/
            holder.refuse_reson = (TextView) convertView.findViewById(R.id.refuse_reson);/*失败原因*/
            holder.card_no = (TextView) convertView.findViewById(R.id.card_no);/*市民卡号*/
            holder.refuse_but = (TextView) convertView.findViewById(R.id.refuse_but);/*操作按钮*/
            holder.relative_but = (RelativeLayout) convertView.findViewById(R.id.relative_but);/*按钮布局*/

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        /*申请时间*/
        holder.apply_time.setText("提交时间："+bean.getList().get(position).getAudit_time());
        /*申请状态*/
        holder.apply_state.setText(bean.getList().get(position).getOrder_state_chinese()+" | "+bean.getList().get(position).getFavour_function());
        /*流水号*/
        holder.apply_no.setText("年审流水号："+bean.getList().get(position).getAudit_id());
        /*姓名*/
        holder.name.setText("姓名："+bean.getList().get(position).getName());
        /*市民卡号*/
        holder.card_no.setText("市民卡号："+bean.getList().get(position).getCard_no());
        // Recycled rows keep their earlier text and visibility, so each handled state sets both
        // relative_but and refuse_reson. A state other than "0", "1" or "2" sets neither and
        // leaves whatever the reused row showed.
        final String order_state = bean.getList().get(position).getAudit_state();
        if (order_state.equals("0")){
            holder.relative_but.setVisibility(View.GONE);
            holder.refuse_reson.setVisibility(View.GONE);
        }else if (order_state.equals("2")){
            holder.refuse_but.setText("重新上传");
            holder.relative_but.setVisibility(View.VISIBLE);
            holder.refuse_reson.setVisibility(View.VISIBLE);
            holder.refuse_reson.setText("失败原因："+bean.getList().get(position).getRefuse_reason());
        }else if (order_state.equals("1")){
            holder.refuse_but.setText("补登网点");
            holder.relative_but.setVisibility(View.VISIBLE);
            holder.refuse_reson.setVisibility(View.GONE);
        }
        // Every getView call attaches a new listener, replacing the one from the row's previous
        // position. The final position makes a tap report this row, e.g. a tap in row 3 sends item
        // 3's audit id and state with i = 3.
        holder.refuse_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(bean.getList().get(position).getAudit_id(),bean.getList().get(position).getAudit_state(),position);
            }
        });
        return convertView;
    }
    public void setOnAappterClicckListener(AappterClicckListener listener){
        this.listener = listener;
    }
    /**
     * LimitedListActivity implements this callback. order_no receives the audit id and order
     * receives the audit state.
     */
    public interface AappterClicckListener{
        void onClick(String order_no,String order,int i);
    }
    /**
     * Holds the row's subviews, found once when the row is inflated.
     */
    class ViewHolder {
        public TextView apply_state,apply_time,apply_no,refuse_but,refuse_reson,name,card_no;
        public RelativeLayout relative_but;
    }
}
