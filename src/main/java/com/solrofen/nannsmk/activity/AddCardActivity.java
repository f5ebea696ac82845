/*
 * Binds a citizen card to the logged-in account in a chain of requests. Tapping the code label
 * runs a CC17 card/phone check (http5). On success it sends an SMS (http2) and starts a 60-second
 * countdown. The next button checks the SMS code (http3), then runs CC17 again (http4). If the
 * card already has a password, a secure keypad collects six digits, and its dismiss listener sends
 * the CC05 bind (http). Each request passes a tag to baseHttp, and the single handler switches on
 * msg.arg1 with cases matching those tags. The shared fields phone, authCode, loadDialog and
 * nextBtn carry state between the steps.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡
 */
public class AddCardActivity extends BaseTypeActivity implements OnClickListener {
    /**
     * Disabled while the bind chain runs so a second tap cannot start a parallel chain; failure
     * branches re-enable it.
     */
    private Button nextBtn;
    private EditText phoneEdit, cardEdit, checkEdit;
    /**
     * Countdown of 60 seconds with one-second ticks, started only after the card check in the
     * tag-5 branch succeeds.
     */
    private TimeCount timecount;
    private TextView timeTxt;
    private Dialog loadDialog;
    /**
     * Read from checkEdit on each next-button tap, then reused by http3, by the final CC05 bind
     * and by the hand-off to FirstAddCardActivity.
     */
    private String authCode;
    /**
     * Snapshot of the phone field taken on a tap; http2 and http3 encrypt this copy, while http,
     * http4 and http5 read phoneEdit directly.
     */
    private String phone;
    /**
     * dialog and dialog2 carry the same freeze notice; dialog1 hosts the PIN layout and is
     * recreated per card check; errordialog is rebuilt by diagError on every wrong-PIN reply.
     */
    private Dialog dialog, dialog1, dialog2, errordialog;
    private ImageView card_img, card_img2;
    /**
     * 1 or 2, set by the icon tapped; pupWin reads it to pick which hint layout and text to build.
     */
    private int TYPE = 1;
    private PopupWindow pupwin;
    /**
     * Rebuilt on every showKeyBoard call and null until the first one, which is why setback checks
     * it before use; http reads its PIN cipher.
     */
    private UnionSafeNumKeyboard kb1;
    /**
     * Inflated in the tag-4 success branch together with et1 and titileTxt; showKeyBoard relies on
     * all three being set first.
     */
    private View layout;
    PwdEditText et1;
    TextView titileTxt;

