/*
 * Fills a list or grid with top-up amount buttons, one per AmtBean, showing its face price and
 * highlighting one selected position. change only stores the tapped index. The caller must then
 * refresh the adapter, for example with notifyDataSetChanged, for the highlight to move, because
 * getView reads that index.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.AmtBean;

import java.util.List;

public class ChargeAmtAdapter extends BaseAdapter {
    private Context mcontext;
    private List<AmtBean> list;
    /**
     * Holds the selected position. It starts at 0, so the first amount is highlighted before any
     * tap. A value outside the list highlights nothing.
     */
    private int pre = 0;

    public ChargeAmtAdapter(Context mcontext, List<AmtBean> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    /**
     * 改变选中的位置
     *
     * @param position
     */
    public void change(int position) {
        pre = position;

    }


    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AmtBean, so callers must read the list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_amt, null);
            viewHolder.button = (TextView) convertView.findViewById(R.id.but);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set text, background and colour, so a recycled row never keeps the
        // previous row's highlight.
        if (pre == position) {
            viewHolder.button.setText(list.get(position).getFace_price());
                viewHolder.button.setBackgroundResource(R.drawable.charge_but_select);
            viewHolder.button.setTextColor(mcontext.getResources().getColor(R.color.white));

        } else {
            viewHolder.button.setText(list.get(position).getFace_price());
            viewHolder.button.setBackgroundResource(R.drawable.charge_but);
            viewHolder.button.setTextColor(mcontext.getResources().getColor(R.color.theme_color));

        }

        return convertView;
    }

    class ViewHolder {
        TextView button;
    }
}
