/*
 * Fills one grid cell per HomeBean with an icon, a title and a subtitle, recycling cells through a
 * ViewHolder kept in the view's tag. Glide loads each bean's image URL into the icon.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeBean;

import java.util.List;

/**
 * 首页 底部GridView adapter
 */
public class HomBottomGridAdapter extends BaseAdapter {


    private Context mContext;
    private List<HomeBean> list;

    public HomBottomGridAdapter(Context context, List<HomeBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the bean, so click handlers must read the list by index.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_pet, null);
            mViewHolder.tv_pet_title = (TextView) convertView.findViewById(R.id.tv_pet_title);
            mViewHolder.tv_pet_content = (TextView) convertView.findViewById(R.id.tv_pet_content);
            mViewHolder.iv_pet_icon = (ImageView) convertView.findViewById(R.id.iv_pet_icon);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Text sizes are set in dip on every bind, so they apply to new and recycled cells alike
        // and override any size from the layout.
        mViewHolder.tv_pet_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        mViewHolder.tv_pet_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // fitCenter scales the image to fit inside the icon view while keeping its aspect ratio,
        // and the placeholder shows until the load completes.
        Glide.with(mContext).load(list.get(position).getImg_url()).fitCenter().placeholder(R.mipmap.message_icon_replace).into(mViewHolder.iv_pet_icon);
        mViewHolder.tv_pet_title.setText(list.get(position).getTitle());
        mViewHolder.tv_pet_content.setText(list.get(position).getSub_title());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_pet_title;
        public TextView tv_pet_content;
        public ImageView iv_pet_icon;
    }


}
