/*
 * Shows one merchant's details, read from the serializable merchant extra, as a single-image
 * banner plus name, address, phone, hours and description fields. Tapping the address checks the
 * merchant's coordinates, and tapping the phone opens a menu dialog that can place a call. The
 * bean is read once in init and used by every click handler, so the extra must be present. Page
 * start and end are reported to analytics in onResume and onPause.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.MerChantBean;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.wedget.Kanner;
import com.umeng.analytics.MobclickAgent;

public class MerChantDetailActivity extends Activity implements
        View.OnClickListener {

    private TextView top_action_title;
    private RelativeLayout iv_actionbar_left;
    private TextView merchant_instroduce;
    private TextView merchant_time;
    private TextView merchant_phone;
    private RelativeLayout phone;
    private RelativeLayout address;
    private TextView merchant_addr;
    private MerChantBean bean;
    /**
     * Rebuilt on every phone tap; the cancel listener dismisses whichever instance was built last.
     */
    private Dialog dialog;
    /**
     * Created in init with one confirm button that dismisses it.
     */
    private Dialog noticedialog;

    Kanner kanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mch_detail);
        init();

    }


    private void init() {
        noticedialog = DialogUtils.getNoticeDialog(this, "定位失败，请检查权限或者\n稍后再试！",
                "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticedialog.dismiss();
                    }
                }, null);
        bean = (MerChantBean) getIntent().getSerializableExtra("merchant");

        iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(this);
        address = (RelativeLayout) findViewById(R.id.address);
        address.setOnClickListener(this);
        phone = (RelativeLayout) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        kanner = (Kanner) findViewById(R.id.kanner);
        // The banner is initialised before its click handling and images are set, and it receives
        // a one-element array holding the merchant's single picture URL.
        kanner.init();
        String[] url = {bean.getUrl()};
        kanner.click();
        kanner.setImagesUrl(url);
        top_action_title = (TextView) findViewById(R.id.top_action_title);
        top_action_title.setText(bean.getMerChantName());
        merchant_addr = (TextView) findViewById(R.id.merchant_addr);
        merchant_addr.setText(bean.getMerChantAdress());
        merchant_phone = (TextView) findViewById(R.id.merchant_phone);
        merchant_phone.setText(bean.getTel());
        merchant_time = (TextView) findViewById(R.id.merchant_time);
        merchant_time.setText(bean.getBusinessHours());
        merchant_instroduce = (TextView) findViewById(R.id.merchant_instroduce);
        merchant_instroduce.setText(bean.getDescrption());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.address:
                bean.getMerChantAdress();
                // Y is read as latitude and X as longitude; a non-numeric string makes
                // Double.valueOf throw NumberFormatException.
                Double aDouble = Double.valueOf(bean.getYpoint());
                Double aDouble1 = Double.valueOf(bean.getXpoint());
                bean.getMerChantName();

                String latitude1 = String.valueOf(aDouble);
                String longtitude1 = String.valueOf(aDouble1);
                // The check runs on the Double's string form, so 0.0 or 0.5 are rejected because
                // they start with 0, while -1.5 starts with a minus sign and passes.
                if ((latitude1.subSequence(0, 1).equals("0") || latitude1.equals("") || latitude1.equals(null)) || longtitude1.equals("") || longtitude1.equals(null) || longtitude1.subSequence(0, 1).equals("0")) {
                    Toast.makeText(getApplicationContext(), "无有效定位数据，无法操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.phone:
                // This literal placeholder text means there is no contact number; only an exact
                // match counts.
                if (bean.getTel().equals("暂无联系方式")) {
                    Toast.makeText(getApplicationContext(), "无有效联系方式，无法操作", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = DialogUtils.getMeunDialog(MerChantDetailActivity.this, bean.getTel(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse("tel:"
                                            + bean.getTel()));
                                    // Starts a direct call instead of opening the dialer, and that
                                    // needs the CALL_PHONE permission at runtime.
                                    intent.setAction("android.intent.action.CALL");
                                    startActivity(intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so analytics can pair the two calls.
        MobclickAgent.onPageStart("MerchantDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MerchantDetailActivity");
    }
}
