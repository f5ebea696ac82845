/*
 * Binds HomeBean items into RecyclerView rows that show a rounded image with an optional title and
 * subtitle. Image taps are reported to the ChilidClickCallBack given at construction. CommAdapter
 * calls convert for each row, which sets the text area, wires the click and starts an asynchronous
 * Glide load into the image.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.utils.GlideRoundTransform;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.CommAdapter;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RViewHolder;

import java.util.List;

public class HomePetAdapter extends CommAdapter<HomeBean> {
    Context mContext;
    ChilidClickCallBack callBack;
    public HomePetAdapter(Context context, int layoutId, ChilidClickCallBack callBack) {
        super(context, layoutId);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void convert(RViewHolder holder, int position, HomeBean item, List<HomeBean> mDatas) {
        // Hides the caption block only when both title and subtitle are empty; if either is
        // present, both texts are set.
        if (item.getTitle().equals("")&&item.getSub_title().equals("")){
            holder.getView(R.id.line_text).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.line_text).setVisibility(View.VISIBLE);
            holder.setText(R.id.title,item.getTitle());
            holder.setText(R.id.title2,item.getSub_title());
        }

        holder.getView(R.id.img_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time to the callback.
                callBack.ItemClick(position);
            }
        });
        ImageView imageView = holder.getView(R.id.img_ad);

        // Clips the image to a rectangle of the view's current size with a corner radius of 20
        // pixels; setClipToOutline makes the clip take effect.
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth() , view.getHeight()  , 20);
            }
        });
        //设置ImageView为圆角
        imageView.setClipToOutline(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and the
        // placeholder shows until the load finishes.
        Glide.with(mContext).load(item.getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new FitCenter(), new GlideRoundTransform(mContext, 0))
                .placeholder(R.mipmap.pic_replace).into(imageView);

    }

    /**
     * Implemented by the owner of the list to react to a tap on the image of a given row.
     */
    public interface ChilidClickCallBack{
        void ItemClick(int position);

    }
}
