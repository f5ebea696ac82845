/*
 * Fills a grid of pet category cells from a list of HomeResponly beans, and each cell shows the
 * bean's name, content text and a remote image. getView reuses recycled cell views through a
 * ViewHolder stored as the view's tag, so the three findViewById lookups run only when a cell is
 * first inflated. The list is kept as passed, so its size and contents decide what the grid shows
 * at each call.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeResponly;

import java.util.List;

//生看宠物分类菜单
public class LifeBottomGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeResponly> list;

    public LifeBottomGridAdapter(Context mContext, List<HomeResponly> list) {
        this.mContext = mContext;

        this.list = list;
    }


    @Override
    public int getCount() {
        // The count follows the list size directly, so a null list fails here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the bean, so callers of getItem get the index
        // back.
        return position;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_life_pet, null);
            holder.tv_pet_title = (TextView) convertView.findViewById(R.id.tv_pet_title);
            holder.tv_pet_content = (TextView) convertView.findViewById(R.id.tv_pet_content);
            holder.iv_pet_icon = (ImageView) convertView.findViewById(R.id.iv_pet_icon);
            // Storing the holder as the tag lets a recycled convertView skip the lookups above on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text sizes are forced in dp on every bind and override whatever the item layout
        // declares.
        holder.tv_pet_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        holder.tv_pet_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.tv_pet_title.setText(list.get(position).getName());
        holder.tv_pet_content.setText(list.get(position).getContent());
        // The placeholder shows until the image arrives; DiskCacheStrategy.ALL caches both the
        // source and the resized data, and dontAnimate turns off the crossfade.
        Glide.with(mContext)
                .load(list.get(position).getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.message_icon_replace)
                .into(holder.iv_pet_icon);

        return convertView;
    }

    class ViewHolder {
        public TextView tv_pet_title;
        public TextView tv_pet_content;
        public ImageView iv_pet_icon;
    }


}
