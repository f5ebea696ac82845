/*
 * Binds a grid of function entries, each showing the name in 12dp black text and an icon fetched
 * by URL through ImgeLoader. It renders like FunctionAdapter, but getItem returns the bean instead
 * of the position.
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

/**
 * @描述: 功能模块图片适配器
 */
public class FunctionBellowAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * A null list gives an empty grid, since getCount then returns 0.
     */
    private List<FunctionBean> list;

    class ViewHolder {
        public TextView tv_item;
        public ImageView iv_item;
    }

    public FunctionBellowAdapter(Context mContext, List<FunctionBean> list) {
        this.list = list;
        this.mContext = mContext;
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
        // Returns the FunctionBean, so a click handler using getItemAtPosition gets the whole
        // entry.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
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
        // Text style is reapplied on every bind, so recycled cells look the same.
        holder.tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.tv_item.setText(list.get(i).getFunctname());
        // Loads the icon from getImg_url with ImgeLoader default options 1.
        ImgeLoader.uilloadimage(mContext).displayImage(list.get(i).getImg_url(), holder.iv_item, ImgeLoader.getDefaultOptions(1));
        return convertView;
    }
}
