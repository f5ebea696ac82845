/*
 * Adapter that draws each GoodShelvesBean.ListBean as a face value and a sale price, highlighting
 * the row at position pre. In mode type 1 it shows the data amount in M or G with true_price0, and
 * any other type shows face_price and true_price. getView recycles rows through a ViewHolder kept
 * in the view tag. change, setList and setType only update fields, so the owner must call
 * notifyDataSetChanged for the grid to redraw.
 */
package com.solrofen.nannsmk.function.lifecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.lifecharge.bean.GoodShelvesBean;
import com.solrofen.nannsmk.utils.UsualUtils;

import java.util.List;

public class FlushAdapter extends BaseAdapter {
    private Context mcontext;
    private List<GoodShelvesBean.ListBean> list;
    private int type;
    /**
     * Selected position. The default of -1 matches no row, so nothing is highlighted until change
     * is called or the four-argument constructor sets a value.
     */
    private int pre = -1;

    public FlushAdapter(Context mcontext, List<GoodShelvesBean.ListBean> list, int type) {
        this.mcontext = mcontext;
        this.list = list;
        this.type = type;
    }

    public FlushAdapter(Context mcontext, List<GoodShelvesBean.ListBean> list, int pre, int type) {
        this.mcontext = mcontext;
        this.list = list;
        this.pre = pre;
        this.type = type;
    }

    /**
     * Passing -1 clears the highlight, because no row position equals it.
     */
    public void change(int pre) {
        this.pre = pre;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (list != null) {
            return list.size();

        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the list entry. Callers reach the entry through getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_fulsh_grid, null);
            viewHolder.relate = (RelativeLayout) convertView.findViewById(R.id.relate);
            viewHolder.face_price = (TextView) convertView.findViewById(R.id.face_price);
            viewHolder.sale_price = (TextView) convertView.findViewById(R.id.sale_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The selected row gets the filled background with white text, and every other row gets
        // the plain background in the charge_but colour. Both branches set all three properties
        // because a recycled row may still carry the other style.
        if (pre == position) {
            viewHolder.relate.setBackgroundResource(R.drawable.charge_but_select);
            viewHolder.face_price.setTextColor(mcontext.getResources().getColor(R.color.white));
            viewHolder.sale_price.setTextColor(mcontext.getResources().getColor(R.color.white));
        } else {
            viewHolder.relate.setBackgroundResource(R.drawable.charge_but);
            viewHolder.face_price.setTextColor(mcontext.getResources().getColor(R.color.charge_but));
            viewHolder.sale_price.setTextColor(mcontext.getResources().getColor(R.color.charge_but));
        }

        if (type == 1) {
            // Integer.valueOf throws NumberFormatException unless data is whole-number text.
            // Amounts of 1024 or more use integer division, so 2048 shows "2G" and 1536 shows
            // "1G", while 500 shows "500M".
            int data = Integer.valueOf(list.get(position).getData());
            if (data >= 1024) {
                viewHolder.face_price.setText(data / 1024 + "G");
            } else {
                viewHolder.face_price.setText(list.get(position).getData() + "M");
            }
            // Mode 1 takes its sale price from true_price0 rather than true_price.
            viewHolder.sale_price.setText("售价:" + UsualUtils.changeMoney(list.get(position).getTrue_price0()) + "元");
        } else {
            viewHolder.face_price.setText(UsualUtils.changeMoney(list.get(position).getFace_price()) + "元");
            viewHolder.sale_price.setText("售价:" + UsualUtils.changeMoney(list.get(position).getTrue_price()) + "元");
        }
        return convertView;
    }

    /**
     * Holds the three child views so that a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView face_price, sale_price;
        RelativeLayout relate;
    }

    public List<GoodShelvesBean.ListBean> getList() {
        return list;
    }

    public void setList(List<GoodShelvesBean.ListBean> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
