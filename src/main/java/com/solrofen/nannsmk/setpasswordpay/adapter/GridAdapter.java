/*
 * Shows one image per URL from a String array in a grid, loading each with x.image() and
 * ImgeLoader.getOption(). Rows reuse convertView through a ViewHolder stored as its tag. A null
 * array gives an empty grid.
 */
package com.solrofen.nannsmk.setpasswordpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.utils.ImgeLoader;

import org.xutils.x;

public class GridAdapter extends BaseAdapter {

    private Context context;

    private String[] pic;

    public GridAdapter(Context context, String[] pic) {
        this.context = context;
        this.pic = pic;
    }

    @Override
    public int getCount() {
        // A null array counts as zero items, so getView is never asked for a row.
        if (pic != null) {
            return pic.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return pic[position];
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_freepay_grid, null);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        String picurl=pic[position];

        // An empty URL skips loading, so a recycled ImageView keeps whatever it showed before.
        if(!picurl.equals("")){
            x.image().bind(holder.img,picurl,ImgeLoader.getOption());
        }


        return convertView;
    }
    public  class ViewHolder{
        ImageView img;
    }
}
