/*
 * Lists the user's card applications and lets the user refuse an order or confirm its receipt
 * after entering a six-digit payment password. showKeyBoard opens a dialog bound to a
 * UnionSafeNumKeyboard. When the entry reaches six characters both are closed, and the keyboard's
 * dismiss listener sends CC48 through Refusehttp or CC45 through goodreceipt. The keyboard, dialog
 * and edit text are fields because the listeners and the two request methods share them. Each
 * request reads the password cipher from kb1, so showKeyBoard must run before either. Replies go
 * to view.queryList, view.refuse and view.comfirOrder, and errors show their content as a toast.
 */
package com.solrofen.nannsmk.applycard.model;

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
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.view.ApplyQueryView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class ApplyQueryModel extends BaseModel{
    PwdEditText et1;
    Dialog dialog1;
    /**
     * Created anew on each showKeyBoard call; its getPinCipher supplies pay_pwd, so it must hold
     * the current entry when a request is built.
     */
    private UnionSafeNumKeyboard kb1;
    private Context context;
    private ApplyQueryView view;

    public ApplyQueryModel(Context context, ApplyQueryView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends CC39 with the user identity only; the reply goes to view.queryList.
     */
    public void http(){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","CC39");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,object,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * kb1 must already be set by showKeyBoard, since pay_pwd comes from its getPinCipher.
     */
    public void goodreceipt(String id){
        try {
            JSONObject object = new JSONObject();
            object.put("trcode","CC45");
            object.put("order_id",id);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("pay_pwd",kb1.getPinCipher());
            baseHttp(context,object,confirmcallback);
        } catch (Exception e) {

        }


    }

    public void Refusehttp(String id){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","CC48");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("order_id",id);
            object.put("pay_pwd",kb1.getPinCipher());
            baseHttp(context,object,refusecallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.queryList(content);
        }

        @Override
        public void onError(String content) {
            showToast(context,content);
        }
    };

    HttpCallback refusecallback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.refuse(content);
        }

        @Override
        public void onError(String content) {
            showToast(context,content);
        }
    };

    HttpCallback confirmcallback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.comfirOrder(content);
        }

        @Override
        public void onError(String content) {
            showToast(context,content);
        }
    };

    /**
     * i selects the follow-up request: 1 refuses the order, 2 confirms receipt, and any other
     * value, for example 3, closes the dialog without sending anything. context is cast to
     * ApplyQueryActivity for the keyboard, so it must be that activity.
     */
    public void showKeyBoard(int i,String order_id) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
        dialog1 = new AlertDialog.Builder(context).create();
        et1 = (PwdEditText) v.findViewById(R.id.pet_pwd);
        // The arguments give the keyboard a length of 6 and the key AppConsts.Pbk, matching the
        // six-character checks below.
        kb1 = new UnionSafeNumKeyboard((ApplyQueryActivity)context, true,6,AppConsts.Pbk);
        kb1.boundEditText(et1);
        ((TextView) v.findViewById(R.id.Text_Input)).setText("请输入支付密码");
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog1.show();//必须放在setContentView之上
        dialog1.getWindow().setContentView(v);
        // All sending happens here rather than in the text watcher. Dismissing the keyboard first
        // closes the dialog, then sends only when the trimmed entry has six characters and
        // DialogUtils reports a network, so backing out early sends nothing.
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                if(et1.getText().toString().trim().length() == 6){
                    if(DialogUtils.isNetworkAvailable(context)){
                        if(i==1){
                            Refusehttp(order_id);
                        }else if(i==2){
                            goodreceipt(order_id);
                        }
                    }
                }
            }
        });
        // Closing the dialog by any route also closes the keyboard, so closing either one closes
        // the other too.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {




            }

            // Reaching six characters closes the keyboard, which fires its dismiss listener and so
            // sends the request with no extra tap.
            @Override
            public void afterTextChanged(Editable editable) {
                if (et1.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
    }
}
