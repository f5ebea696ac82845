/*
 * Fills the home function grid from FunctionBean entries in two modes chosen by flag. With flag 1,
 * every list item is shown in white text. Otherwise exactly 8 cells in black text are shown: the
 * first seven from the list and the eighth a fixed "全部" entry. A bluetooth function cell gets a
 * version badge, hidden only when the saved "bluetooth" preference is "1".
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
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import java.util.List;

public class GeneralGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<FunctionBean> list;
    /**
     * A value of 1 shows the whole list; any other value uses the fixed 8-cell layout.
     */
    private int flag;

    class ViewHolder {
        public TextView tv_item;
        public ImageView iv_item;
        public ImageView version_flag;
    }

    public GeneralGridAdapter(Context mContext, List<FunctionBean> list, int flag) {
        this.mContext = mContext;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        if (flag == 1) {
            return list.size();
        } else {
            // The fixed count means the list must hold at least 8 entries, since getView reads
            // list.get(position) for the bluetooth check even at position 7.
            return 8;
        }
    }

    @Override
    public Object getItem(int i) {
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
            holder.version_flag = (ImageView) convertView.findViewById(R.id.version_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (flag == 1) {
            holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // getFun_code must be non-null. The preference default "2" shows the badge until "1" is
        // saved, for example by storing "1" to hide it.
        if (list!=null&&list.get(position).getFun_code().equals("app_bluetooth")) {
            String version = (String) SharePerenceUtils.get(mContext, "bluetooth", "2");
            if (version.equals("1"))
                holder.version_flag.setVisibility(View.INVISIBLE);
            else
                holder.version_flag.setVisibility(View.VISIBLE);
        }
        // Only the fixed 8-cell grid ends in "全部"; with flag 1 the eighth list item shows as itself.
        if (flag != 1 && position == 7) {
            holder.tv_item.setText("全部");
            // The more cell's icon is a fixed background drawable, not a loaded image.
            holder.iv_item.setBackgroundResource(R.drawable.more_module_2x);
        } else {
            holder.tv_item.setText(list.get(position).getFunctname());
            // Clears any more_module background left on a recycled "全部" cell before loading this
            // item's icon.
            holder.iv_item.setBackgroundResource(0);
            ImgeLoader.uilloadimage(mContext).displayImage(list.get(position).getImg_url(), holder.iv_item, ImgeLoader.getDefaultOptions(1));
        }
        return convertView;
    }
}
