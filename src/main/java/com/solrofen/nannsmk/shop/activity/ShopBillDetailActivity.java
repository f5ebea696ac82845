/*
 * Shows the details of one shop order and lets the user confirm shipping it. onCreate inflates the
 * layout, binds the annotated views with ButterKnife, then init builds a ShopBillDetailPresenter
 * with this activity as both context and view, reads the "order_id" extra and passes it to the
 * presenter's Query. The Get accessors expose the bound views through the ShopBillDetailView
 * interface, so code holding that interface can fill them. Clicking the fh frame opens a confirm
 * dialog whose confirm button sends the same order id to the presenter's confirm, and page start
 * and end are reported to MobclickAgent.
 */
package com.solrofen.nannsmk.shop.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.shop.bean.BillBean;
import com.solrofen.nannsmk.shop.model.ShopBillDetailPresenter;
import com.solrofen.nannsmk.shop.view.ShopBillDetailView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

public class ShopBillDetailActivity extends BaseTypeActivity implements ShopBillDetailView{

    /**
     * Set in init from the intent extra and reused by the click dialog, so the shipment confirm
     * targets the same order that was queried.
     */
    String orderid;
    /**
     * Kept as a field because the two button listeners are built before noticeDialog2 returns, and
     * they read it only later, when clicked, to dismiss it.
     */
    Dialog dialog;

    @BindView(R.id.order_state)
    TextView orderState;//订单状态
    @BindView(R.id.order_id)
    TextView orderId;//订单编号
    @BindView(R.id.tv_netpoint)
    TextView tvNetpoint;//网点
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    @BindView(R.id.listview)
    ListView listview;//物品列表；
    @BindView(R.id.peisongTxt)
    TextView peisongTxt;//配送费
    @BindView(R.id.youhuiTxt)
    TextView youhuiTxt;//优惠
    @BindView(R.id.amtTxt)
    TextView amtTxt;//实付金额
    @BindView(R.id.messageTxt)
    TextView messageTxt;//备注
    @BindView(R.id.timeTxt)
    TextView timeTxt;//下单时间
    @BindView(R.id.fh)
    FrameLayout fh;
    @BindView(R.id.originalTxt)
    TextView originalTxt;

    /**
     * Created in init; onViewClicked calls it, so init must have run before the fh click can
     * arrive.
     */
    ShopBillDetailPresenter qcter;
    BillBean bean;

    /**
     * Left empty; the order id is read from the intent in init instead.
     */
    @Override
    public void setIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill_detail);
        // Binding must follow setContentView so the ids resolve, and precede init so the fields
        // exist when the query starts.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("订单详情");
        qcter = new ShopBillDetailPresenter(this,this);
        // getStringExtra returns null when no "order_id" extra was passed, and that null then
        // reaches Query and the dialog text.
        orderid = getIntent().getStringExtra("order_id");
        qcter.Query(orderid);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public TextView GetorderState() {
        return orderState;
    }

    @Override
    public TextView GetorderId() {
        return orderId;
    }

    @Override
    public TextView GettvAddress() {
        return tvAddress;
    }

    @Override
    public TextView GettvNetpoint() {
        return tvNetpoint;
    }

    @Override
    public TextView GetamtTxt() {
        return amtTxt;
    }

    @Override
    public TextView GetmessageTxt() {
        return messageTxt;
    }

    @Override
    public TextView GetpeisongTxt() {
        return peisongTxt;
    }

    @Override
    public TextView GetyouhuiTxt() {
        return youhuiTxt;
    }

    @Override
    public TextView GetoriginalTxt() {
        return originalTxt;
    }

    @Override
    public ListView GetList() {
        return listview;
    }

    @Override
    public FrameLayout Getfh() {
        return fh;
    }

    @Override
    public TextView GettimeTxt() {
        return timeTxt;
    }

    @OnClick(R.id.fh)
    public void onViewClicked(){
        // String concatenation turns a null orderid into the text "null". The first listener (取消)
        // only dismisses; the second (确认) dismisses and then confirms.
        dialog = DialogUtils.noticeDialog2(ShopBillDetailActivity.this, "是否确认为订单号为"+orderid+"的订单发货", "取消", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, so it closes whatever confirm does.
                qcter.confirm(orderid);
            }
        });
        dialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("ShopBillDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopBillDetailActivity");
    }
}
