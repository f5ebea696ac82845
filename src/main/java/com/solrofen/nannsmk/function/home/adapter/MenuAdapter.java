/*
 * Binds MenuBean items into a list through the project's CommAdapter base, whose convert callback
 * fills one cell from its item. Each cell shows the function name and an icon loaded by Glide with
 * a placeholder.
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

public class MenuAdapter extends CommAdapter<MenuBean> {

    Context mContext;



    /**
     * The layout id goes to CommAdapter, so the layout it names must contain tv_menu_name and
     * iv_menu for convert to work.
     */
    public MenuAdapter(Context context, int layoutId ) {
        super(context, layoutId);
        mContext=context;

    }

    @Override
    protected void convert(RViewHolder holder, int position, MenuBean item, List<MenuBean> menuBeans) {


        // The last parameter, the whole list, is not read here.
        holder.setText(R.id.tv_menu_name,item.getFunc_name());
        ImageView iv_menu = (ImageView) holder.getView(R.id.iv_menu);
        Glide.with(mContext)
                .load(item.getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.message_icon_replace)
                .into(iv_menu);
    }


}
