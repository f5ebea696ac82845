/*
 * Shows a list of schools in a ListView, one text row per entry holding the school name. The list
 * passed in is used as it is and is never copied or changed here. Rows are recycled through a
 * ViewHolder stored in each row's tag, so inflation and view lookup happen only once per row view.
 */
package com.solrofen.nannsmk.function.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.schoolcard.bean.SchoolBean;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    private List<SchoolBean.ListBean> list;
    private Context mContext;
    public SchoolAdapter(Context mContext, List<SchoolBean.ListBean> list) {
        this.mContext=mContext;
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        if (list!=null){
            return list.size();
        }else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers must index their own list to get
        // the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        ViewHolder holder=null;
        // A fresh row is inflated and its holder is kept in the tag. A recycled row reuses the
        // holder saved earlier.
        if (convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_school,null);
            holder.school_name=(TextView) view.findViewById(R.id.school_name);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
            view=convertView;
        }
        // Only reached for positions below getCount, so the list is non-null here.
        holder.school_name.setText(list.get(position).getSch_name());
        return view;
    }
    class ViewHolder{
        public TextView school_name;
    }
}
