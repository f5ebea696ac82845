/*
 * Binds HomeBean items into a RecyclerView of icons loaded by Glide from each item's image URL,
 * and shows a vertical divider only on every second item.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.CommAdapter;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RViewHolder;

import java.util.List;

public class HomeTourismAdapter extends CommAdapter<HomeBean> {
    Context mContext;

    public HomeTourismAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(RViewHolder holder, int position, HomeBean item, List<HomeBean> mDatas) {
        View line = holder.getView(R.id.vv_tourism_vertical_line);
        ImageView icon = holder.getView(R.id.iv_tourism_icon);
        // dontAnimate skips the fade-in, so the loaded icon replaces the placeholder directly.
        Glide.with(mContext).load(item.getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.message_icon_replace).into(icon);
        // Shows the divider when the position is odd. Position 1 gives 2 % 2 == 0 and shows it;
        // position 0 gives 1 and hides it.
        if ((position + 1) % 2 == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }
}
