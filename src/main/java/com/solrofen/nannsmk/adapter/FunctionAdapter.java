/*
 * Fills a grid with function entries. Each cell shows the entry name in 12dp black text and an
 * icon loaded from its image URL through ImgeLoader with default options 1. A null list shows an
 * empty grid.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.utils.ImgeLoader;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, in which case getCount reports zero and getView is never asked for a row.
     */
    private List<FunctionBean> list;

    class ViewHolder {
        public TextView tv_item;
        public ImageView iv_item;
    }

    public FunctionAdapter(Context mContext, List<FunctionBean> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the FunctionBean, so callers read the list by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_main, null);
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size and colour are set in code on every bind, overriding the layout so that recycled
        // cells look the same.
        holder.tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.tv_item.setText(list.get(position).getFunctname());
        // Each bind passes this item's URL and the recycled ImageView to the loader from
        // ImgeLoader.uilloadimage.
        ImgeLoader.uilloadimage(mContext).displayImage(list.get(position).getImg_url(), holder.iv_item, ImgeLoader.getDefaultOptions(1));
        return convertView;
    }
}