    /**
     * Routes every network reply: the outer switch on arg1 picks which request answered, the inner
     * switch on what separates transport failure from a received body.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Reply to the CC05 bind sent from the keypad dismiss listener.
                case 1://绑卡
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            nextBtn.setEnabled(true);
                            loadDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                loadDialog.dismiss();
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                if (jobj.getString("result").equals("0")) {
                                    // A successful bind clears the saved card number and reserve
                                    // phone, so init no longer prefills them next time.
                                    SharePerenceUntil.setCardNo(getApplicationContext(), "");
                                    SharePerenceUntil.setReservePhone(getApplicationContext(), "");
                                    Toast.makeText(getApplicationContext(), "绑卡成功！", Toast.LENGTH_SHORT).show();
                                    // When getFlag4() is 2, the screen opens CitizenCardActivity
                                    // with flagpage "1" instead of just returning to the previous
                                    // screen.
                                    if (MyApplication.getFlag4() == 2) {
                                        Intent intent = new Intent(getApplicationContext(), CitizenCardActivity.class);
                                        intent.putExtra("flagpage", "1");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                } else if (jobj.getString("result").equals("139061")) {
                                    // The freeze dialog's button re-enables nextBtn; until it is
                                    // tapped the button stays disabled.
                                    dialog.show();
                                } else if (jobj.getString("result").equals("139045")) {
                                    // Wrong card PIN: a count of "0" shows the freeze notice,
                                    // otherwise e.g. "2" yields "…您还可以输入2次！" with a retry that
                                    // reopens the keypad.
                                    if (jobj.getString("leave_input_count").equals("0")) {
                                        dialog2.show();
                                    } else {
                                        diagError("卡密码错误，您还可以输入" + jobj.getString("leave_input_count") + "次！");
                                        errordialog.show();
                                    }

                                } else if (jobj.getString("result").equals("999996")) {
                                    loginDialog(AddCardActivity.this);
                                } else {
                                    nextBtn.setEnabled(true);
                                    Toast.makeText(getApplicationContext(), jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                // Reply to SMS1. The server's msg is shown whatever the result, and the spinner
                // left open by the tag-5 branch is closed on both paths.
                case 2://获取验证码
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            loadDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                Toast.makeText(getApplicationContext(), jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            loadDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                    break;
                // Reply to SMS2 code verification.
                case 3://点下一步绑卡
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            Toast.makeText(getApplicationContext(), "与服务器连接异常,请检查网络", Toast.LENGTH_SHORT).show();
                            nextBtn.setEnabled(true);
                            loadDialog.dismiss();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                if (jobj.getString("result").equals("0")) {
                                    // The spinner is kept open here on purpose, so it covers both
                                    // the code check and the card check that follows.
                                    http4();
                                } else if (jobj.getString("result").equals("999996")) {
                                    loginDialog(AddCardActivity.this);
                                } else {
                                    nextBtn.setEnabled(true);
                                    loadDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                                nextBtn.setEnabled(true);
                                loadDialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Reply to the second CC17 check, which decides between entering an existing PIN
                // and setting a new one.
                case 4://点下一步后http4
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            nextBtn.setEnabled(true);
                            loadDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                loadDialog.dismiss();
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                if (jobj.getString("result").equals("0")) {
                                    // A fresh layout and dialog are built on each success, so the
                                    // PwdEditText starts empty.
                                    layout = LayoutInflater.from(AddCardActivity.this)
                                            .inflate(R.layout.layout_popup_bottom, null);
                                    dialog1 = new AlertDialog.Builder(AddCardActivity.this)
                                            .create();
                                    et1 = (PwdEditText) layout.findViewById(R.id.pet_pwd);
                                    titileTxt = (TextView) layout.findViewById(R.id.Text_Input);
                                    // pwd_set_flag "0" means a PIN is already set and is entered
                                    // on the keypad; "1" moves to FirstAddCardActivity with the
                                    // card, phone, code and the same sms_type "04".
                                    if (jobj.getString("pwd_set_flag").equals("0")) {
                                        showKeyBoard();
                                    } else if (jobj.getString("pwd_set_flag").equals("1")) {
                                        titileTxt.setText("请设置卡密码");
                                        Intent intent = new Intent(AddCardActivity.this,
                                                FirstAddCardActivity.class);
                                        intent.putExtra("card", cardEdit.getText().toString());
                                        intent.putExtra("reserve_phone",
                                                phoneEdit.getText().toString());
                                        intent.putExtra("auth_code", authCode);
                                        intent.putExtra("sms_type", "04");
                                        startActivity(intent);
                                        finish();
                                    }
                                } else if (jobj.getString("result").equals("809141")
                                        || jobj.getString("result").equals("809145")
                                        || jobj.getString("result").equals("809142")
                                        || jobj.getString("result").equals("809138")) {
                                    // Both groups of 8091xx codes produce the identical toast,
                                    // re-enable the button and close the spinner.
                                    nextBtn.setEnabled(true);
                                    loadDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "您输入的信息与系统信息有误，请核实后重新输入！", Toast.LENGTH_LONG).show();
                                } else if (jobj.getString("result").equals("809144")
                                        || jobj.getString("result").equals("809143")
                                        || jobj.getString("result").equals("809146")
                                        || jobj.getString("result").equals("809140")) {
                                    nextBtn.setEnabled(true);
                                    loadDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "您输入的信息与系统信息有误，请核实后重新输入！", Toast.LENGTH_LONG).show();
                                } else if (jobj.getString("result").equals("999996")) {
                                    loginDialog(AddCardActivity.this);
                                } else {
                                    nextBtn.setEnabled(true);
                                    loadDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), jobj.getString("msg"),
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                nextBtn.setEnabled(true);
                                loadDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Reply to the CC17 check run before any SMS is sent.
                case 5://点获取验证码
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            Toast.makeText(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                            loadDialog.dismiss();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                String result = jobj.getString("result");
                                if (jobj.getString("result").equals("0")) {
                                    // SMS1 is sent and the countdown starts at once; the spinner
                                    // remains until the tag-2 reply dismisses it.
                                    http2();
                                    timecount.start();
                                } else if (result.equals("809141") || result.equals("809145")
                                        || result.equals("809142") || result.equals("809138")) {
                                    loadDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "您输入的信息与系统信息有误，请核实后重新输入！", Toast.LENGTH_LONG).show();
                                } else if (result.equals("809144") || result.equals("809143")
                                        || result.equals("809146") || result.equals("809140")) {
                                    loadDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "您输入的信息与系统信息有误，请核实后重新输入！", Toast.LENGTH_LONG).show();
                                } else if (result.equals("999996")) {
                                    loginDialog(AddCardActivity.this);
                                } else {
                                    Toast.makeText(getApplicationContext(), jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    loadDialog.dismiss();
                                }
                            } catch (Exception e) {
                                loadDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // initlayout runs before init, so the base layout exists before init looks up the views in
        // activity_citizen_card.
        setContentView(R.layout.activity_citizen_card);
        MobclickAgent.onEvent(this, "AddCardPage");
        initlayout();
        init();
    }

    /**
     * Final CC05 bind. Login name, card number and phone are SM2-encrypted with AppConsts.Pbk, and
     * card_pwd is the keypad's PIN cipher, so this must run only after kb1 has captured the
     * digits.
     */
    private void http() {// 绑卡接口

        try {
            JSONObject jobj = new JSONObject();
            jobj.put("trcode", "CC05");
            jobj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            jobj.put("card_no", UnionCipher.encryptDataBySM2(cardEdit.getText().toString(), AppConsts.Pbk));
            jobj.put("reserve_mobile", UnionCipher.encryptDataBySM2(phoneEdit.getText().toString(), AppConsts.Pbk));
            jobj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            jobj.put("card_pwd", kb1.getPinCipher());
            jobj.put("sms_type", "04");
            jobj.put("auth_code", authCode);
            baseHttp(jobj, 1, handler);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new keypad bound to et1, shows dialog1 and installs listeners that turn a full
     * six-digit entry into the bind request.
     */
    private void showKeyBoard() {
        titileTxt.setText("请输入卡密码");
        kb1 = new UnionSafeNumKeyboard(AddCardActivity.this, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog1.show();
        // Content is set after show(), because an AlertDialog installs its own content on first
        // show and would otherwise replace this layout.
        dialog1.getWindow().setContentView(layout);
        // When the keypad closes, the dialog is closed and nextBtn re-enabled if still open; the
        // bind is sent only with at least six characters, so closing early just cancels.
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog1.isShowing()) {
                    nextBtn.setEnabled(true);
                    dialog1.dismiss();
                }
                if (et1.getText().toString().length() >= 6) {
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        loadDialog.show();
                        http();
                    }
                }
            }
        });
        et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching six characters closes the keypad first. Its listener sees dialog1 still
                // showing, re-enables nextBtn, dismisses dialog1 and calls http(); the following
                // dialog1.dismiss() then has nothing left to do.
                if (et1.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
        // If the dialog is closed first, the keypad is closed too. The keypad listener then finds
        // dialog1 gone and only checks whether six digits were typed.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (kb1.isShowing()) {
                    nextBtn.setEnabled(true);
                    kb1.dismiss();
                }
            }
        });

    }

    /**
     * Wires the views and builds the fixed dialogs, the spinner and the countdown once per
     * activity, then prefills card and phone from the saved values.
     */
    public void init() {
        card_img = (ImageView) findViewById(R.id.card_img);
        card_img.setOnClickListener(this);
        card_img2 = (ImageView) findViewById(R.id.card_img2);
        card_img2.setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.mycard_btn_bind);
        // Shown for result 139061; its button re-enables nextBtn.
        dialog = DialogUtils.getNoticeDialog(this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！", "确定", null,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        nextBtn.setEnabled(true);
                        dialog.dismiss();

                    }
                }, null);
        // Same text as dialog, shown when the wrong-PIN reply reports zero tries left.
        dialog2 = DialogUtils.getNoticeDialog(this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！", "确定", null,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        nextBtn.setEnabled(true);
                        dialog2.dismiss();

                    }
                }, null);
        loadDialog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
        timecount = new TimeCount(60 * 1000, 1000);
        setTitle("添加市民卡");
        nextBtn.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.mycitizen_edit_phone);
        cardEdit = (EditText) findViewById(R.id.et_card_No);
        checkEdit = (EditText) findViewById(R.id.et_check);
        timeTxt = (TextView) findViewById(R.id.tx_check);
        timeTxt.setOnClickListener(this);
        if (SharePerenceUntil.getCardNo(getApplicationContext()).length() <= 0
                && SharePerenceUntil.getCardNo(getApplicationContext()).equals(null)) {
        } else {
            // The saved card number and reserve phone are used to prefill the form; the tag-1
            // success branch clears both.
            cardEdit.setText(SharePerenceUntil.getCardNo(getApplicationContext()));
            phoneEdit.setText(SharePerenceUntil.getReservePhone(getApplicationContext()));
        }
    }

    /**
     * Rebuilt for each message. "取消" closes it and re-enables nextBtn; "重新输入" reopens the keypad
     * on the existing et1, dialog1 and layout.
     */
    private void diagError(String str) {
        errordialog = DialogUtils.getNoticeDialog(this, str, "取消", "重新输入", new OnClickListener() {

            @Override
            public void onClick(View v) {
                errordialog.dismiss();
                nextBtn.setEnabled(true);
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyBoard();
                errordialog.dismiss();
            }
        });
    }

    public void onClick(View view) {

        // The decor view, possibly null, supplies the window token used to hide the soft keyboard
        // before a hint popup opens.
        View v = getWindow().peekDecorView();
        switch (view.getId()) {
            case R.id.mycard_btn_bind// 下一步
                  :
                phone = phoneEdit.getText().toString();
                authCode = checkEdit.getText().toString().trim();
                // Checks run in order and only the first failure is reported: card length 12,
                // phone length 11, trimmed code length 6. For example, an 11-digit card number
                // shows only the card toast.
                if (cardEdit.getText().toString().length() != 12) {
                    Toast.makeText(getApplicationContext(), "请输入正确卡号", Toast.LENGTH_SHORT).show();
                } else if (phoneEdit.getText().toString().length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入预留手机号", Toast.LENGTH_SHORT).show();
                } else if (authCode.length() != 6) {
                    Toast.makeText(getApplicationContext(), "请输入6位手机验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // With no network nothing happens and the button stays enabled.
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        loadDialog.show();
                        nextBtn.setEnabled(false);
                        http3();
                    }
                }
                break;
            case R.id.tx_check:
                // The SMS needs a 12-character card number and a phone accepted by
                // UsualUtils.checkMobilephone; the phone is stored in the phone field for http2 to
                // reuse.
                if (cardEdit.getText().length() != 12) {
                    Toast.makeText(getApplicationContext(), "请输入有效的市民卡号", Toast.LENGTH_SHORT).show();
                } else {
                    phone = phoneEdit.getText().toString();
                    if (phone.length() == 0) {
                        Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (UsualUtils.checkMobilephone(phone)) {
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            loadDialog.show();
                            http5();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.card_img2:
                TYPE = 2;
                if (v != null) {
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // pupWin replaces pupwin with a popup whose text depends on TYPE, so it must run
                // before showAsDropDown.
                pupWin();
                pupwin.showAsDropDown(card_img2, -680, 10);
                break;
            case R.id.card_img:
                TYPE = 1;
                if (v != null) {
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                pupWin();
                pupwin.showAsDropDown(card_img, -680, 10);
                break;
            default:
                break;
        }
    }

    /**
     * CC17 check with tag 5. The payload matches http4, and only the tag differs, which routes the
     * reply to the SMS-sending branch instead of the keypad branch.
     */
    private void http5() {// 核验卡信息，成功后发短信
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("trcode", "CC17");
            jobj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            jobj.put("card_no", UnionCipher.encryptDataBySM2(cardEdit.getText().toString(), AppConsts.Pbk));
            jobj.put("reserve_mobile", UnionCipher.encryptDataBySM2(phoneEdit.getText().toString(), AppConsts.Pbk));
            jobj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(jobj, 5, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Verifies the code against the phone snapshot taken on the button tap, with sms_type "04"
     * matching the SMS1 send; no ses_id is included here.
     */
    private void http3() {// 校验短信验证码
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("trcode", "SMS2");
            jobj.put("mobile", UnionCipher.encryptDataBySM2(phone, AppConsts.Pbk));
            jobj.put("sms_type", "04");
            jobj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            jobj.put("auth_code", authCode);
            baseHttp(jobj, 3, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the SMS code with sms_type "04" to the stored phone; reached only from the tag-5
     * success branch.
     */
    private void http2() {// 获取验证码
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("trcode", "SMS1");
            jobj.put("mobile", UnionCipher.encryptDataBySM2(phone, AppConsts.Pbk));
            jobj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            jobj.put("sms_type", "04");
            jobj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(jobj, 2, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the CC17 check with tag 4 after the SMS code passes, so the card and phone are
     * checked again at bind time.
     */
    private void http4() {// 绑卡信息核验
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("trcode", "CC17");
            jobj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            jobj.put("card_no", UnionCipher.encryptDataBySM2(cardEdit.getText().toString(), AppConsts.Pbk));
            jobj.put("reserve_mobile", UnionCipher.encryptDataBySM2(phoneEdit.getText().toString(), AppConsts.Pbk));
            jobj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(jobj, 4, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setIntent() {

    }

    /**
     * Back action: first closes an open keypad and re-enables the button. Otherwise it leaves,
     * opening MainActivity with flagpage "1" when getFlag4() is 2.
     */
    public void setback() {
        if (kb1 != null && kb1.isShowing()) {
            nextBtn.setEnabled(true);
            kb1.dismiss();
        } else if (MyApplication.getFlag4() == 2) {
            Intent intent = new Intent(getApplicationContext(), com.solrofen.nannsmk.function.home.MainActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Drives the label that sends the SMS code: it stays unclickable during the count and is
     * restored when the count ends.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the label so the user can ask for another code.
            timeTxt.setText("重新验证");
            timeTxt.setBackgroundColor(getResources().getColor(R.color.main_bottom_press));
            timeTxt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            timeTxt.setClickable(false);
            timeTxt.setBackgroundColor(getResources().getColor(R.color.gray_btn));
            // Integer division truncates, e.g. 59999 ms left shows "59秒后重新获取".
            timeTxt.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Builds a new popup on each tap, choosing the phone hint for TYPE 1 and the card-type hint
     * otherwise.
     */
    private void pupWin() {
        if (TYPE == 1) {
            View turename_pupwin = LayoutInflater.from(this).inflate(R.layout.turename_pupwin, null);
            pupwin = new PopupWindow(turename_pupwin);
            TextView tv = (TextView) turename_pupwin.findViewById(R.id.tv);
            tv.setText("手机号码需要与线下预留手机号码一致，如已更换手机号码，请携带本人身份证和市民卡前往市民卡自营网点核实更换");
        } else {
            View turename_pupwin2 = LayoutInflater.from(this).inflate(R.layout.turename_pupwin2, null);
            pupwin = new PopupWindow(turename_pupwin2);
            TextView tv = (TextView) turename_pupwin2.findViewById(R.id.tv);
            tv.setText("仅支持标准卡，联名卡绑定，不记名卡无法用于绑定");
        }

        pupwin.setWidth(LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported as one page view.
        MobclickAgent.onPageStart("AddCardActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddCardActivity");
    }

    @Override
    protected void onDestroy() {
        if (timecount != null) {
            // Cancelling stops further ticks from updating timeTxt after the activity is gone.
            timecount.cancel();
        }
        super.onDestroy();
    }
}
