/*
 * Collects a six-digit payment password in a pop-up and, once entry is complete with a network
 * available, sends request Constant.CD01 with the session id and encrypted login name. The reply
 * is parsed into an OpenCardBean. Result "0" stores card_state as "0" and reports success to the
 * SetBusCodeView, and any other result or a transport error is reported as a failure message.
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
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.bean.OpenCardBean;
import com.solrofen.nannsmk.buscode.view.SetBusCodeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBusCodeModel extends BaseModel {
    private Context context;
    private SetBusCodeView view;

    public SetBusCodeModel(Context context, SetBusCodeView view) {
        this.context = context;
        this.view = view;
    }

    Dialog dialog2;
    PwdEditText et2;
    private UnionSafeNumKeyboard kb1;
    /**
     * Builds the pop-up and keyboard and links them. Six digits close the keyboard, closing the
     * keyboard closes the pop-up and may call http, and closing the pop-up closes the keyboard.
     */
    public void keboard2(){
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.layout_popup_bottom, null);
        dialog2 = new AlertDialog.Builder(context).create();
        et2 = popupView.findViewById(R.id.pet_pwd);
        TextView tv = popupView.findViewById(R.id.Text_Input);
        tv.setText("请输入支付密码");
        kb1 = new UnionSafeNumKeyboard((Activity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et2);
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog2.show();
        // The custom view is set after show() because the AlertDialog installs its own layout when
        // first shown.
        dialog2.getWindow().setContentView(popupView);
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dialog2.isShowing()){
                    dialog2.dismiss();
                }
                // A close with fewer than six digits, or with no network, sends nothing.
                if(et2.getText().toString().length()>=6&&DialogUtils.isNetworkAvailable(context)){
                    http();
                }
            }
        });
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The guard ends the chain of dismissals once the keyboard is already closed.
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
                // Reaching six digits closes both, and the keyboard's dismiss listener then
                // decides whether to send.
                if(et2.getText().toString().length()==6){
                    kb1.dismiss();
                    dialog2.dismiss();
                }
            }
        });


    }
    /**
     * The body has no pay_pwd, so the digits typed in keboard2 only decide whether this runs. http
     * reads nothing from kb1, so it also works without keboard2.
     */
    public void http(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.CD01);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context,jsonObject,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            // FastJsonUtils maps the body to an OpenCardBean, and only result "0" counts as
            // success.
            OpenCardBean openCardBean = FastJsonUtils.jsonString2Bean(data, OpenCardBean.class);
            if (openCardBean.getResult().equals("0")) {
                // card_state is written before the view is told, so a view that reads it at that
                // point sees "0".
                SharePerenceUtils.put(context, "card_state", "0");
                view.OpenCasrdOnScuess(openCardBean);
            } else {
                view.OpenCardOnFailure(openCardBean.getMsg());
            }
        }

        @Override
        public void onError(String error) {
            // The transport error text reaches the same failure method as a server msg.
            view.OpenCardOnFailure(error);
        }
    };
}
