/*
 * Lists the user's cards and reports one of them lost, using a payment PIN. http sends a fixed
 * first-page card query (CC25), and the reply goes to queryCardOnScuess or queryCardOnFailure.
 * keyboard opens RgisterActivity when the stored mod_pay_pwd flag is "0". Otherwise it shows a
 * bottom dialog with a UnionSafeNumKeyboard bound to a PwdEditText, and the keyboard's dismiss
 * listener calls http2, which sends CC04 with the PIN cipher taken from kb1. So keyboard must have
 * run before http2 is called.
 */
package com.solrofen.nannsmk.function.cardmange.model;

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
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.cardmange.bean.LossCardResponly;
import com.solrofen.nannsmk.function.cardmange.bean.QueryCardResponly;
import com.solrofen.nannsmk.function.cardmange.view.LossCardView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class LossCardModel extends BaseModel {
    private Context mcontext;
    /**
     * et1, kb1 and dialog1 are replaced on every keyboard call, so http2 always uses the most
     * recently created keyboard.
     */
    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;
    private Dialog dialog1;

    public LossCardModel(LossCardView view, Context mcontext) {
        this.view = view;
        this.mcontext = mcontext;
    }

    private LossCardView view;

    public void http() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC25");
            jsonObject.put("channel", "02");
            // Only page "1" with page_size "20" is requested, and no further pages are fetched;
            // channel and query_flag are fixed.
            jsonObject.put("page_size", "20");
            jsonObject.put("page_num", "1");
            jsonObject.put("query_flag", "1");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, jsonObject, CallBack);
        } catch (Exception e) {
            view.queryCardOnFailure(e.getMessage());
        }
    }

    HttpCallback CallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            QueryCardResponly queryCardResponly = FastJsonUtils.jsonString2Bean(data, QueryCardResponly.class);
            if (queryCardResponly.getResult().equals("0")) {
                view.queryCardOnScuess(queryCardResponly);
            } else {
                view.queryCardOnFailure(queryCardResponly.getMsg());
            }
        }

        @Override
        public void onError(String error) {
            view.queryCardOnFailure(error);

        }
    };
    /**
     * Unlike CallBack, this callback passes the parsed bean to lossCardOnScuess whatever its
     * result, so a non-zero result also arrives there along with leave_input_count.
     */
    HttpCallback LossCallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            LossCardResponly lossCardResponly = FastJsonUtils.jsonString2Bean(data, LossCardResponly.class);
            view.lossCardOnScuess(lossCardResponly);
        }

        @Override
        public void onError(String error) {
            view.lossCardOnFailure(error);

        }
    };

    public void http2(String card_no, String card_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC04");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("loss_type", "2");
            jsonObject.put("id", card_id);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            // The PIN is taken from getPinCipher on the keyboard, not from et1's text.
            jsonObject.put("pay_pwd", kb1.getPinCipher());

            baseHttp(mcontext, jsonObject, LossCallback);

        } catch (Exception e) {
            System.out.print(e);
            view.lossCardOnFailure(e.getMessage());
        }
    }

    public void keyboard(String card_no, String card_id) {
        // The flag is read with a default of "0". When no value is stored, the user is sent to
        // RgisterActivity with code 6 and an empty mobile and authcode instead of seeing the PIN
        // dialog.
        String mod_pay_pwd = (String) SharePerenceUtils.get(mcontext, "mod_pay_pwd", "0");
        if (mod_pay_pwd.equals("0")) {
            Intent intent = new Intent(mcontext, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            mcontext.startActivity(intent);
        } else {
            View inflate = LayoutInflater.from(mcontext).inflate(R.layout.layout_popup_bottom, null);
            dialog1 = new AlertDialog.Builder(mcontext).create();
            et1 = (PwdEditText) inflate.findViewById(R.id.pet_pwd);
            TextView ts1=(TextView) inflate.findViewById(R.id.Text_Input);
            ts1.setText("请输入支付密码");
            // The cast means this branch works only when the model was built with an Activity
            // context.
            kb1 = new UnionSafeNumKeyboard((Activity) mcontext, true, 6, AppConsts.Pbk);
            kb1.boundEditText(et1);
            kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
            // setContentView is called after show, so the inflated layout replaces the dialog's
            // default content.
            dialog1.show();
            dialog1.getWindow().setContentView(inflate);
            // Closing the keyboard always closes the dialog. The loss request is sent only when at
            // least six characters were entered and the network is available; otherwise the view
            // hears nothing.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                    if (et1.getText().toString().length() >= 6) {
                        if (DialogUtils.isNetworkAvailable(mcontext)) {
                            http2(card_no, card_id);//交易操作
                        }
                    }
                }
            });
            // Each dismiss listener closes the other, and the isShowing checks stop the pair from
            // dismissing each other repeatedly.
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (kb1.isShowing()) {
                        kb1.dismiss();
                    }
                }
            });
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When the sixth digit is typed, the length goes from 5 to 6 and both windows
                    // close. That fires the keyboard listener above, which sends the request.
                    if (et1.getText().toString().length() == 6) {
                        kb1.dismiss();
                        dialog1.dismiss();
                    }

                }
            });
        }

    }
}
