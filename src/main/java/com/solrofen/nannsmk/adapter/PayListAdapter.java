/*
 * Lists pay channels with a check mark driven by a parallel string array. getView reads flag at
 * the row's position to show or hide the check. setFlag swaps in a new array, which takes effect
 * when rows are bound again. Rows reuse convertView through a view holder.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.PayBean;
import com.solrofen.nannsmk.utils.ImgeLoader;

import org.xutils.x;

import java.util.List;

/**
 * Pay channels of PayUtils' choice dialog: icon, name and a check mark. flag runs parallel to
 * list: "1" marks the chosen channel, "2" the others.
 */
public class PayListAdapter extends BaseAdapter {
    private List<PayBean> list;
    private Context context;
    /**
     * Indexed by row position, so it needs at least as many entries as list.
     */
    private String[] flag;

    public PayListAdapter(List<PayBean> list, Context context, String[] flag) {
        this.list = list;
        this.context = context;
        this.flag = flag;
    }

    /**
     * Only replaces the reference; visible rows change on their next bind.
     */
    public void setFlag(String[] flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_way, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.pay_img);
            holder.name = (TextView) convertView.findViewById(R.id.pay_name);
            holder.check = (ImageView) convertView.findViewById(R.id.check_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // A null or empty URL skips the image load, so the icon view is not touched for that row.
        if (bean.getUrl() != null && !bean.getUrl().equals("")) {
            x.image().bind(holder.icon, bean.getUrl(), ImgeLoader.getOption());
        }
        // Only "1" shows the check, and any other value, null included, hides it. INVISIBLE keeps
        // the space so names stay aligned. For example, flag {"2","1"} marks the second row.
        holder.check.setVisibility("1".equals(flag[position]) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView check;
    }
}
