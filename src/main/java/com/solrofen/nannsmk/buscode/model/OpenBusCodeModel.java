/*
 * Asks for a six-digit payment password in a pop-up and, once entry is complete and a network is
 * available, sends request QM02 with the keyboard's PIN cipher. keboard2 builds the pop-up and
 * keyboard and ties their dismissals together, and closing the keyboard is what triggers http. The
 * callback either stores code_flag and moves to BusCodeActivity or shows a notice for the returned
 * error code. The view's button is re-enabled on every keyboard close and every reply, and context
 * must be an Activity because it is cast to one.
 */
package com.solrofen.nannsmk.buscode.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.view.OpenBusCodeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBusCodeModel extends BaseModel {
    private Context context;
    private OpenBusCodeView view;

    public OpenBusCodeModel(Context context, OpenBusCodeView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Each keboard2 call replaces these fields, and http and the listeners use the latest ones, so
     * http needs keboard2 to have set kb1 first.
     */
    Dialog dialog2;
    PwdEditText et2;
    private UnionSafeNumKeyboard kb1;

    /**
     * Wires three listeners. Six characters in et2 close the keyboard, closing the keyboard closes
     * the pop-up and may send the request, and closing the pop-up closes the keyboard, so either
     * way out leaves neither on screen.
     */
    public void keboard2() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
        dialog2 = new AlertDialog.Builder(context).create();
        et2 = (PwdEditText) popupView.findViewById(R.id.pet_pwd);
        TextView tv = (TextView) popupView.findViewById(R.id.Text_Input);
        tv.setText("请输入支付密码");
        kb1 = new UnionSafeNumKeyboard((Activity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et2);
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        // An AlertDialog installs its own layout when first shown, so the custom content can only
        // replace it after show().
        dialog2.show();
        dialog2.getWindow().setContentView(popupView);
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This also runs when entry is cancelled, so an abandoned entry still re-enables
                // the button.
                view.getBut().setEnabled(true);
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
                // A close with fewer digits, for example 3 when the pop-up is dismissed, sends
                // nothing. With six digits the request goes out only if a network is available.
                if (et2.getText().toString().length() >= 6 && DialogUtils.isNetworkAvailable(context)) {
                    http();
                }

            }
        });
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The guard stops the two dismiss listeners from calling each other again once the
                // keyboard is already closed.
                if (kb1.isShowing()) {
                    kb1.dismiss();
                }
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The sixth digit closes both, and the keyboard's dismiss listener then starts the
                // request.
                if (et2.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog2.dismiss();
                }
            }
        });


    }

    private void http() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "QM02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            // The password is sent as kb1's PIN cipher, not as et2's text.
            jsonObject.put("pay_pwd", kb1.getPinCipher());
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String data) {
            // The button is re-enabled before parsing, so a malformed reply still frees it.
            view.getBut().setEnabled(true);
            try {
                JSONObject object = new JSONObject(data);
                // Both msg and result are read up front, so a missing key throws a JSONException
                // and skips every branch below.
                String msg = object.getString("msg");
                String result = object.getString("result");
                if (result.equals("0")) {
                    // Result "0" stores code_flag as "0", starts BusCodeActivity and finishes the
                    // calling Activity.
                    SharePerenceUtils.put(context, "code_flag", "0");
                    Intent intent = new Intent(context, BusCodeActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else if (result.equals("809009")) {

                    // Result "809009" shows leave_input_count from the reply. The first button
                    // opens PassWordCtrlActivity, and the second calls keboard2 again, which
                    // builds a fresh keyboard and pop-up.
                    dialog4 = DialogUtils.getNoticeDialog(context, "支付密码错误,还能输入" + object.getString("leave_input_count") + "次",
                            "忘记密码", "重新输入", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳到重置支付密码页面
                                    Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                    context.startActivity(intent);
                                    dialog4.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    keboard2();
                                    dialog4.dismiss();
                                }
                            });
                    dialog4.show();
                } else if (result.equals("809033")) {
                    dialog4 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定"
                            , null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog4.dismiss();
                                }
                            }, null);
                    dialog4.show();
                } else if (result.equals("809034")) {
                    dialog4 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定"
                            , null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog4.dismiss();
                                }
                            }, null);
                    dialog4.show();
                } else {
                    // For any other result, the server's msg is shown as a toast.
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // A transport error only restores the button and shows no message.
            view.getBut().setEnabled(true);
        }
    };
    /**
     * Holds the latest notice so that its button listeners, which run after this is assigned, can
     * dismiss it.
     */
    Dialog dialog4;
}
