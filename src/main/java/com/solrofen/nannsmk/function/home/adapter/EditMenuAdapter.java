/*
 * Fills each menu row with the bean's function name and image, and adds an add or remove badge.
 * The type given at construction fixes the badge for the whole adapter. convert applies the same
 * badge to every row, so one adapter never mixes add and remove marks.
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

/**
 * Function EditMeunu Adapter
 */
public class EditMenuAdapter extends CommAdapter<MenuBean> {
    Context mContext;
    /**
     * Badge mode, set once in the constructor: 666 makes convert show the add icon, and any other
     * value shows the remove icon.
     */
    int type;
    public EditMenuAdapter(Context context, int layoutResId,int type) {
        super(context, layoutResId);
        this.mContext = context;
        this.type=type;
    }

    @Override
    protected void convert(RViewHolder holder, int position, MenuBean item, List<MenuBean> list) {
        holder.setText(R.id.tv_menu_name, item.getFunc_name());
        ImageView iv_sign=holder.getView(R.id.iv_sign);
        ImageView iv_menu=holder.getView(R.id.iv_menu);
        Glide.with(mContext)
                .load(item.getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(iv_menu);
        if (type==666){
            iv_sign.setImageResource(R.mipmap.menu_add);
        }else {
            iv_sign.setImageResource(R.mipmap.menu_remove);
        }
    }
}
