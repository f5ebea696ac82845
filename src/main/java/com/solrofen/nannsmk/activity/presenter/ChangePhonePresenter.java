/*
 * Checks the user's payment password as a step in changing the phone number. showPassword must be
 * called first: it creates the secure keyboard kb1 and binds it to the view's EditText, and check
 * later reads the PIN cipher from kb1. check sends trcode N005 with the SM2-encrypted login name,
 * the PIN cipher and the session id through baseHttp. The callback closes the loading dialog,
 * makes the next button clickable again and branches on the result code: go on to GetCodeActivity,
 * report a wrong password, report a frozen account, ask for login, or show the server message.
 */
package com.solrofen.nannsmk.activity.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.ChangePhoneActivity;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.view.ChangePhoneInterView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhonePresenter extends BaseModel {
    private Context context;
    /**
     * Dialogs are kept in fields so their own click listeners can dismiss them.
     */
    private Dialog dialog2;
    private Dialog noticeDialog1;
    private ChangePhoneInterView view;
    /**
     * Null until showPassword runs; check and the retry listener both use it.
     */
    private UnionSafeNumKeyboard kb1;
    /**
     * context is later cast to ChangePhoneActivity and Activity, so it must be that activity.
     */
    public ChangePhonePresenter(Context context, ChangePhoneInterView view) {
        this.context = context;
        this.view = view;
    }
    public void check() {
            // When offline no dialog is shown and no request is sent.
            if (DialogUtils.isNetworkAvailable(context)) {
                showLoadDialog(context, "加载中...");
                JSONObject j = new JSONObject();
                try {
                    j.put("trcode", "N005");
                    j.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                    // Only the keyboard's cipher is sent, never the typed digits.
                    j.put("pay_pwd",kb1.getPinCipher());
                    j.put("ses_id",SharePerenceUntil.getSesId(context));
                    baseHttp(context, j, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }
    public void showPassword() {
        kb1 = new UnionSafeNumKeyboard((ChangePhoneActivity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(view.getEdit());
        kb1.setTitleStyle("南宁市民卡安全输入", 15,null, 0,0);
    }
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            closeLoadDialog();
            // The next button is made clickable again in both onSuccess and onError.
            view.getNextBtn().setClickable(true);
                try {
                    JSONObject jallpay = new JSONObject(result);
                    String results = jallpay.getString("result");
                    String msginf = jallpay.getString("msg");
                    // On "0", open GetCodeActivity with code 7 and finish this activity so back
                    // does not return to it.
                    if (results.equals("0")) {
                        Intent intent=new Intent(context, GetCodeActivity.class);
                        intent.putExtra("code",7);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }else if(results.equals("809009")){
                        try {
                            noticeDialog1 = DialogUtils.getNoticeDialog(context, "支付密码错误，您还可以输入" + jallpay.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                    context.startActivity(intent);
                                    noticeDialog1.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog1.dismiss();
                                    kb1.clearInput();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        noticeDialog1.show();
                    }else if(results.equals("809034")){
                        dialog2 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        }, null);
                        dialog2.show();
                    }else if(results.equals("809033")){
                        dialog2 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        }, null);
                        dialog2.show();
                    }else if(results.equals("999996")){
                        loginDialog(context);
                    } else {
                        showToast(context, msginf);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onError(String error) {
            view.getNextBtn().setClickable(true);
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };
    
 }
