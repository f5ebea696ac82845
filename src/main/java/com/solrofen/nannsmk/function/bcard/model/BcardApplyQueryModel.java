/*
 * Drives the card-application query screen: http fetches the list, and Refusehttp and goodreceipt
 * act on one order. Each posts a JSONObject through BaseModel.baseHttp and routes the raw success
 * string to a different ApplyQueryView method, and each shows errors as a toast. The two order
 * actions send the payment PIN read from kb1, which only showKeyBoard creates, so showKeyBoard
 * must run first. showKeyBoard then fires the matching action itself once six digits are entered
 * and the keyboard closes. dialog1, et1 and kb1 are replaced on every showKeyBoard call, so the
 * PIN sent comes from the most recent keyboard.
 */
package com.solrofen.nannsmk.function.bcard.model;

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
import com.solrofen.nannsmk.applycard.view.ApplyQueryView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.bcard.activity.BcardApplyQueryActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BcardApplyQueryModel extends BaseModel {
    private Context context;
    private ApplyQueryView view;

    public BcardApplyQueryModel(Context context, ApplyQueryView view)
    {
        this.context = context;
        this.view = view;
    }

    /**
     * Each of the three callbacks passes its success data to its own view method without parsing
     * and shows the error text as a toast on failure.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.queryList(data);
        }

        @Override
        public void onError(String error) {
            showToast(context,error);
        }
    };
    HttpCallback refusecallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.refuse(data);
        }

        @Override
        public void onError(String error) {
            showToast(context,error);
        }
    };
    HttpCallback confirmcallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.comfirOrder(data);
        }

        @Override
        public void onError(String error) {
            showToast(context,error);
        }
    };

    /**
     * Sends only the session id and the SM2-encrypted login name; the list comes back through
     * callback to view.queryList.
     */
    public void http()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC79");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * kb1.getPinCipher() supplies the PIN already enciphered by the keyboard, so kb1 must exist
     * from showKeyBoard; any exception is caught and discarded without a trace, and
     * confirmcallback is then not called.
     */
    public void goodreceipt(String order_id)
    {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC45");
            object.put("order_id", order_id);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("pay_pwd", kb1.getPinCipher());
            baseHttp(context, object, confirmcallback);
        }catch (Exception e){

        }
    }

    /**
     * Same order-scoped request shape as goodreceipt but with its own trcode and refusecallback;
     * the order id goes in plain form and the login name encrypted.
     */
    public void Refusehttp(String order_id)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC81");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("order_id",order_id);
            object.put("pay_pwd", kb1.getPinCipher());
            baseHttp(context, object, refusecallback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The popup dialog, its password field and the secure keyboard bound to that field, shared by
     * showKeyBoard's listeners and the two order requests.
     */
    Dialog dialog1;
    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;

    // type 1 refuses the order, type 2 confirms receipt, once the 6-digit payment password is entered
    public void showKeyBoard(final int type, final String order_id )
    {
        // This local view shadows the ApplyQueryView field inside the method, so view here is the
        // inflated popup layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);

        dialog1 = new AlertDialog.Builder(context).create();
        et1 = (PwdEditText) view.findViewById(R.id.pet_pwd);
        // The keyboard is built on the context cast to BcardApplyQueryActivity, so this method
        // works only when the model was created with that activity.
        kb1 = new UnionSafeNumKeyboard((BcardApplyQueryActivity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        TextView textInput = (TextView) view.findViewById(R.id.Text_Input) ;
        textInput.setText("请输入支付密码");
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        // The content view is set only after show(), replacing the layout the AlertDialog put in
        // place when it was shown.
        dialog1.show();
        dialog1.getWindow().setContentView(view);
        // Closing the keyboard is the only path that sends a request. It closes the popup too,
        // then sends only when the trimmed field holds exactly 6 characters and the network is
        // available. For example, with 5 digits entered, or while offline, nothing is sent and no
        // message appears.
        kb1.setOnDismissListener(
                new DialogInterface.OnDismissListener(){
                    public void onDismiss(DialogInterface dialog){if(dialog1.isShowing()){dialog1.dismiss();}
                        int len = et1.getText().toString().trim().length();
                        if (len == 6 && DialogUtils.isNetworkAvailable(context)) {
                            if (type == 1) {
                                Refusehttp(order_id);
                            } else if (type == 2) {
                                goodreceipt(order_id);
                            }
                        }


                    }
                }
        );
        // Closing the popup by other means also closes the keyboard, which runs the listener
        // above; the isShowing checks on both sides stop the two from dismissing each other again.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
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

            @Override
            public void afterTextChanged(Editable editable) {
                // Reaching 6 characters closes both windows at once, and kb1.dismiss() here is
                // what triggers the send, with no separate confirm step.
                if (et1.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
    }
}
