/*
 * Shows the result of a card query. ButterKnife binds the photo, name, sex and background views,
 * then init builds QueryCardInfPresenter with this activity as its view and calls show straight
 * away. The presenter reaches the views only through the getters, each of which returns a bound
 * view typed as Object.
 */
package com.solrofen.nannsmk;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.activity.presenter.QueryCardInfPresenter;
import com.solrofen.nannsmk.activity.view.QueryCardInfInterView;

public class QueryCardInfActivty extends BaseTypeActivity implements QueryCardInfInterView {

    QueryCardInfPresenter qcip;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.photo_img)
    ImageView photoImg;
    @BindView(R.id.youdai_txt)
    TextView youdaiTxt;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.back_l1)
    LinearLayout backL1;
    @BindView(R.id.back_l2)
    LinearLayout backL2;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.sex_txt)
    TextView sexTxt;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_card_inf_activty);
        // Binding must come before init, because show runs inside init and the bound fields stay
        // null until bind has run.
        ButterKnife.bind(this);
        init();
        initlayout();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        TextView title = (TextView) this.findViewById(R.id.top_action_title);
        title.setText("卡片信息查询");
        qcip=new QueryCardInfPresenter(this,this);
        // show runs once per onCreate; no other lifecycle method here refreshes the data.
        qcip.show();
    }
    @Override
    public void setback() {
        this.finish();
    }

    @Override
    public Object getPhotoImg() {
        return photoImg;
    }

    @Override
    public Object getPrefTxt() {
        return youdaiTxt;
    }

    @Override
    public Object getNameTxt() {
        return nameTxt;
    }

    /**
     * Returns the same view as getPrefTxt, so both getters give youdaiTxt.
     */
    @Override
    public Object getPref2Txt() {
        return getPrefTxt();
    }

    @Override
    public Object getBack1() {
        return backL1;
    }

    @Override
    public Object getBack2() {
        return backL2;
    }

    @Override
    public Object getSexImg() {
        return sexImg;
    }

    @Override
    public Object getSexTxt() {
        return sexTxt;
    }

    @Override
    public Object getSexll() {
        return sexLl;
    }

}
