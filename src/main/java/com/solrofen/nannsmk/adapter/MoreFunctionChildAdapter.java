/*
 * Feeds function entries, each a name and an icon URL taken from
 * MoreFunctionBean.ResListBean.ListBean, into cells inflated from grid_item_main. Cells are
 * recycled through a ViewHolder kept in the view's tag. Every bind sets the text style again
 * before it writes the name and starts loading the icon.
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
import com.solrofen.nannsmk.beans.MoreFunctionBean;
import com.solrofen.nannsmk.utils.ImgeLoader;

import java.util.List;

public class MoreFunctionChildAdapter extends BaseAdapter {
    private Context mContext;     // 上下文环境
    private List<MoreFunctionBean.ResListBean.ListBean> list;  // 数据源

    public MoreFunctionChildAdapter(Context mContext, List<MoreFunctionBean.ResListBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null source counts as an empty list, so no cells are requested.
        if (null != list) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position, not the entry; callers that want the entry must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled one is given; recycled cells carry their
        // holder in the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_main, null);
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size and color are set on every bind, not only at inflation, so each cell, recycled or
        // new, shows 12dip text in the black color resource.
        holder.tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.tv_item.setText(list.get(position).getFunc_name());
        // The icon URL goes to the shared image loader together with its default display options.
        ImgeLoader.uilloadimage(mContext)
                .displayImage(list.get(position).getImg_url(), holder.iv_item, ImgeLoader.getDefaultOptions(1));
        return convertView;
    }

    /**
     * @Description: ViewHolder用于缓存控件
     */
    class ViewHolder {
        public ImageView iv_item;
        public TextView tv_item ;
    }
}
