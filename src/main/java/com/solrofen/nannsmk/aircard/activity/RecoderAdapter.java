/*
 * List adapter that shows one row per transaction in the RecoderBean's list, reusing each row's
 * views through a ViewHolder stored as the view's tag. setBean swaps the data, and the caller then
 * calls notifyDataSetChanged, as RecoderListActivity does when a page is appended.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.RecoderBean;
import com.solrofen.nannsmk.utils.StringUtils;

public class RecoderAdapter extends BaseAdapter {
    private RecoderBean bean;
    private Context context;

    public RecoderAdapter(RecoderBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    public RecoderBean getBean() {
        return bean;
    }

    public void setBean(RecoderBean bean) {
        this.bean = bean;
    }

    /**
     * A null list counts as zero rows; getItem and getView read the list without that check.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (bean.getList() != null){
            count = bean.getList().size();
        }else {
            count =0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return bean.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airrecoder, null);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tramt = (TextView) convertView.findViewById(R.id.tramt);
            // The holder is kept as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every row is shown as successful; the type reads recharge only when tr_type is "01", and
        // any other value reads as consumption.
        holder.state.setText("成功");
        if(bean.getList().get(position).getTr_type().equals("01")){
            holder.type.setText("充值");
        }else {
            holder.type.setText("消费");
        }

        String tramt = bean.getList().get(position).getTr_amt();
        // An empty amount clears the text. Otherwise the amount is formatted by changeMoney with 2
        // as its second argument.
        if(!tramt.equals("")){
            holder.tramt.setText(StringUtils.changeMoney(tramt,2));
        }else {
            holder.tramt.setText("");
        }
        holder.time.setText(bean.getList().get(position).getTr_date());
        return convertView;
    }

    /**
     * Holds the four text views of one row.
     */
    class ViewHolder{
         public TextView state;
         public TextView type;
         public TextView time;
         public TextView tramt;
    }

}
