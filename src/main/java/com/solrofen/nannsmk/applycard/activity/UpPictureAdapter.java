/*
 * Supplies document thumbnails to a grid from a list of UpPicturebean items, one cell per item.
 * Cell views are reused through a ViewHolder kept in each view's tag.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.UpPicturebean;

import java.util.List;

public class UpPictureAdapter extends BaseAdapter {
    private List<UpPicturebean> map;
    private Context context;
    public UpPictureAdapter(List<UpPicturebean> map, Context context) {
        this.map = map;
        this.context = context;
    }
    public List<UpPicturebean> getMap() {
        return map;
    }

    /**
     * Replaces only the reference; callers must call notifyDataSetChanged for the grid to redraw.
     */
    public void setMap(List<UpPicturebean> map) {
        this.map = map;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        if (map!=null){
            return map.size();
        }else {
            return 0;
        }
    }
    @Override
    public Object getItem(int position) {
        return map.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Items carry no id of their own, so the position is used.
        return position;
    }

    /**
     * 返回每一项的布局
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated only when none is recycled, and its ImageView is cached in the tag to
        // skip a later lookup.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_uppicture, null);
            viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clears the placeholder background. If an item's bitmap is null, the image is cleared
        // so a recycled view does not show the previous item's picture.
        viewHolder.img_select.setBackgroundResource(0);
        if (map.get(position).getBitmap()!=null){
            viewHolder.img_select.setImageBitmap(map.get(position).getBitmap());
        } else {
            viewHolder.img_select.setImageDrawable(null);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img_select;
    }
}
