/*
 * Changes the login password. The confirm button validates the three fields and, with a network
 * available, shows the loading dialog and calls http. http hashes the old and new passwords,
 * encrypts them and sends them with the auth code and SMS type taken from the intent extras. The
 * handler is created in onCreate before init and acts only on messages whose arg1 is 1. On success
 * it clears the stored phone and session and restarts LoginActivity in a fresh task.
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
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNewPwdActivity extends BaseTypeActivity {

    EditText oldEdit, new1Edit, new2Edit;
    private Handler handler;
    private Button button;
    private Dialog loadDialog;//正在加载的圈圈
    TextView actionBarTxt, forgetpwd;
    String authcode, sms_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are forwarded unchanged as "auth_code" and "sms_type" in the request.
        authcode = intent.getStringExtra("authcode");
        sms_type = intent.getStringExtra("sms_type");
        setContentView(R.layout.activity_set_new_pwd);
        initlayout();
        handler = new Handler() {

            @Override

            public void handleMessage(Message msg) {
                // Messages with any other arg1 are ignored, and the loading dialog stays as it is.
                if (msg.arg1 == 1) {
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            // The dialog is dismissed on failure too, so the button becomes usable
                            // again.
                            loadDialog.dismiss();
                            Toast.makeText(SetNewPwdActivity.this, "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;


                        case XUtilsHelper.SUCCESS:
                            try {
                                String responseStr = msg.obj.toString();
                                JSONObject responseObj = new JSONObject(responseStr);
                                if (responseObj.getString("result").equals("0")) {
                                    Toast.makeText(SetNewPwdActivity.this, "登录密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                                    SharePerenceUntil.setPhone(getApplicationContext(), "");
                                    SharePerenceUntil.setSesId(getApplicationContext(), "");

                                    Intent intent = new Intent(SetNewPwdActivity.this, LoginActivity.class);
                                    intent.putExtra("action", "login");
                                    // NEW_TASK together with CLEAR_TASK removes every activity in
                                    // the task, so Back cannot return into the cleared session.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else if (responseObj.getString("result").equals("999996")) {
                                    //重新登录
                                    loginDialog(SetNewPwdActivity.this);
                                } else {
                                    showToast(SetNewPwdActivity.this, responseObj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unparseable replies show the same connection-error toast as a
                                // network failure.
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every SUCCESS message, whatever the result code was.
                            loadDialog.dismiss();
                            break;
                    }
                }
            }
        };
        init();
    }

    private void http() {
        try {
            //1.设置参数
            JSONObject obj = new JSONObject();
            obj.put("trcode", "U008");
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            // Each password is hashed with UsualUtils.SHA and then SM2-encrypted with
            // AppConsts.Pbk. Only new1Edit is sent, because new2Edit is compared on the client.
            obj.put("pwd", UnionCipher.encryptDataBySM2(UsualUtils.SHA(oldEdit.getText().toString()), AppConsts.Pbk));
            obj.put("newpwd", UnionCipher.encryptDataBySM2(UsualUtils.SHA(new1Edit.getText().toString()), AppConsts.Pbk));
            obj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            obj.put("auth_code", authcode);
            obj.put("sms_type", sms_type);
            baseHttp(obj, 1, handler);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SetNewPwdActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetNewPwdActivity");
    }

    @Override
    public void init() {
        // Opens ForgetPassActivity with action "login" and keeps this activity in the back stack.
        forgetpwd=findViewById(R.id.forgetpwd);
        forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetNewPwdActivity.this,ForgetPassActivity.class);
                intent.putExtra("action","login");
                startActivity(intent);

            }
        });
        // Created once here, shown just before http and dismissed by the handler.
        loadDialog = DialogUtils.showLoadingDialog(this,
                R.string.pull_to_refresh_refreshing_label);
        setTitle("修改登录密码");
        oldEdit = (EditText) findViewById(R.id.et_old_pwd);
        new1Edit = (EditText) findViewById(R.id.et_new_pwd);
        new2Edit = (EditText) findViewById(R.id.et_new_pwd2);
        button = (Button) findViewById(R.id.bt_confirmBtn);
        button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Checks run in order: any field under 6 characters, then old equal to new after
                // trimming, then the trimmed confirmation being at most 18 characters and passing
                // CheckMyname. For example, old "abc123" and new "abc123" fail the second check.
                // The length checks use untrimmed text.
                if (oldEdit.getText().toString().length() < 6 || new1Edit.getText().toString().length() < 6 || new2Edit.getText().toString().length() < 6) {
                    Toast.makeText(getApplicationContext(), "请至少输入6位密码长度", Toast.LENGTH_SHORT).show();
                } else if (oldEdit.getText().toString().trim().equals(new1Edit.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "新旧密码不能相同", Toast.LENGTH_SHORT).show();
                } else if (new2Edit.getText().toString().trim().length() <= 18 && UsualUtils.CheckMyname(new2Edit.getText().toString().trim())) {
                    //网络可用才能操作
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        // This comparison is untrimmed, so a trailing space in only one of the two
                        // fields counts as a mismatch.
                        if (new1Edit.getText().toString().equals(new2Edit.getText().toString())) {
                            loadDialog.show();
                            http();
                        } else {
                            Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Reached when the confirmation is longer than 18 characters or is rejected by
                    // CheckMyname.
                    Toast.makeText(getBaseContext(), "请输入6~18位数字和字母组合密码", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }
}
