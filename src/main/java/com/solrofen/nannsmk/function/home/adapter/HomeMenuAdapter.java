/*
 * Binds each HomeBean to a menu cell that shows its function name and an icon. Glide loads the
 * icon from the bean's image URL, caching it on disk, without animation and with a placeholder
 * until the image arrives.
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

public class HomeMenuAdapter extends CommAdapter<HomeBean> {
    /**
     * Context used by Glide.with in convert.
     */
    Context mContext;

    public HomeMenuAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(RViewHolder holder, int position, HomeBean item, List<HomeBean> list) {
        ImageView iv_menu_icon=holder.getView(R.id.iv_menu_icon);
        holder.setText(R.id.tv_menu_name, item.getFunc_name());
        Glide.with(mContext)
                .load(item.getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.message_icon_replace)
                .into(iv_menu_icon);
    }
}
