/*
 * Supplies a list view with one text row per DeviceListBean. A row shows the bean's name only when
 * that name contains a fixed marker text, and is blank otherwise. getCount sizes the list from the
 * held list, and getView inflates or reuses a row view, caching its TextView in a ViewHolder
 * stored as the view's tag.
 */
package com.solrofen.nannsmk.aircard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.DeviceListBean;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    /**
     * Kept as the caller's own list reference; a null list makes getCount report zero rows.
     */
    private List<DeviceListBean> list;
    private Context context;

    public ListAdapter(List<DeviceListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        if (list!=null){
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id follows the position rather than the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means there is no row to recycle, so one is inflated and tagged with
        // its holder; later calls reuse the tag instead of calling findViewById again.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.device_item,null);
            holder.tv_item=(TextView)convertView.findViewById(R.id.tx);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Names that are empty or lack the marker text get an empty string, which also clears any
        // text left over from a recycled row.
        if (!TextUtils.isEmpty(list.get(position).getName())&&list.get(position).getName().contains("FFanCard")){
            holder.tv_item.setText(list.get(position).getName());
        }else{
            holder.tv_item.setText("");
        }
        return convertView;
    }

    class ViewHolder{
        public TextView tv_item;
    }
}
