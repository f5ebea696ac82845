/*
 * Binds HomeBean items into RecyclerView rows that each show one picture, loaded by Glide from the
 * item's image URL and stretched to fill the view.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.CommAdapter;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RViewHolder;

import java.util.List;

public class HomePicAdapter extends CommAdapter<HomeBean> {
    Context mContext;

    public HomePicAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(RViewHolder holder, int position, HomeBean item, List<HomeBean> mDatas) {
        ImageView pic = holder.getView(R.id.iv_pic);
        // Skips the load entirely when the context reports itself as restricted.
        if (!mContext.isRestricted()) {
            pic.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mContext != null) {
                // Loads through the application context, so the request follows the application's
                // lifecycle rather than a single screen's.
                Glide.with(mContext.getApplicationContext()).load(item.getImg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).into(pic);
            }
        }

    }
}
