/*
 * Hosts the phone-credit and data recharge screens. Two tabs swap a PhoneChargeFragment or a
 * FlushChargeFragment into the phone_fg container. The public request builders take a caller's
 * Handler and Context, SM2-encrypt the login name and any sensitive fields with AppConsts.Pbk, add
 * ses_id, and hand the JSON to baseHttp with a numeric tag. A payment result arrives in
 * onActivityResult. On success, a WC03 query uses an order id saved in shared preferences, and
 * handler2 either opens the result screen or reports the failure.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.fragment.FlushChargeFragment;
import com.solrofen.nannsmk.fragment.PhoneChargeFragment;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneActivity extends BaseTypeActivity {

    @BindView(R.id.rechargePhone_img)
    ImageView rechargePhoneImg;
    @BindView(R.id.rechargePhone_tx)
    TextView rechargePhoneTx;
    @BindView(R.id.rechargePhone_ll)
    LinearLayout rechargePhoneLl;
    @BindView(R.id.rechargeFlush_img)
    ImageView rechargeFlushImg;
    @BindView(R.id.rechargeFlush_tx)
    TextView rechargeFlushTx;
    @BindView(R.id.rechargeFlush_ll)
    LinearLayout rechargeFlushLl;
    /**
     * The cached fragments are reused on tab clicks unless they are null or no longer added.
     */
    private PhoneChargeFragment phonechargefragment;//话费的fragment
    private FlushChargeFragment flushchargefragment;//流量的fragment
    /**
     * These colors are captured from the data tab's text in init and restore whichever tab is not
     * selected.
     */
    private ColorStateList normalTxColors;
    public String order_id;

    private FragmentManager fm;
    /**
     * A FragmentTransaction can be committed only once, so a new one is begun in init and on every
     * tab click.
     */
    private FragmentTransaction ft;
    @BindView(R.id.phone_tx_add)
    TextView phoneTxAdd;
    @BindView(R.id.phone_tx_num)
    EditText phoneTxNum;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.phone_tx_add_not)
    TextView phoneTxAddNot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Binding must happen before init(), which reads rechargeFlushTx's colors.
        ButterKnife.bind(this);
        // Panning keeps the focused phone number field visible without resizing the layout when
        // the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();
        initlayout();
    }

    @Override
    public void setIntent() {


    }

    @Override
    public void init() {
        setTitle("话费流量");
        fm = getFragmentManager();
        ft = fm.beginTransaction();
        normalTxColors = rechargeFlushTx.getTextColors();
        // The screen opens on the phone-credit tab, using the transaction begun just above.
        resetFragment();
    }

    /**
     * Hides both tab indicators; each caller then shows the one for the selected tab.
     */
    public void resetAll() {

        rechargePhoneImg.setVisibility(View.GONE);
        rechargeFlushImg.setVisibility(View.GONE);
    }

    private void resetFragment() {
        resetAll();

        rechargePhoneImg.setVisibility(View.VISIBLE);

        phonechargefragment = new PhoneChargeFragment();
        ft.replace(R.id.phone_fg, phonechargefragment);
        ft.commit();


    }

    @Override
    public void setback() {
        finish();
    }

    /*
     *  CP01 查询对应运营商套餐
     *	CP02 话费充值
     */
    public void http1(final int type, Handler handler, Context context, String str) {

        // Builds a CP01 request with the given type and the SM2-encrypted account string str, and
        // sends it with tag 1 to the caller's handler.
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "CP01");
            json.put("type", type);
            json.put("account_no", UnionCipher.encryptDataBySM2(str, AppConsts.Pbk));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(context));

            baseHttp(json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void http2(String lottery_id, final int type, Handler handler, String isp_id, String city_id, String prov_id, String tr_amt, String face_price, String mod_data, String data_type, String pay_channel, Context context, String inputStr) {

        JSONObject json = new JSONObject();
        try {
            // type 0 produces CP02. Any other value, such as 1, produces CP07 and also sends
            // mod_data and data_type. face_price is encrypted in both branches.
            if (type == 0) {
                json.put("trcode", "CP02");
                json.put("face_price", UnionCipher.encryptDataBySM2(face_price, AppConsts.Pbk));
            } else {
                json.put("face_price", UnionCipher.encryptDataBySM2(face_price, AppConsts.Pbk));
                json.put("trcode", "CP07");
                json.put("mod_data", mod_data);
                json.put("data_type", data_type);
            }

            // tr_amt, recharge_phone and login_name are encrypted, while the province, city,
            // carrier, channel and lottery ids are sent as plain text.
            json.put("tr_amt", UnionCipher.encryptDataBySM2(tr_amt, AppConsts.Pbk));
            json.put("pay_channel", pay_channel);
            json.put("prov_id", prov_id);
            json.put("city_id", city_id);
            json.put("isp_id", isp_id);
            json.put("type", type);
            json.put("lottery_id", lottery_id);
            json.put("recharge_phone", UnionCipher.encryptDataBySM2(inputStr, AppConsts.Pbk));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(context));

            // Recharge requests use tag 2, unlike the tag-1 queries.
            baseHttp(json, 2, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void http3(Handler handler, Context context) {

        JSONObject json = new JSONObject();
        try {
            // Builds a CP04 query for the first page of 12 records with empty date bounds and
            // order_state_front 28, sent with tag 1.
            json.put("trcode", "CP04");
            json.put("start_date", "");
            json.put("end_date", "");
            json.put("tr_type", "1");
            json.put("page_size", "12");
            json.put("tr_type", "");
            json.put("order_state_front", "28");
            json.put("page_num", "1");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void deletetHistory(int type, Handler handler, Context context) {

        JSONObject json = new JSONObject();

        try {
            json.put("trcode", "U034");
            // type 1 selects history code 110201, and any other type selects 110203. The request
            // is sent with tag 3.
            if (type == 1) {
                json.put("his_tr_code", "110201");
            } else {
                json.put("his_tr_code", "110203");
            }
            json.put("his_key_id", "");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(context));

            baseHttp(json, 3, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void httpHistory() {
        JSONObject json = new JSONObject();
        try {
            // Fetches history for code 110201 and sends the reply to this activity's own handler
            // with tag 3.
            json.put("trcode", "U033");
            json.put("his_tr_code", "110201");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(this));
            baseHttp(json, 3, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getPhone(Context context) {
        return SharePerenceUntil.getPhone(context);
    }

    /**
     * This handler acts only on FAILURE, closing the loading dialog and showing a retry toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
            /*服务器连接异常*/
                    closeLoadDialog();
                    showToast(context, "与服务器连接异常，请稍候重试！");
                    break;

            }
        }
    };

    /**
     * The argument must be an Activity, because it is cast before finish() is called.
     */
    public static void close(Context activity) {
        ((Activity) activity).finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理支付结果
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only when data is present. pay_result is compared
        // case-insensitively: "success" starts the order query, "fail" and "cancel" show toasts,
        // and any other value is ignored.
        if (data != null) {
            String PAYRESULT = data.getExtras().getString("pay_result");
            if (PAYRESULT.equalsIgnoreCase("success")) {
                // The loader shown here is closed by handler2 on either reply type.
                showLoadDialog(this, "正在支付中...");
                QueryOreder();
            } else if (PAYRESULT.equalsIgnoreCase("fail")) {
                showToast(this, "支付失败");
            } else if (PAYRESULT.equalsIgnoreCase("cancel")) {
                showToast(this, "已取消支付");
            }
        }
    }

    /*
     * 查询支付订单状态
     */
    private void QueryOreder() {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "WC03");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(PhoneActivity.this), AppConsts.Pbk));
            // The order id comes from the shared preference key phone_order_id, with an empty
            // default.
            json.put("order_id", SharePerenceUtils.get(PhoneActivity.this, "phone_order_id", ""));
            json.put("ses_id", SharePerenceUntil.getSesId(PhoneActivity.this));
            baseHttp(json, 1, handler2);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
            /*服务器连接异常*/
                    closeLoadDialog();
                    showToast(context, "与服务器连接异常，请稍候重试！");
                    break;
                /* 统一处理器获取到回文 */
                case XUtilsHelper.SUCCESS:
                    // The loader closes before parsing, so it also closes when the reply is not
                    // valid JSON.
                    closeLoadDialog();
                    try {
                        String info = msg.obj.toString();
                        JSONObject jsonbj = new JSONObject(info);
                        String payState = jsonbj.getString("pay_state");
                        // pay_state "2" opens SmbPayResultActivity and finishes this screen, "3"
                        // shows a failure toast, and other states give no feedback.
                        if (payState.equals("2")) {
                            showToast(PhoneActivity.this, "支付成功");
                            Intent intent = new Intent(PhoneActivity.this, SmbPayResultActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (payState.equals("3")) {
                            showToast(PhoneActivity.this, "支付失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public void QueryCoupons(String string, String money, Handler handler, Context context) {
        JSONObject json = new JSONObject();
        try {
            // Builds an AC05 coupon query of order type TEL with the encrypted amount money and
            // the plain order code string, sent with tag 1 to the caller's handler.
            json.put("trcode", "AC05");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            json.put("order_amt", UnionCipher.encryptDataBySM2(money, AppConsts.Pbk));
            json.put("order_type", "TEL");
            json.put("order_code", string);
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.rechargePhone_ll, R.id.rechargeFlush_ll, R.id.phone_img})
    public void onViewClicked(View view) {
        // A new transaction is begun on every click because the previous one may already be
        // committed.
        fm = getFragmentManager();
        ft = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.rechargePhone_ll:
                // The selected tab's text turns red_wzy and the other tab's text goes back to
                // normalTxColors.
                rechargePhoneTx.setTextColor(getResources().getColor(R.color.red_wzy));
                rechargeFlushTx.setTextColor(normalTxColors);
                resetAll();
                rechargePhoneImg.setVisibility(View.VISIBLE);
                // A new fragment replaces the container only while the cached one is not attached.
                if (phonechargefragment == null || !phonechargefragment.isAdded()) {
                    phonechargefragment = new PhoneChargeFragment();
                    ft.replace(R.id.phone_fg, phonechargefragment);
                    ft.commit();
                }
                break;
            case R.id.rechargeFlush_ll:
                rechargeFlushTx.setTextColor(getResources().getColor(R.color.red_wzy));
                rechargePhoneTx.setTextColor(normalTxColors);
                resetAll();
                rechargeFlushImg.setVisibility(View.VISIBLE);
                // The data tab uses the same rule: a fragment is replaced only when the cached one
                // is absent or detached.
                if (flushchargefragment == null || !flushchargefragment.isAdded()) {
                    flushchargefragment = new FlushChargeFragment();
                    ft.replace(R.id.phone_fg, flushchargefragment);
                    ft.commit();
                }
                break;
        }
    }

    private void pupWin() {
        // Inflates a popup holding a list and a delete button. The button dismisses the popup, and
        // the window spans the full width with content height.
        View inflater1 = LayoutInflater.from(this).inflate(
                R.layout.phone_pupwin, null);
        final PopupWindow pupwin = new PopupWindow(inflater1);
        ListView listView = (ListView) inflater1.findViewById(R.id.phone_pupwin);
        Button delete = (Button) inflater1.findViewById(R.id.delete);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupwin.dismiss();
            }
        });

        pupwin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        // A background drawable is set alongside outside-touchable, so that touches outside the
        // popup can dismiss it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);

    }
}
