/*
 * Holds two requests that carry the payment password for a WriteCardView. http sends Constant.N005
 * and hands the parsed PwdBean to verifyPwdOnScuess whatever its result, leaving the decision to
 * the view. http2 sends Constant.CD02 and reports success only for result "0". keboard2 shows a
 * six-digit password pop-up whose completed entry, with a network available, calls http2. Both
 * requests read pay_pwd from kb1, so keboard2 must have run before either is sent.
 */
package com.solrofen.nannsmk.buscode.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.bean.PwdBean;
import com.solrofen.nannsmk.buscode.view.WriteCardView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteOffCardModel extends BaseModel{
    private Context mcontext;
    private WriteCardView view;

    public WriteOffCardModel(Context context, WriteCardView view) {
        this.mcontext = context;
        this.view = view;
    }
    /**
     * keboard2 replaces these fields on every call, and both requests read the newest kb1.
     */
    Dialog dialog2;
    PwdEditText et2;
    private UnionSafeNumKeyboard kb1;
    /**
     * Builds the pop-up and keyboard and links their closing. Six digits close the keyboard,
     * closing the keyboard closes the pop-up and may call http2, and closing the pop-up closes the
     * keyboard.
     */
    public void keboard2(){
        View popupView = LayoutInflater.from(mcontext).inflate(
                R.layout.layout_popup_bottom, null);
        dialog2 = new AlertDialog.Builder(mcontext).create();
        et2 = popupView.findViewById(R.id.pet_pwd);
        TextView tv = popupView.findViewById(R.id.Text_Input);
        tv.setText("请输入支付密码");
        kb1 = new UnionSafeNumKeyboard((Activity) mcontext, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et2);
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog2.show();
        // Set after show() because the AlertDialog installs its own layout when first shown.
        dialog2.getWindow().setContentView(popupView);
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dialog2.isShowing()){
                    dialog2.dismiss();
                }
                // Only a close with at least six digits and a network sends http2. A cancel after,
                // say, 4 digits sends nothing.
                if(et2.getText().toString().length()>=6&&DialogUtils.isNetworkAvailable(mcontext)){
                    http2();
                }
            }
        });
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The guard stops the mutual dismiss listeners once the keyboard is already
                // closed.
                if (kb1.isShowing()){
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
                // The sixth digit closes both, which through the keyboard's dismiss listener leads
                // to http2.
                if(et2.getText().toString().length()==6){
                    kb1.dismiss();
                    dialog2.dismiss();
                }
            }
        });


    }
    /**
     * Nothing in keboard2 calls this, and it depends on kb1 having been set there.
     */
    public void http(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.N005);
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            // The password goes out as kb1's PIN cipher, not as et2's text.
            jsonObject.put("pay_pwd",kb1.getPinCipher());
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext,jsonObject,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void http2(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Same fields as http apart from the trcode, and its reply goes to Cancelcallback
            // instead.
            jsonObject.put("trcode", Constant.CD02);
            jsonObject.put("pay_pwd",kb1.getPinCipher());
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext,jsonObject,Cancelcallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            PwdBean pwdBean = FastJsonUtils.jsonString2Bean(data, PwdBean.class);
            // There is no result check here, so a refused password also arrives through
            // verifyPwdOnScuess inside the PwdBean.
            view.verifyPwdOnScuess(pwdBean);

        }

        @Override
        public void onError(String error) {
            // The transport error string goes to the verify failure method as is.
            view.verifyPwdOnFailure(error);
        }
    };
    HttpCallback Cancelcallback=new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BaseResponly baseResponly = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            // Only result "0" counts as success, and otherwise the reply's msg is passed on as the
            // failure text.
            if (baseResponly.getResult().equals("0")) {
                view.WritrCardOnScuess(baseResponly);
            } else {
                view.WriteCardOnFailure(baseResponly.getMsg());
            }
        }

        @Override
        public void onError(String error) {
            // The transport error text reaches the same failure method as a server message.
            view.WriteCardOnFailure(error);
        }
    };
}
