/*
 * Lets the user enter a six-digit payment password twice on secure number keyboards and submits
 * it. Each UnionSafeNumKeyboard is bound to one EditText and built with AppConsts.Pbk, and the
 * click handler checks both lengths and then compares the two keyboards' getPinCipher values.
 * setPassword sends kb1's cipher in an N015 request, together with the verify_way from the
 * launching Intent. On result "0" the handler picks a success screen from the verify_way in the
 * reply, saves acc_id and finishes.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.ui.AuthScuessActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BlindCardScuessActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because the anonymous Handler holds this activity.
 */
@SuppressLint("HandlerLeak")
public class TureName3Activity extends BaseTypeActivity implements OnClickListener {
    private Button bindBtn;
    /**
     * The verify_way field comes from the Intent and is sent to the server. The handler uses a
     * local variable of the same name taken from the reply.
     */
    private String pwd, pwd2, verify_way;
    /**
     * Each keyboard serves one password field and is created with a limit of 6 and the public key.
     */
    private UnionSafeNumKeyboard kb1, kb2;

    private Handler handler;
    private Dialog loadDiaLog;
    private EditText truename_edit_pwd, truename_edit_pwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truename3);
        initlayout();
        init();
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This screen sends only one kind of request, so the handler switches on msg.what
                // alone, not on arg1.
                switch (msg.what) {

                    case XUtilsHelper.NULL:

                        break;
                    case XUtilsHelper.FAILURE:
                        // Re-enables the button that onClick disabled, so the user can submit
                        // again.
                        bindBtn.setEnabled(true);
                        loadDiaLog.dismiss();
                        Toast.makeText(TureName3Activity.this.getApplicationContext(),
                                "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();

                        break;
                    case XUtilsHelper.SUCCESS:
                        try {
                            JSONObject json;
                            bindBtn.setEnabled(true);
                            String content = msg.obj.toString();
                            json = new JSONObject(content);
                            // On "0", verify_way "04", "02" or "07" opens AuthScuessActivity and
                            // "01" opens BlindCardScuessActivity. Any other value opens nothing,
                            // but acc_id is still saved and the screen finishes.
                            if (json.getString("result").equals("0")) {
                                String verify_way = json.getString("verify_way");

                                if (verify_way.equals("04")) {
                                    Intent i = new Intent(getApplicationContext(), AuthScuessActivity.class);
                                    i.putExtra("verify_way", verify_way);
                                    startActivity(i);
                                    Toast.makeText(TureName3Activity.this.getApplicationContext(),
                                            json.getString("msg"), Toast.LENGTH_SHORT)
                                            .show();
                                } else if (verify_way.equals("01")) {
                                    Intent i = new Intent(TureName3Activity.this, BlindCardScuessActivity.class);
                                    i.putExtra("verify_way", verify_way);
                                    startActivity(i);
                                } else if (verify_way.equals("02") || verify_way.equals("07")) {

                                    Intent i = new Intent(TureName3Activity.this, AuthScuessActivity.class);
                                    i.putExtra("verify_way", verify_way);
                                    startActivity(i);
                                }
                                SharePerenceUntil.setAccId(getApplicationContext(), json.getString("acc_id"));
                                finish();

                            } else if (json.getString("result").equals("999996")) {
                                loginDialog(TureName3Activity.this);

                            } else {
                                Toast.makeText(TureName3Activity.this.getApplicationContext(),
                                        json.getString("msg"), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(TureName3Activity.this.getApplicationContext(),
                                    "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Runs after every SUCCESS path, including a JSON parse error, so the
                        // spinner closes once a reply arrives.
                        loadDiaLog.dismiss();

                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void init() {
        verify_way = getIntent().getStringExtra("verify_way");
        truename_edit_pwd = (EditText) findViewById(R.id.truename_edit_pwd);

        // The limit of 6 matches the six-character checks in the watcher and in onClick.
        kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        kb1.boundEditText(truename_edit_pwd);
        kb1.setTitleStyle("请输入密码", 15, null, 0, 0);
        truename_edit_pwd2 = (EditText) findViewById(R.id.truename_edit_pwd2);
        kb2 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        kb2.boundEditText(truename_edit_pwd2);
        kb2.setTitleStyle("请再次输入密码", 15, null, 0, 0);

        bindBtn = (Button) findViewById(R.id.mycard_btn_bind3);
        bindBtn.setOnClickListener(this);
        truename_edit_pwd.addTextChangedListener(watcher);
        truename_edit_pwd2.addTextChangedListener(watcher);

        setTitle("设置支付密码");
        loadDiaLog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
        // Only kb1 has a dismiss listener. It copies the first field's text into pwd when that
        // keyboard closes.
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pwd = truename_edit_pwd.getText().toString().trim();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mycard_btn_bind3:
                pwd2 = truename_edit_pwd2.getText().toString().trim();

                // Checks the lengths of both fields first. The match test then compares the two
                // keyboards' getPinCipher results, not the text shown in the fields.
                if (truename_edit_pwd.getText().toString().length() < 6
                        || truename_edit_pwd2.getText().toString().length() < 6) {
                    Toast.makeText(getApplicationContext(), "请输入6位密码长度",
                            Toast.LENGTH_SHORT).show();
                } else if (!kb1.getPinCipher().equals(kb2.getPinCipher())) {
                    Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 判断是否有网络
                    if (DialogUtils
                            .isNetworkAvailable(getApplicationContext())) {
                        loadDiaLog.show();
                        // Disabled while the request is in flight to prevent a second submit. The
                        // FAILURE and SUCCESS branches enable it again.
                        bindBtn.setEnabled(false);
                        setPassword(pwd2);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends N015 with the SM2-encrypted login name, the Intent's verify_way, kb1's PIN cipher as
     * pay_pwd and ses_id as stored. Tag 1 is the only tag used on this screen.
     */
    private void setPassword(String pwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", Constant.N015);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("verify_way", verify_way);
            json.put("pay_pwd", kb1.getPinCipher());
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));

            baseHttp(json, 1, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void setback() {
        // Back only closes this screen.
        finish();

    }
    @Override
    public void setIntent() {

    }
    /**
     * Shared by both password fields. It enables the button and turns it green once both fields
     * have exactly 6 characters, and it never disables the button again.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (truename_edit_pwd.getText().toString().trim().length() == 6
                    && truename_edit_pwd2.getText().toString().trim().length() == 6) {
                bindBtn.setBackgroundColor(getResources().getColor(
                        R.color.green_wzy));
                bindBtn.setEnabled(true);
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
     * Starts the analytics page record for this screen. onPause ends it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TureName3Activity");
    }

    /**
     * Ends the page record started in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TureName3Activity");
    }
}
