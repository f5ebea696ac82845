/*
 * Home screen for Bluetooth card top-up. Each button tap goes through onViewClicked to
 * Blt1Presenter, which runs the card actions: charge, balance, transaction records and
 * pending-amount posting. The link button first shows an explanation dialog and then requests fine
 * location permission; only a grant leads to a device scan. The presenter reports the link result
 * through linkBoolthOnScuess or linkBooltehOnFailure, which show or hide the connection label.
 * onDestroy resets the global Plkflag and disconnects Bluetooth.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.plkfunction.presenter.Blt1Presenter;
import com.solrofen.nannsmk.plkfunction.view.Blt1InterView;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.plk.bluetoothlesdk.PlkException;
import com.umeng.analytics.MobclickAgent;

public class Blt1Activity extends BaseActivity implements Blt1InterView {


    @BindView(R.id.plk_txt)
    TextView plkTxt;
    @BindView(R.id.but_link)
    ImageView butLink;
    @BindView(R.id.charge)
    TextView charge;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.deal_recoder)
    TextView dealRecoder;
    @BindView(R.id.budeng)
    TextView budeng;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;

    /**
     * Assigned in init; the click handlers, the toolbar's right button and the permission callback
     * all call through it.
     */
    Blt1Presenter qcter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blt1;
    }

    /**
     * The presenter is built first because the toolbar's right-hand button calls qcter.Querypot2
     * when tapped; an analytics event and a behaviour record are then logged for this entry.
     */
    @Override
    public void init() {
        qcter = new Blt1Presenter(this, this);
        MobclickAgent.onEvent(this, "BltMainOnclick");
        toolBar.setTitle("蓝牙充值");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightTv("使用指南");
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qcter.Querypot2();
            }
        });
        //记录跳转时行为
        HDutils.behavior("Bluetooth_charge_before", this);

    }

    /**
     * Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same page
     * name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Blt1Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Blt1Activity");
    }

    /**
     * Passes permission results to the shared PermissionsUtils instance, so the request made in
     * judgePermission can reach permissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Each card action clears the saved card_type preference before it calls the presenter. The
     * link button instead starts the location-permission flow that ends in a scan.
     */
    @OnClick({R.id.but_link,R.id.charge, R.id.balance, R.id.deal_recoder,R.id.budeng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_link:
                showAuthDialog();
                break;
            case R.id.charge:
                SharePerenceUtils.remove(this,"card_type");
                qcter.chargeMoney();
                break;
            case R.id.balance:
                SharePerenceUtils.remove(this,"card_type");
                qcter.queryMoney();
                break;
            case R.id.deal_recoder:
                SharePerenceUtils.remove(this,"card_type");
                qcter.order();
                break;
            case R.id.budeng:
                SharePerenceUtils.remove(this,"card_type");
                qcter.getCardMoney();
                break;
        }
    }

    /**
     * Presenter callback after a successful link; txt is shown as the connected-device label.
     * plkTxt becomes null after the binding's unbind, so the check stops a late callback from
     * throwing.
     */
    @Override
    public void linkBoolthOnScuess(String txt) {
        if (null != plkTxt) {
            plkTxt.setVisibility(View.VISIBLE);
            plkTxt.setText("    已连接至：" + txt);
        }
    }

    /**
     * Hides the connection label when linking fails, behind the same null guard.
     */
    @Override
    public void linkBooltehOnFailure() {
        if (null != plkTxt) {
            plkTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuthDialog() {
        // setCancelable(false) means the dialog can only be closed through one of its two buttons.
        final CommonDialog dialog = new CommonDialog(Blt1Activity.this, "温馨提示", "Android 6.0开始需要打开位置权限才可以搜索到蓝牙设备");
        dialog.setCancelable(false);
        // The positive button is labelled cancel and only dismisses. The negative button is
        // labelled confirm; it dismisses and then requests permission.
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                judgePermission();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Result handler for the location request. On a grant it dismisses the helper's dialog and
     * starts a device scan; on a refusal it only dismisses, so no scan runs.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            qcter.ScannDevice();
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();

        }
    };

    /**
     * Requests ACCESS_FINE_LOCATION with request code 1, passing explanatory text and
     * permissionsResult to receive the outcome.
     */
    private void judgePermission() {
        String[] strs = {Manifest.permission.ACCESS_FINE_LOCATION};

        PermissionsUtils.getInstance().chekPermissions2("安卓6.0以上版本需要向您申请定位权限以开启蓝牙", "定位权限说明", this,
                strs, permissionsResult, 1);
    }

    /**
     * 释放蓝牙连接
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Plkflag is reset to 0 before the disconnect. A PlkException from disconnecting is only
        // printed, so the rest of the teardown still runs.
        MyApplication.Plkflag = 0;
        try {
            qcter.disneectBluth();
        } catch (PlkException e) {
            e.printStackTrace();
        }
        if (null != plkTxt) {
            plkTxt.setVisibility(View.GONE);

        }
    }




}
