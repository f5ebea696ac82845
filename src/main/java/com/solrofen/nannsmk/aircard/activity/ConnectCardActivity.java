/*
 * Shows a loading screen: after binding the views, init loads the load.gif asset into img with GIF
 * handling left on, unlike BuDengActiviy, which ignores it. tx is bound but never set here, and
 * setback just finishes the activity.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ConnectCardActivity extends BaseTypeActivity {


    @BindView(R.id.tx)
    TextView tx;
    @BindView(R.id.img)
    ImageView img;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircard_connect);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        ImageOptions imageOptions=new ImageOptions.Builder().setIgnoreGif(false).build();
        x.image().bind(img,"assets://load.gif",imageOptions);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }
}
