/*
 * Binds each MenuBean in a CommAdapter list to a row that shows only the bean's image. convert
 * finds the row's ImageView and has Glide load the bean's image URL into it, caching on disk and
 * skipping the fade animation.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.MenuBean;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.CommAdapter;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RViewHolder;

import java.util.List;

public class CommonlyMenuAdapter extends CommAdapter<MenuBean> {
    /**
     * Context that convert passes to Glide.with; it is the same context handed to the CommAdapter
     * constructor.
     */
    Context mContext;

    public CommonlyMenuAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(RViewHolder holder, int position, MenuBean item, List<MenuBean> list) {

        ImageView iv_commonly_menu = holder.getView(R.id.iv_commonly_menu);
        Glide.with(mContext)
                .load(item.getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(iv_commonly_menu);
    }
}
