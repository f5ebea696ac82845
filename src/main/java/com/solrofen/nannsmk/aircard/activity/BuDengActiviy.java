/*
 * Shows a waiting screen for an unfinished top-up and starts a balance query for the card named in
 * the intent. onCreate binds the views before init, so tx and img exist when init fills them. init
 * reads four intent extras, builds BuDengModel with the card number only, and runs getCardMoney on
 * a new thread, off the main thread.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.BuDengModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BuDengActiviy extends BaseTypeActivity {


    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tx)
    TextView tx;

    String card_no;
    String crd_bef;
    String txn_dt;
    String txn_flag;

    BuDengModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsmbudeng);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("空中充值");
        tx.setText("您有一个充值请求尚未完成，正在为您处理，请稍候...");
        ImageOptions imageOptions=new ImageOptions.Builder().
                setIgnoreGif(true).
                setSize(102,200)
                .build();
        // setIgnoreGif(true) has xUtils treat the asset GIF as a still image, scaled to the 102 by
        // 200 size.
        x.image().bind(img,"assets://load.gif",imageOptions);
        Intent intent=getIntent();
        card_no=intent.getStringExtra("card_no");
        crd_bef=intent.getStringExtra("crd_bef");
        txn_dt=intent.getStringExtra("txn_dt");
        txn_flag=intent.getStringExtra("txn_flag");
        // The model is built before the thread starts, so the thread sees it.
        model=new BuDengModel(this,card_no);
        new Thread(){
            @Override
            public void run() {
                super.run();
                model.getCardMoney();
            }
        }.start();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }
}
