/*
 * Supplies rows for an AdapterView, one per card, each with a masked number, a type label and a
 * selection marker. Selection comes from a String array parallel to the list, where "1" marks a
 * row selected. setStr swaps that array and redraws the rows. Rows are recycled through the
 * ViewHolder kept in each row view's tag.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.cardmange.bean.CardListResponly;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class QueryCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardListResponly.ListBean> list;
    String[] str;




    /**
     * str needs a non-null entry for every list index, because getView calls equals on
     * str[position].
     */
    public QueryCardAdapter(Context mContext, List<CardListResponly.ListBean> list, String[] str) {
        this.mContext = mContext;
        this.list = list;
        this.str = str;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the card entry at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and searched for its children. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_manange_card, null);
            viewHolder.card  = (TextView) convertView.findViewById(R.id.card);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.select = convertView.findViewById(R.id.select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, with str of {"0", "1"}, row 1 gets press_k_btn2x and row 0 gets no_k_btn2x.
        if (str[position].equals("1")){
            viewHolder.select.setBackgroundResource(R.drawable.press_k_btn2x);
        }else {
            viewHolder.select.setBackgroundResource(R.drawable.no_k_btn2x);
        }
        viewHolder.card.setText(StringUtils.Desensit(list.get(position).getCard_no(),4,8));
        viewHolder.type.setText(list.get(position).getCard_type());
        return convertView;
    }

    public void setStr(String[] str) {
        this.str = str;
        // Notifying makes the AdapterView call getView again, so the markers follow the new array.
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView card, type;
        public ImageView select;
    }
}
