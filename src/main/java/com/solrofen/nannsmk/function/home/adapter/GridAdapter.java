/*
 * Backs the grid of items for one category of the favourite list, showing each item's name styled
 * by its selected flag. Taps are reported as a pair: the category position given at construction,
 * then the item position. Cells are recycled through a ViewHolder stored as the view's tag.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.FavourtBean;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Context mContext;
    private List<FavourtBean.ListBean.ItemListBean> list;
    /**
     * Index of the category this grid belongs to; it is fixed per adapter and sent as the first
     * value of every click.
     */
    int prama_pos;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int pramPos,int position);

    }

    public GridAdapter(Context context,List<FavourtBean.ListBean.ItemListBean> list,int prama_pos){
        this.mContext=context;
        this.list=list;
        this.prama_pos=prama_pos;
    }

    public GridAdapter(Context context,List<FavourtBean.ListBean.ItemListBean> list,int prama_pos,OnItemClickListener listener){
        this.mContext=context;
        this.list=list;
        this.prama_pos=prama_pos;
        this.listener=listener;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        if (list!=null){
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, so item data must be read from the list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favourt2_child,null);
            mViewHolder.tv_item = convertView.findViewById(R.id.tv);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A flag of 1 gives the plain background with text_color2, and 0 gives the selected
        // background with white text. Other values keep whatever a recycled cell showed before.
        String selected = list.get(position).getSelected();
        if (selected.equals("1")) {
            mViewHolder.tv_item.setBackgroundResource(R.drawable.charge_but);
            mViewHolder.tv_item.setTextColor(mContext.getResources().getColor(R.color.text_color2));
        } else if (selected.equals("0")) {
            mViewHolder.tv_item.setBackgroundResource(R.drawable.charge_but_select);
            mViewHolder.tv_item.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        mViewHolder.tv_item.setText(list.get(position).getHobby_name());
        // The click handler is set again on every bind, so it reports this cell's current position
        // rather than the one a recycled view had.
        mViewHolder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onItemClick(prama_pos, position);
            }
        });
        return convertView;
    }

    class ViewHolder{
        public TextView tv_item;
    }

}
