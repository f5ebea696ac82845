/*
 * Lets the user bind a licence plate to the logged-in account. The province and letter come back
 * from ChoiceParkActivity through onActivityResult, while the five trailing characters are typed.
 * The next button validates all three parts, joins them in plate() and posts P001, whose reply
 * reaches the Handler on the main thread. A 160011 reply opens a dialog that can carry the three
 * parts on to ParkComplaintActivity.
 */
package com.solrofen.nannsmk.park.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加车牌：province (ChoiceParkActivity flag "2", result 2), letter (flag "3", result 3) and the
 * last five characters, bound with P001. A plate another user holds (160011) may be appealed.
 */
public class AddParkActivity extends BaseTypeActivity implements View.OnClickListener {
    /**
     * Province text, set only from ChoiceParkActivity results and empty until then.
     */
    private TextView parkArray;
    /**
     * Letter text, filled the same way as the province.
     */
    private TextView parkE;
    private EditText etParkNo;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_park);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("添加车牌");
        parkArray = (TextView) findViewById(R.id.parkArray);
        parkE = (TextView) findViewById(R.id.parkE);
        etParkNo = (EditText) findViewById(R.id.et_park_No);
        findViewById(R.id.parkA).setOnClickListener(this);
        findViewById(R.id.parkB).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parkA:
                startActivityForResult(new Intent(this, ChoiceParkActivity.class).putExtra("flag", "2"), 2);
                break;
            case R.id.parkB:
                startActivityForResult(new Intent(this, ChoiceParkActivity.class).putExtra("flag", "3"), 3);
                break;
            case R.id.next:
                // The typed part is trimmed and upper-cased before checking, so " ab12c " is
                // tested as "AB12C".
                String no = etParkNo.getText().toString().trim().toUpperCase();
                // Province and letter are checked before the typed part, so an empty picker gives
                // this toast even when the text is also wrong.
                if (parkArray.getText().length() == 0 || parkE.getText().length() == 0) {
                    showToast(this, "请选择车牌所属省份和字母");
                } else if (!no.matches("[A-Z0-9]{5}")) {
                    showToast(this, "请输入正确的车牌号");
                } else if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    http(plate());
                }
                break;
        }
    }

    private String plate() {
        // Rebuilds the plate from the views instead of reusing no. For example, province P, letter
        // A and typed " b12cd " give "PAB12CD".
        return parkArray.getText().toString() + parkE.getText() + etParkNo.getText().toString().trim().toUpperCase();
    }

    private void http(String plate) {
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "P001");
            json.put("car_no", plate);
            // The login name is sent encrypted with SM2 under AppConsts.Pbk, and the session id is
            // sent as stored.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            // The dialog is shown before the request, and the handler closes it first on every
            // reply.
            showLoadDialog(this, "正在提交...");
            // The reply arrives on handler as a Message, with what set to XUtilsHelper.FAILURE
            // when the connection fails.
            baseHttp(json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Handler is created without a Looper argument, so it binds to the thread that builds the
     * activity. That is the main thread, so its callback may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeLoadDialog();
            if (msg.what == XUtilsHelper.FAILURE) {
                showToast(AddParkActivity.this, "与服务器连接异常，请稍候重试！");
                return;
            }
            try {
                // msg.obj holds the reply text. A JSON error is only logged and leaves the page
                // unchanged.
                JSONObject json = new JSONObject(msg.obj.toString());
                String result = json.getString("result");
                // Success toasts the server's msg and closes the page.
                if (result.equals("0")) {
                    showToast(AddParkActivity.this, json.getString("msg"));
                    finish();
                } else if (result.equals("999996")) {
                    loginDialog(AddParkActivity.this);
                } else if (result.equals("160011")) {
                    // Cancel only closes the dialog and keeps the form filled. 申诉 passes the
                    // province, the letter and the normalized five characters separately so the
                    // next page can prefill its own fields, then finishes this page.
                    dialog = DialogUtils.notiDialog(AddParkActivity.this, "温馨提示", json.getString("msg"), "取消", "申诉",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(AddParkActivity.this, ParkComplaintActivity.class);
                                    intent.putExtra("parkA", parkArray.getText().toString());
                                    intent.putExtra("parkE", parkE.getText().toString());
                                    intent.putExtra("plate", etParkNo.getText().toString().trim().toUpperCase());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    dialog.show();
                } else {
                    showToast(AddParkActivity.this, json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers return their value in the "park" extra; a null or empty value leaves the
        // fields unchanged.
        if (data == null || data.getStringExtra("park") == null || data.getStringExtra("park").equals("")) {
            return;
        }
        // The result code, not the request code, picks the field: 2 fills the province, 3 the
        // letter, and any other code is ignored.
        if (resultCode == 2) {
            parkArray.setText(data.getStringExtra("park"));
        } else if (resultCode == 3) {
            parkE.setText(data.getStringExtra("park"));
        }
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("AddParkActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddParkActivity");
    }
}
