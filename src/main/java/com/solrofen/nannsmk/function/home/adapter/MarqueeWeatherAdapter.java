/*
 * Feeds an XMarqueeView ticker with weather banner rows, each showing an image loaded by Glide and
 * a line of text from a WeatherBannerBean. A tap on any row opens WebActivity on the same weather
 * URL from AppConsts, whatever its position. The constructor hands the list to the superclass and
 * also keeps its own reference. onBindView reads the image URL from that reference and the text
 * from the inherited mDatas.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.bean.WeatherBannerBean;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeWeatherAdapter extends XMarqueeViewAdapter<WeatherBannerBean> {
    private Context mContext;
    /**
     * This is the constructor's own reference to the list, used here for image URLs while the text
     * comes from mDatas.
     */
    List<WeatherBannerBean> datas;

    public MarqueeWeatherAdapter(List<WeatherBannerBean> datas, Context mContext) {
        super(datas);
        this.datas=datas;
        this.mContext=mContext;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.marquee_weather_item,null);
        return view;
    }

    @Override
    public void onBindView(View parent, View view, int position) {

        TextView tv=view.findViewById(R.id.text1);
        ImageView img=view.findViewById(R.id.img);
        // No placeholder is set; DiskCacheStrategy.ALL caches source and resized data, and
        // dontAnimate drops the crossfade.
        Glide.with(mContext)
                .load(datas.get(position).getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(img);
       tv.setText(mDatas.get(position).getText());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebActivity receives "flag" as the string "37" and "url" as the fixed weather
                // page, so the tapped row's position plays no part.
                Intent intent = new Intent(mContext,
                        WebActivity.class);
                intent.putExtra("flag", "37");
                intent.putExtra("url", AppConsts.weather_url);
                mContext.startActivity(intent);
            }
        });


    }
}
