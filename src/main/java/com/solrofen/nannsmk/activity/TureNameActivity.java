/*
 * Collects a name, certificate number and card number for real-name verification, turns the submit
 * button on once the needed fields are filled, and sends the data to the server. onCreate runs
 * init to wire the views, then creates the identity manager and the response handler. With
 * verify_type 1, a click sends trcode U035 through baseHttp to handler, which on result "0" opens
 * TureName2Activity with the entered values. Otherwise the identity manager checks name and
 * certificate first, and on success certTureName sends U047 to handler1, which saves the data and
 * opens TureName3Activity. The fields name, certNo and userCard are set on each click and read
 * later by both handlers.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solraLin.androidsm2.callback.AutheCallBack;
import com.solraLin.androidsm2.callback.AutheResultVo;
import com.solraLin.androidsm2.util.IdentityAuthManager;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class TureNameActivity extends BaseTypeActivity implements View.OnClickListener {

    private EditText et_user_name;// 姓名
    private EditText et_user_certNo;// 证件号码
    private EditText edit_cardNo;// 卡号
    private Button bindBtn;
    private String name;
    private String certNo;
    private String userCard;
    private Dialog dialog;
    /**
     * A click submits only while flag is 0; any other value shows the agreement prompt and ends
     * the click.
     */
    private int flag = 0;
    private RelativeLayout relative_truename1;
    private LinearLayout line_card;
    private ImageView card_img;
    private PopupWindow pupwin;
    private RelativeLayout relative_truename2;
    private TextView text_bar1;
    private TextView text_bar2;
    private Handler handler;
    private Dialog loadDiaLog;
    /**
     * Given to the IdentityAuthManager constructor; identityAuth repeats the same code as a
     * literal.
     */
    private final String businessCode = "10003";
    /**
     * This value sets which fields the watcher and the click require and which request path runs:
     * 1 needs the card number and uses tureName, any other value skips the card and goes through
     * the identity manager.
     */
    private int verify_type = 1;//填充类型  1：银行卡加密  非1：无银行卡加密
    private IdentityAuthManager manager;
    /**
     * Passed with name and certNo to identityAuth in the non-card path.
     */
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truename);
        initlayout();
        init();
        manager = new IdentityAuthManager(this, businessCode);
        // Receives the U035 response. Messages whose arg1 is not 1 are ignored. Both FAILURE and
        // SUCCESS re-enable bindBtn, which the click disabled before sending, and both dismiss
        // loadDiaLog.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            bindBtn.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_LONG).show();
                            loadDiaLog.dismiss();
                            break;
                        case XUtilsHelper.SUCCESS:
                            bindBtn.setEnabled(true);
                            try {
                                // msg.obj carries the response body and is parsed from its
                                // toString().
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                // On success the entered values go to the next screen, and finish
                                // removes this screen so back does not return to it.
                                if (jsonObject.getString("result").equals("0")) {
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), TureName2Activity.class);
                                    intent.putExtra("cert_no", certNo);
                                    intent.putExtra("card_no", userCard);
                                    intent.putExtra("name", name);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("result").equals("999996")) {
                                    // Code 999996 opens the base class's login dialog instead of
                                    // an error notice.
                                    loginDialog(TureNameActivity.this);
                                } else if (jsonObject.getString("result").equals("110009") || jsonObject.getString("result").equals("110010")) {
                                    // Codes 110009 and 110010 share one fixed mismatch notice; any
                                    // other code shows the server's own msg text.
                                    dialog = DialogUtils.getNoticeDialog(TureNameActivity.this,
                                            "您输入的信息与系统信息有误，请核实后重新输入", "确定", null,
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View arg0) {
                                                    dialog.dismiss();
                                                }
                                            }, null);
                                    dialog.show();
                                } else {
                                    dialog = DialogUtils.getNoticeDialog(TureNameActivity.this,
                                            jsonObject.getString("msg"), "确定", null,
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View arg0) {
                                                    dialog.dismiss();
                                                }
                                            }, null);
                                    dialog.show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not valid JSON still reaches the dismiss below,
                                // like a parsed one.
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            loadDiaLog.dismiss();
                            break;
                        default:
                            break;
                    }
                }

            }

            ;
        };

    }

    @Override
    public void init() {
        // All three inputs share one watcher, so editing any of them re-checks the button state.
        line_card = (LinearLayout) findViewById(R.id.line_card);

        card_img = (ImageView) findViewById(R.id.card_img);
        card_img.setOnClickListener(this);

        edit_cardNo = (EditText) findViewById(R.id.edit_cardNo);
        edit_cardNo.addTextChangedListener(watcher);
        et_user_certNo = (EditText) findViewById(R.id.et_user_certNo);

        et_user_certNo.addTextChangedListener(watcher);
        et_user_name = (EditText) findViewById(R.id.et_user_name);


        et_user_name.addTextChangedListener(watcher);


        bindBtn = (Button) findViewById(R.id.mycard_btn_bind1);


        setTitle("身份验证");

        bindBtn.setOnClickListener(this);
        // Created once here, then shown and dismissed for each U035 request.
        loadDiaLog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_img:
                // pupWin builds a new popup on every tap, and it is anchored below card_img, moved
                // 680 px left and 10 px down.
                closeWindKey();
                pupWin();
                pupwin.showAsDropDown(card_img, -680, 10);
                break;
            case R.id.mycard_btn_bind1:

                name = et_user_name.getText().toString().trim();
                // certNo is trimmed and upper-cased, so an input ending in "x" is sent ending in
                // "X". The card number is not trimmed.
                certNo = et_user_certNo.getText().toString().trim().toUpperCase();
                userCard = edit_cardNo.getText().toString();
                if (verify_type == 1) {
                    // Any empty value stops here with a toast; break and return both end the
                    // click.
                    if (name.length() == 0 || certNo.length() == 0 || userCard.length() == 0) {
                        Toast.makeText(getApplicationContext(), "请填入完整的信息", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (flag != 0) {
                            Toast.makeText(getApplicationContext(), "请选择是否同意《用户服务协议》", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Without a network nothing happens: no dialog appears and the button
                        // stays enabled.
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            loadDiaLog.show();
                            // Disabled until handler answers, so a second tap cannot send a second
                            // U035 request meanwhile.
                            bindBtn.setEnabled(false);
                            tureName();
                        }
                    }
                } else {
                    if (name.length() == 0 || certNo.length() == 0) {
                        Toast.makeText(getApplicationContext(), "请填入完整的信息", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (flag != 0) {
                            Toast.makeText(getApplicationContext(), "请选择是否同意《用户服务协议》", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            showLoadDialog(this, "实名认证中...");
                            // The manager checks name and certNo; a true result leads to the
                            // server step in certTureName, and a false one shows the description
                            // followed directly by the result code.
                            manager.identityAuth("10003", appId, appKey, name, certNo, new AutheCallBack() {
                                @Override
                                public void onAutheResult(AutheResultVo vo) {
                                    closeLoadDialog();
                                    if (vo.getAutheResult()) {
                                        certTureName();
                                    } else {
                                        showToast(TureNameActivity.this, vo.getResultDescribe() + vo.getResultCode());
                                    }
                                }
                            });
                        }
                    }
                }

                break;
        }

    }

    /**
     * 软键盘的隐藏。
     */
    private void closeWindKey() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when the service
        // exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Builds the U035 request. The login name, certificate number and card number are
     * SM2-encrypted with AppConsts.Pbk, the name is sent as plain text, and the reply goes to
     * handler.
     */
    private void tureName() {
        JSONObject member = new JSONObject();
        try {
            member.put("trcode", "U035");
            member.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            member.put("name", name);
            member.put("cert_no", UnionCipher.encryptDataBySM2(certNo, AppConsts.Pbk));
            member.put("card_no", UnionCipher.encryptDataBySM2(userCard, AppConsts.Pbk));
            member.put("cert_type", "00");
            member.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(member, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setback() {

        // When MyApplication's flag3 is 1 this screen just closes; otherwise MainActivity opens
        // with flagpage "1" before it closes.
        if (MyApplication.getFlag3() == 1) {
            finish();
        } else {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 监听的内部实现段
     */
    TextWatcher watcher = new TextWatcher() {

        // Only turns the button on, with the green background; clearing a field later leaves the
        // earlier state. With verify_type 1 the trimmed card number must be exactly 12 characters,
        // so 11 digits leave the button as it was.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String certnoString = et_user_certNo.getText().toString().trim();
            String nameString = et_user_name.getText().toString().trim();
            if (certnoString.length() > 0 && nameString.length() != 0) {
                if (verify_type == 1) {
                    if (edit_cardNo.getText().toString().trim().length() == 12) {
                        bindBtn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
                        bindBtn.setEnabled(true);
                    }
                } else {
                    bindBtn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
                    bindBtn.setEnabled(true);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 提示框实现部分
     */
    private void pupWin() {
        // Inflates the notice layout and sets its fixed text each time it is called, replacing the
        // previous pupwin.
        View outerView = LayoutInflater.from(this).inflate(
                R.layout.turename_pupwin2, null);
        pupwin = new PopupWindow(outerView);

        TextView tv = (TextView) outerView.findViewById(R.id.tv);
        tv.setText("仅支持标准卡，联名卡实名认证，不记名卡无法用于实名认证");


        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A background drawable is set together with focusable and outside-touchable so a touch
        // outside the window can close it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
    }

    /**
     * 身份证验证方法
     */
    private void certTureName() {
        // Builds the U047 request: the same fields as U035 except card_no, with the reply going to
        // handler1.
        JSONObject member = new JSONObject();
        try {
            member.put("trcode", "U047");
            member.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            member.put("name", name);
            member.put("cert_no", UnionCipher.encryptDataBySM2(certNo, AppConsts.Pbk));
            member.put("cert_type", "00");
            member.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(member, 1, handler1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the U047 response. Unlike handler it does not check arg1. On result "0" it saves
     * certNo, name and the verify flag "1" in shared preferences before opening TureName3Activity;
     * any other result shows the server's msg.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    showToast(TureNameActivity.this, "与服务器连接异常,请稍后再试");

                    break;
                case XUtilsHelper.SUCCESS:

                    try {
                        closeLoadDialog();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getString("result").equals("0")) {
                            //认证完成后，进入3页面
                            SharePerenceUntil.setCertNO(getApplicationContext(), certNo);
                            SharePerenceUntil.setName(getApplicationContext(), name);
                            SharePerenceUntil.setVerify(getApplicationContext(), "1");

                            Intent intent = new Intent(getApplicationContext(), TureName3Activity.class);

                            startActivity(intent);
                            finish();
                        } else {
                            showToast(TureNameActivity.this, jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(TureNameActivity.this, "与服务器连接异常,请稍后再试");
                    }

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visit is counted between the two
        // calls.
        MobclickAgent.onPageStart("TureNameActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TureNameActivity");
    }
}
