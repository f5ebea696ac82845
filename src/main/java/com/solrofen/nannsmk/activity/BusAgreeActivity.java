/*
 * Lets the user agree to open card-based bus payment for the card whose id arrives in the com_id
 * extra. An agreement checkbox enables or disables the submit button. Submitting opens a bottom
 * popup with a secure keyboard, and once six characters are entered busAgree sends a CC32 request
 * with the keyboard's PIN cipher, the card id and sign_flag 0. handler3 reads the reply: success
 * returns result code 2 and closes the screen. Error codes lead to a retry or forgot-password
 * dialog, a frozen-account notice, the login dialog or a toast.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 市民卡公交
 */
public class BusAgreeActivity extends BaseTypeActivity {
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;
    @BindView(R.id.register_layout_agree)
    LinearLayout registerLayoutAgree;
    @BindView(R.id.but)
    Button but;
    private Dialog dialog;
    /**
     * 1 means ticked with the button enabled, 2 means unticked with it disabled; starting at 1
     * makes the first tap untick.
     */
    private int agree_flag = 1;
    PwdEditText et2;
    private Dialog dialog2;
    private UnionSafeNumKeyboard kb2;

    private String card_id;
    /**
     * Returned through setResult on success, so the calling screen can check for 2.
     */
    private int RESULTCODE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busagree);
        //绑定ButterKnife
        ButterKnife.bind(this);
        //初始化
        initlayout();
        init();

    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("开通市民卡公交支付");
        // Read once here and sent unchanged as com_id by busAgree.
        card_id = getIntent().getStringExtra("com_id");
    }

    @Override
    public void setback() {
        finish();
    }


    @OnClick({R.id.but, R.id.check_img, R.id.str_add2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_img:
                // Flips between two states: flag 1 with an enabled button, or flag 2 with a grey,
                // disabled button.
                if (agree_flag == 1) {
                    but.setEnabled(false);
                    but.setBackgroundResource(R.drawable.corners_bg_grey);
                    checkImg.setBackgroundResource(R.drawable.icon_w_2x);
                    agree_flag = 2;
                } else {
                    but.setEnabled(true);
                    but.setBackgroundResource(R.drawable.charge_but_select);
                    checkImg.setBackgroundResource(R.drawable.duigou);
                    agree_flag = 1;
                }
                break;
            case R.id.but:
                // Reachable only while ticked, since unticking disables the button.
                keboard2();
                break;

        }
    }
/**
 * Builds a fresh popup and keyboard on each call, replacing dialog2, et2 and kb2, so the retry
 * path in handler3 starts with an empty PIN field.
 */
private void keboard2(){
    View v1 = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);

    dialog2 =new AlertDialog.Builder(this).create();
    et2 = (PwdEditText) v1.findViewById(R.id.pet_pwd);
    TextView Text_Input1 = (TextView) v1.findViewById(R.id.Text_Input);
    Text_Input1.setText("请输入支付密码");
    // The keyboard is bound to et2 and holds the PIN, and busAgree later reads the cipher from
    // kb2, so kb2 must still be the keyboard the user just typed on.
    kb2 = new UnionSafeNumKeyboard(this, true, 6,AppConsts.Pbk);
    kb2.boundEditText(et2);
    kb2.setTitleStyle("南宁市民卡安全输入",15,null,0,0);
    dialog2.show();
    dialog2.getWindow().setContentView(v1);

/*
 * 键盘点击确定回传
 */
    kb2.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Closing the keyboard also closes the popup, and the request goes out only when at
            // least six characters were typed, so closing early sends nothing.
            if (dialog2.isShowing())
            {
                dialog2.dismiss();
            }
            if (et2.getText().toString().length() >= 6)
            {
                if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                {
                    // handler3 closes this loading dialog when a reply arrives; with no network
                    // nothing is sent and no dialog is shown.
                    showLoadDialog(BusAgreeActivity.this,"正在加载中...");
                    busAgree();
                }

            }
        }
    });
/*
 * 点击软件盘之外，回传界面，关闭键盘
 */
    dialog2.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Dismissing the popup, for example by tapping outside, also closes the keyboard,
            // which runs the keyboard listener above; that listener sends only when six characters
            // are present.
            if (kb2.isShowing())
            {
                kb2.dismiss();
            }
        }
    });
/*
 * 输满6位密码后关闭键盘
 */
    et2.addTextChangedListener(new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void afterTextChanged(Editable s)
        {
            // Reaching six characters closes both at once, and the keyboard dismissal then
            // triggers the request.
            if (et2.getText().toString().length() == 6)
            {
                kb2.dismiss();
                dialog2.dismiss();
            }
        }
    });

    }
public void busAgree() {
    try {
        JSONObject json = new JSONObject();
        json.put("trcode", "CC32");
        json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
        // The PIN is sent as the cipher produced by the keyboard, not as et2's text.
        json.put("pay_pwd", kb2.getPinCipher());
        json.put("com_id", card_id);
        json.put("sign_flag","0");
        json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
        baseHttp(json, 1, handler3);
    } catch (Exception e) {

    }
}
    /**
     * Created as a field on the main thread, so replies are handled there; it acts only on
     * messages whose arg1 is 1, the number busAgree passes to baseHttp.
     */
    Handler handler3 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == 1) {

                switch (msg.what) {
					/*
					 * 异常状态
					 */
                    case XUtilsHelper.FAILURE:
                        closeLoadDialog();
                        Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
					/*
					 * 返回数据状态
					 */
                    case XUtilsHelper.SUCCESS:
                        try {
                            JSONObject response = new JSONObject(msg.obj.toString());
                            // Result 0 returns RESULTCODE with an empty intent and finishes;
                            // closeLoadDialog below still runs afterwards.
                            if (response.getString("result").equals("0")) {
                                Intent intent = new Intent();
                                setResult(RESULTCODE, intent);
                                finish();
                            }
                            else if (response.getString("result").equals("809009"))
                            {
                                // The wrong-password notice includes leave_input_count; the left
                                // button opens PassWordCtrlActivity and the right one reopens the
                                // keyboard for another try.
                                dialog = DialogUtils.getNoticeDialog(BusAgreeActivity.this, "支付密码错误,还能输入"+response.getString("leave_input_count")+"次", "忘记密码", "重新输入", new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent intent = new Intent(getApplicationContext(), PassWordCtrlActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        keboard2();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else if (response.getString("result").equals("809033")) {
                                // Codes 809033 and 809034 both show the same one-button
                                // frozen-account notice.
                                dialog = DialogUtils.getNoticeDialog(BusAgreeActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();

                                    }
                                }, null);
                                dialog.show();
                            } else if (response.getString("result").equals("809034")) {
                                dialog = DialogUtils.getNoticeDialog(BusAgreeActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();

                                    }
                                }, null);
                                dialog.show();
                            }
                            else if (response.getString("result").equals("999996")) {
                                loginDialog(BusAgreeActivity.this);
                            } else {
                                // Any other result, including unlisted codes, shows the server's
                                // msg text.
                                Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();

                        }
                        // Runs after every success-path branch, even a reply that failed to parse,
                        // so the loading dialog is closed once an answer has arrived.
                        closeLoadDialog();
                        break;

                    default:
                        break;
                }

            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page timing ends in onPause under the same name.
        MobclickAgent.onPageStart("BusAgreeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("BusAgreeActivity");
    }


}
