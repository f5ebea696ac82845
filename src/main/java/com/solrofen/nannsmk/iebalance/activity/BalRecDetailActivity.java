/*
 * Shows the details of one balance record. Once the views are bound, a BalRecDetailPresenter gets
 * this activity as both context and view interface and reaches the text fields and the remark row
 * through the getters below. onCreate keeps a fixed order: layout, binding, title, base layout
 * setup, then presenter creation and init. Page start and end events go to the analytics agent on
 * resume and pause.
 */
package com.solrofen.nannsmk.iebalance.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.iebalance.model.BalRecDetailPresenter;
import com.solrofen.nannsmk.iebalance.view.BalRecDetailInterView;
import com.umeng.analytics.MobclickAgent;

public class BalRecDetailActivity extends BaseTypeActivity implements BalRecDetailInterView{
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.orderid_txt)
    TextView orderidTxt;
    @BindView(R.id.ordertype_txt)
    TextView ordertypeTxt;
    @BindView(R.id.order_type_txt)
    TextView orderTypeTxt;
    @BindView(R.id.orderamt_txt)
    TextView orderamtTxt;
    @BindView(R.id.orderpay_txt)
    TextView orderpayTxt;
    @BindView(R.id.ordertime_txt)
    TextView ordertimeTxt;
    @BindView(R.id.ordermoney_txt)
    TextView ordermoneyTxt;
    @BindView(R.id.orderremark_txt)
    TextView orderremarkTxt;
    @BindView(R.id.remark_rl)
    RelativeLayout remarkRl;
    BalRecDetailPresenter qcter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bal_rec_detail);
        // Binding has to run before init() and before the presenter, because until then every view
        // field is null and init() would throw on the title.
        ButterKnife.bind(this);
        init();
        initlayout();
        qcter=new BalRecDetailPresenter(this,this);
        qcter.init();
    }
    @Override
    public void init() {
        topActionTitle.setText("收支详情");
    }
    @Override
    public void setback() {
        finish();
    }
    @Override
    public void setIntent() {

    }

    @Override
    public TextView getOrderidTxt() {
        return orderidTxt;
    }

    @Override
    public TextView getOrdertypeTxt() {
        return ordertypeTxt;
    }

    /**
     * Returns order_type_txt, a view separate from the ordertypeTxt behind getOrdertypeTxt, so
     * these two getters must not be swapped.
     */
    @Override
    public TextView getTypeTxt() {
        return orderTypeTxt;
    }

    @Override
    public TextView getOrderAmtTxt() {
        return orderamtTxt;
    }

    @Override
    public TextView getOrderPayTxt() {
        return orderpayTxt;
    }

    @Override
    public TextView getOrderTimeTxt() {
        return ordertimeTxt;
    }

    /**
     * Backed by ordermoney_txt, whatever the getter name suggests.
     */
    @Override
    public TextView getOrderaftTxt() {
        return ordermoneyTxt;
    }

    @Override
    public TextView getOrdermarkTxt() {
        return orderremarkTxt;
    }
    @Override
    public RelativeLayout getRemarkRl() {
        return remarkRl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**友盟统计开始**/
        MobclickAgent.onPageStart("BalRecDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**友盟统计结束**/
        MobclickAgent.onPageEnd("BalRecDetailActivity");
    }
}
