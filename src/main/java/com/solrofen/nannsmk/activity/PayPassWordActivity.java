/*
 * Lets the user change their payment password. Three secure numeric keyboards feed the old
 * password and the new one entered twice. The confirm button checks that each entry is six
 * characters and that both new-password ciphers match, then http() sends an N004 request. The
 * reply comes back through the Handler built in onCreate. The loading dialog and the confirm
 * button's enabled state are shared between onClick and that Handler: the click disables the
 * button, and each reply path turns it back on.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPassWordActivity extends BaseTypeActivity implements View.OnClickListener {
    TextView actionBarTxt;
    EditText oldEt;//旧密码
    EditText New1Et;//新密码
    EditText New2Et;//新密码
    /**
     * dialog is reassigned for every notice, so each listener dismisses whichever notice is
     * currently open.
     */
    Dialog loadDialog,dialog;
    Button confirmBtn;//确定
    /**
     * authcode and sms_type arrive as Intent extras and are forwarded unchanged as auth_code and
     * sms_type in the request.
     */
    private String authcode;
    private String sms_type;
    private Handler handler;
    /**
     * Each keyboard is bound to one EditText and is replaced with a fresh instance whenever
     * showKeyBoard() runs.
     */
    private UnionSafeNumKeyboard kb_oldPassWord;
    private UnionSafeNumKeyboard kb_pass1Word;
    private UnionSafeNumKeyboard kb_pass2Word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisible(true);
        setContentView(R.layout.activity_pay_pass_word);
        initlayout();
        Intent intent =getIntent();
        // A missing extra yields null, and Android's JSONObject.put with a null value leaves that
        // key out of the request.
        authcode = intent.getStringExtra("authcode");
        sms_type = intent.getStringExtra("sms_type");
        init();

        // The Handler is created in onCreate, before the user can tap confirm, so it exists by the
        // time http() passes it to baseHttp.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages whose arg1 is 1 are handled, and http() passes 1 as the second
                // argument to baseHttp.
                if (msg.arg1 == 1)
                {
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
            /*服务器连接异常*/
                            loadDialog.dismiss();
                            // Re-enabling the button after a connection failure lets the user
                            // submit again.
                            confirmBtn.setEnabled(true);

                            Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        /* 统一处理器获取到回文 */
                        case XUtilsHelper.SUCCESS:
                            try {
                                // The button is re-enabled before parsing, so a JSONException does
                                // not leave it disabled.
                                confirmBtn.setEnabled(true);
                                JSONObject jsonObject = new JSONObject(
                                        msg.obj.toString());
                                // Result "0" shows the server's msg and closes the screen.
                                if (jsonObject.getString("result").equals("0")) {
                                    Toast.makeText(getApplicationContext(),
                                            jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                    finish();
                                } else if (jsonObject.getString("result").equals("809009")) {
                                    // This notice includes the remaining attempt count from
                                    // leave_input_count. Its second button calls showKeyBoard(),
                                    // which rebuilds all three keyboards on the same fields.
                                    dialog = DialogUtils.getNoticeDialog(PayPassWordActivity.this, "支付密码错误,还能输入" + jsonObject.getString("leave_input_count") + "次", "取消", "重新输入", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showKeyBoard();
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else if (jsonObject.getString("result").equals("809033")) {
                                    dialog = DialogUtils.getNoticeDialog(PayPassWordActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }, null);
                                    dialog.show();
                                } else if (jsonObject.getString("result").equals("809034")) {
                                    dialog = DialogUtils.getNoticeDialog(PayPassWordActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }, null);
                                    dialog.show();
                                } else if (jsonObject.getString("result").equals("999996")) {
                                    loginDialog(PayPassWordActivity.this);
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed as JSON shows the same toast as a
                                // connection failure.
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            // The loader is dismissed after every SUCCESS path, including the
                            // parse-error one.
                            loadDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                ;
            }

        };
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        // The loading dialog is built once here and only shown when a request starts.
        loadDialog=DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
        setTitle("支付密码修改");
        oldEt = (EditText)findViewById(R.id.et_pay_pass_old);
        New1Et = (EditText)findViewById(R.id.et_pay_pass);
        New2Et = (EditText)findViewById(R.id.et_pay_pass2);
        confirmBtn =(Button)findViewById(R.id.btn_confirm);
        // The keyboards must exist before onClick calls encPin and getPinCipher on them.
        showKeyBoard();
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Each keyboard is created with true, a length of 6 and the public key AppConsts.Pbk, and gets
     * its own title prompt.
     */
    private void showKeyBoard() {
        kb_oldPassWord = new UnionSafeNumKeyboard(PayPassWordActivity.this,
                true, 6, AppConsts.Pbk);
        kb_oldPassWord.boundEditText(oldEt);
        kb_oldPassWord.setTitleStyle("请输入旧密码", 15, null, 0, 0);

        kb_pass1Word = new UnionSafeNumKeyboard(PayPassWordActivity.this,
                true, 6, AppConsts.Pbk);
        kb_pass1Word.boundEditText(New1Et);
        kb_pass1Word.setTitleStyle("请输入新密码", 15, null, 0, 0);

        kb_pass2Word = new UnionSafeNumKeyboard(PayPassWordActivity.this,
                true, 6, AppConsts.Pbk);
        kb_pass2Word.boundEditText(New2Et);
        kb_pass2Word.setTitleStyle("请再次输入新密码", 15, null, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // encPin runs on all three keyboards before any cipher is read. The comparison and
                // the request below use the ciphers these calls produce.
                kb_oldPassWord.encPin();
                kb_pass1Word.encPin();
                kb_pass2Word.encPin();
                // Every field must hold exactly six characters. For example, a five-digit old
                // password stops here with a toast.
                if (oldEt.getText().toString().length()!=6||New1Et.getText().toString().length()!=6||New2Et.getText().toString().length()!=6){
                    Toast.makeText(getApplicationContext(), "请输入6位密码长度", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When no network is available, the click does nothing further.
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    // The two new-password entries are compared by their cipher strings, not by
                    // the text in the fields.
                    if (kb_pass1Word.getPinCipher().equals(kb_pass2Word.getPinCipher())) {
                        loadDialog.show();
                        // The button stays disabled until the Handler receives FAILURE or SUCCESS.
                        confirmBtn.setEnabled(false);
                        http();
                    } else {
                        Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    private void http() {
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "N004");
            // The login name is SM2-encrypted with AppConsts.Pbk. The password fields carry the
            // keyboard ciphers, and ses_id is sent as stored.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()),AppConsts.Pbk));
            json.put("old_pay_pwd",kb_oldPassWord.getPinCipher());
            json.put("new_pay_pwd",kb_pass1Word.getPinCipher());
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            json.put("auth_code",authcode);
            json.put("sms_type",sms_type);
            // Tag 1 matches the arg1 check in the Handler.
            baseHttp(json,1,handler);

        }catch (Exception e){

        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("PayPwdActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayPwdActivity");
    }
}
