/*
 * Lets the user change a card password by entering the old password and the new one twice through
 * secure number keyboards, then sends the request to the server. onClick checks the three inputs,
 * disables the confirm button, shows a loading dialog and calls http. http builds the JSON body
 * and passes it to baseHttp together with the handler. The handler takes the reply, turns the
 * button back on, dismisses the loading dialog and acts on the result code.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

/**
 * 卡密码修改
 * 
 */

public class CardPassWordActivity extends BaseTypeActivity implements OnClickListener{

  private EditText new1PwdEdit,new2PwdEdit,oldPwdEdit;
  Button confirmBtn;
  private Dialog loadDiaLog,dialog;
  private TextView actionBarTxt;
  private UnionSafeNumKeyboard kb1,kb2,kb3;

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      confirmBtn.setEnabled(true);
      if(msg.arg1 == 1){
        switch (msg.what) {
          case XUtilsHelper.FAILURE:
            loadDiaLog.dismiss();
            Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
            break;
          case XUtilsHelper.SUCCESS:
            try {
              JSONObject jsonObject = new JSONObject(msg.obj.toString());
              // Result "0" shows the server's message and closes the screen, and "139061" shows
              // the lockout notice built in init. "999996" calls loginDialog, and any other code
              // shows the server's message.
              if(jsonObject.getString("result").equals("0")){
                Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
              } else if(jsonObject.getString("result").equals("139061")){
                dialog.show();
              } else if(jsonObject.getString("result").equals("999996")){
                loginDialog(CardPassWordActivity.this);
              }
              else {
                Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
              }	
            } catch (JSONException e) {
              // A reply that cannot be parsed gets the same connection-error toast used for
              // failures, and the loading dialog is still dismissed below.
              e.printStackTrace();
              Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
            }	
            loadDiaLog.dismiss();
            break;

          default:
            break;
        }
      }

    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_pass_word);
    init();
    initlayout();
  }

  @Override
  public void init() {
    // The notice dialog is built once here and shown later only from the handler; its button just
    // dismisses it.
    dialog = DialogUtils.getNoticeDialog(this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；"
        + "找回密码请携带本人身份证和市民卡到自营营业厅办理！", "确定", null, new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    }, null);
    loadDiaLog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);

    actionBarTxt = (TextView)findViewById(R.id.top_action_title);
    actionBarTxt.setText("卡密码修改");

    oldPwdEdit = (EditText) findViewById(R.id.et_card_pass_old);
    new1PwdEdit = (EditText) findViewById(R.id.et_card_pass);
    new2PwdEdit = (EditText) findViewById(R.id.et_card_pass2);

    // Each keyboard is bound to one field with a length of 6 and the shared key AppConsts.Pbk. The
    // request later reads getPinCipher from kb1 and kb2 only.
    kb1 = new UnionSafeNumKeyboard(this, true, 6,AppConsts.Pbk);
    kb1.boundEditText(oldPwdEdit);
    kb1.setTitleStyle("请输入密码", 15, null, 0, 0);
    kb2 = new UnionSafeNumKeyboard(this, true, 6,AppConsts.Pbk);
    kb2.boundEditText(new1PwdEdit);
    kb2.setTitleStyle("请输入新密码", 15, null, 0, 0);
    kb3 = new UnionSafeNumKeyboard(this, true, 6,AppConsts.Pbk);
    kb3.boundEditText(new2PwdEdit);
    kb3.setTitleStyle("请再次输入密码", 15, null, 0, 0);

    RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
    backBtn.setOnClickListener(this);
    confirmBtn = (Button) findViewById(R.id.btn_confirm);
    confirmBtn.setOnClickListener(this);
  }

  private void http(){
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("trcode", "CC14");
      jsonObject.put("channel", "02");
      // The login name is encrypted with SM2 using the same key, while both passwords are sent as
      // the keyboards' ciphers.
      jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
      jsonObject.put("old_pwd", kb1.getPinCipher());
      jsonObject.put("new_pwd", kb2.getPinCipher());
      jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
      baseHttp(jsonObject, 1, handler);
    } catch (Exception e) {
      e.printStackTrace();
      loadDiaLog.dismiss();
      confirmBtn.setEnabled(true);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_confirm:
        if(kb3.isShowing()){
          kb3.dismiss();
        }
        // All three fields must hold exactly 6 characters before any other check runs.
        if(oldPwdEdit.getText().toString().length()!=6 || new1PwdEdit.getText().toString().length()!=6 || new2PwdEdit.getText().toString().length()!=6){
          Toast.makeText(getApplicationContext(), "请输入6位密码长度", Toast.LENGTH_SHORT).show();
          return;
        }
        // With no network the click ends here, before the button is disabled or the dialog shown.
        if(!DialogUtils.isNetworkAvailable(getApplicationContext())){
          return;
        }
        // The checks run in order: the old and new ciphers must differ, then the new and repeated
        // ciphers must match. Only then is the request sent.
        if(kb1.getPinCipher().equals(kb2.getPinCipher())){
          Toast.makeText(getApplicationContext(), "新旧密码不能相同", Toast.LENGTH_SHORT).show();
        }else{
          if(kb2.getPinCipher().equals(kb3.getPinCipher())){
            confirmBtn.setEnabled(false);
            loadDiaLog.show();
            http();
          }else{
            Toast.makeText(getApplicationContext(), "输入的两次密码不一致", Toast.LENGTH_SHORT).show();
          }

        }
        break;
      default:
        break;
    }
  }

  @Override
  public void setback() {
    finish();
  }

  @Override
  public void setIntent() {

  }
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("CardPassActivity");
  }

  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("CardPassActivity");
  }

}
