/*
 * Collects a card applicant's ethnicity, address, phone and two ID-card photos, then submits them
 * through BcardPersonMessageModel and reacts to its answers through the PersonMessageView
 * callbacks. On start, name, cert and sex are filled from stored preferences and model.http("1")
 * runs a first check, whose answer reaches infoJudge; infoJudge either blocks the screen with a
 * notice, offers to resume an interrupted application, or stores apply_id and the flags used later
 * on submit. Photos come from the album or camera after a permission check, arrive in
 * onActivityResult and are kept in bitmap1 or bitmap2 according to selext_type. Submit sends the
 * form directly when the phone matches the stored one; otherwise the SMS code is checked first and
 * verifyCode submits.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.function.bcard.bean.BcardVerifyMessageBean;
import com.solrofen.nannsmk.function.bcard.model.BcardPersonMessageModel;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.wheeldiaglog.AddressPickTask;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BcardPersonMessageActivity extends BaseTypeActivity implements PersonMessageView {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.company_address)
    EditText companyAddress;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.nation)
    TextView nation;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    /**
     * Watcher that reacts to the phone field alone: once the trimmed text is exactly 11 characters
     * it shows the code row only if the number differs from the stored phone; shorter or longer
     * input leaves the row as it was.
     */
    private TextWatcher textatch2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: typing the stored number hides relativeCode, while any other 11-character
            // number shows it so a code can be entered.
            if (phone.getText().toString().trim().length() == 11) {
                if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(BcardPersonMessageActivity.this))) {
                    relativeCode.setVisibility(View.GONE);
                } else {
                    relativeCode.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    @BindView(R.id.relative_code)
    LinearLayout relativeCode;
    /**
     * Set by getPicFromCamera before the camera starts, and read again in onActivityResult to
     * rebuild the URI, because the camera writes its image into this file.
     */
    private File tempFile;
    /**
     * bitmap holds the image from the latest result. bitmap1 belongs to img1 and bitmap2 to img2,
     * and submit refuses to run unless both are set.
     */
    Bitmap bitmap, bitmap1, bitmap2;
    BcardPersonMessageModel model;
    String sex_type;
    Dialog dialog;
    Dialog noticeDialog;
    /**
     * Filled by infoJudge when the first check returns "0", and sent as the first argument of
     * every submit; it stays null if that check never returned "0".
     */
    String apply_id;
    String is_favour_flag;
    /**
     * Request codes that let onActivityResult tell album, camera and crop results apart.
     */
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 3;
    /**
     * Created only after a code request succeeds in authCode; onDestroy cancels it so no ticks
     * touch the views after the screen is gone.
     */
    TimeCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though an EditText could take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_applycard_personmessage);
        // Binding has to come before initlayout and init, because both use the bound views.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("填写身份信息");
        select.setBackgroundResource(R.drawable.icon_w_2x);
        agree.setText(Html.fromHtml("<font color='#5D5A59'>我已阅读并同意</font>" + "<font color='#3587ff'>《南宁市民卡服务协议书》</font>"));
        this.name.setText(SharePerenceUntil.getName(this));
        this.cert.setText(SharePerenceUntil.getCertNo(this));
        this.img2.setBackgroundResource(R.drawable.sao_card_b_2x);
        this.img1.setBackgroundResource(R.drawable.sao_card_z_2x);
        // The stored sex value is mapped "0", "1", "2" to text; any other value leaves the
        // layout's default text, yet sex_type is still sent as is on submit.
        sex_type = (String) SharePerenceUtils.get(this, "sex", "");
        if (sex_type.equals("1")) {
            sex.setText("女");
        } else if (sex_type.equals("0")) {
            sex.setText("男");
        } else if (sex_type.equals("2")) {
            sex.setText("未知");
        }
        // All five fields share one watcher, so an edit in any of them re-runs the check that
        // turns on the submit button.
        nation.addTextChangedListener(textatch);
        sex.addTextChangedListener(textatch);
        phone.addTextChangedListener(textatch);
        adress.addTextChangedListener(textatch);
        authCode.addTextChangedListener(textatch);
        String phone_str = SharePerenceUntil.getPhone(this);
        if (!this.phone.equals("")) {
            this.phone.setText(phone_str);
        }
        // The card face id and name come from the launching intent and are passed to the submit
        // call and to every screen opened next.
        String card_face_id = getIntent().getStringExtra("card_face_id");
        card_face_name = getIntent().getStringExtra("card_face_name");
        this.card_face_id = card_face_id;
        model = new BcardPersonMessageModel(this, this);
        // First server check; its answer arrives in infoJudge, or in infoJudgeOnFailure if the
        // request fails.
        model.http("1");
    }

    @Override
    public void setIntent() {
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    String card_face_id;
    String card_face_name;

    /**
     * Toggled by setAgree; submit shows a toast and sends nothing while this is false.
     */
    private boolean isSelectAgree = false;
    /**
     * Set before the photo dialog opens so onActivityResult knows which slot to fill; 1 means
     * img1, and any other value, including the initial 0, means img2.
     */
    int selext_type;

    /**
     * 设置同意协议
     */
    private void setAgree() {
        this.isSelectAgree = !this.isSelectAgree;
        if (this.isSelectAgree) {
            this.select.setBackgroundResource(R.drawable.duigou);
        } else {
            this.select.setBackgroundResource(R.drawable.icon_w_2x);
        }
    }

    /**
     * Set to 2 when the user declines to resume an interrupted application in infoJudge.
     */
    int jupge_flag = 1;


    @OnClick({R.id.agree, R.id.sumbit, R.id.nation, R.id.img2, R.id.img1, R.id.select
            , R.id.select_address, R.id.but_authcode, R.id.sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.select:
                setAgree();
                break;
            case R.id.nation:
                onOptionPicker();
                break;
            case R.id.img1:
                selext_type = 1;
                showChoosePicDialog();
                break;
            case R.id.img2:
                selext_type = 2;
                showChoosePicDialog();
                break;
            case R.id.sumbit:
                // Checks run in this order: ethnicity, address, both photos, agreement, then the
                // phone and code path; the first failing check shows a toast and stops.
                if (nation.getText().toString().trim().equals("")) {
                    showToast(BcardPersonMessageActivity.this, "请选择民族");
                    return;
                }
                if (selectAddress.getText().toString().trim().equals("")) {
                    showToast(BcardPersonMessageActivity.this, "请选择地址");
                    return;
                }

                if (bitmap1 == null || bitmap2 == null) {
                    showToast(BcardPersonMessageActivity.this, "请上传身份证");
                    return;
                }

                // Example: if the phone field equals the stored phone, the form is sent at once;
                // if the user changed it, a 6-character code is needed and is verified first, and
                // verifyCode then sends the same form.
                if (isSelectAgree) {
                    if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(BcardPersonMessageActivity.this))) {
                        // The button is turned off to block a second tap while the request runs;
                        // sumbitOnScuess, sumbitOnFauilure and a failed code check turn it back
                        // on.
                        sumbit.setEnabled(false);
                        // The address sent is the picked region joined to the typed street text
                        // with no separator, for example region "X" plus street "Y" becomes "XY".
                        model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(), companyAddress.getText().toString().trim(), null, null, bitmap1, bitmap2, "1", SharePerenceUntil.getName(BcardPersonMessageActivity.this), SharePerenceUntil.getCertNo(BcardPersonMessageActivity.this), sex_type, card_face_name, card_face_id);
                    } else {
                        if (authCode.getText().toString().trim().length() != 6) {
                            showToast(BcardPersonMessageActivity.this, "请输入6位验证码");
                            return;
                        }
                        sumbit.setEnabled(false);
                        //新手机号验证码
                        model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());
                    }
                } else {
                    showToast(BcardPersonMessageActivity.this, "请勾选相关协议");
                }
                break;
            case R.id.agree:
                Intent intent_agree = new Intent(this, WebActivity.class);
                // The "flag" and "type" extras are values WebActivity reads to choose what it
                // shows.
                intent_agree.putExtra("flag", "32");
                intent_agree.putExtra("type", "11");
                startActivity(intent_agree);
                break;
            case R.id.but_authcode:
                String phone_str = phone.getText().toString().trim();
                // A code is requested only for exactly 11 characters; the server's answer comes
                // back in authCode.
                if (phone_str.length() == 11) {
                    model.getCode(phone_str);
                }else{
                    showToast(BcardPersonMessageActivity.this, "请填写预留手机号");
                }
                break;
        }
    }

    /**
     * 地址选择
     */

    public void onAddressPicker() {
        // The picker shows province, city and county levels, and its callback writes the chosen
        // names into selectAddress.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast(BcardPersonMessageActivity.this, "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // When no county is returned, only province and city names are joined.
                if (county == null) {
                    selectAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    selectAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });

        task.execute("广西壮族自治区", "南宁", "兴宁");

    }

    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // When the phone matches the stored one, the code row is hidden and the button needs
            // ethnicity longer than 1 character, a non-empty address and an 11-character phone;
            // otherwise it also needs a 6-character code. Neither branch turns the button off; it
            // only turns it on.
            if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(BcardPersonMessageActivity.this))) {
                relativeCode.setVisibility(View.GONE);
                // Example: an ethnicity entry of two characters passes the length check, while a
                // single character does not.
                if (nation.getText().toString().trim().length() > 1 && nation.getText().toString().trim().length() > 1 && adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }
            } else {
                relativeCode.setVisibility(View.VISIBLE);
                if (nation.getText().toString().trim().length() > 1 && nation.getText().toString().trim().length() > 1 && adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11 && authCode.getText().toString().trim().length() == 6) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }
            }

        }
    };

    /**
     * 民族选择
     */
    public void onOptionPicker() {
        // Options come from the nation string array and the wheel starts at index 0; writing the
        // picked item into nation fires the shared watcher.
        final String[] options = getResources().getStringArray(R.array.nation);
        final SinglePicker<String> picker = new SinglePicker<>(this, options);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setShadowVisible(true);//显示阴影
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1.0F);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xff999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                nation.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 获取验证码
     */

    @Override
    public void authCode(String msg) {
        // Result "0" starts a 60-second countdown that ticks every second; the server's msg is
        // shown as a toast in both cases. If the JSON cannot be parsed, the error is only printed.
        try {
            JSONObject j = new JSONObject(msg);
            if (j.getString("result").equals("0")){
                timer = new TimeCount(60000, 1000);
                timer.start();
                showToast(BcardPersonMessageActivity.this, j.getString("msg"));
            }else{
                showToast(BcardPersonMessageActivity.this, j.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码验证
     */
    @Override
    public void verifyCode(String msg) {
        try {
            // The server's msg is always shown. On "0" the form is sent with the same arguments as
            // the direct path in onViewClicked; on any other result the button is turned back on
            // so the user can retry.
            JSONObject j = new JSONObject(msg);
            showToast(BcardPersonMessageActivity.this, j.getString("msg"));
            if (j.getString("result").equals("0")){
                model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(), companyAddress.getText().toString().trim(), null, null, bitmap1, bitmap2, "1", SharePerenceUntil.getName(BcardPersonMessageActivity.this), SharePerenceUntil.getCertNo(BcardPersonMessageActivity.this), sex_type, card_face_name, card_face_id);
            }else{
                sumbit.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyCodeFailure(String msg) {
        // Called when the code check request itself fails; turning the button back on lets the
        // user try again.
        sumbit.setEnabled(true);
    }

    @Override
    public void sumbitOnScuess(BaseResponly baseResponly) {
        // The button is turned on again first. "999996" opens the login dialog, "0" opens the
        // result screen with is_agent_apply "1" and closes this one, and any other code shows the
        // server message.
        sumbit.setEnabled(true);
        if (baseResponly.getResult().equals("999996")) { //登录超时
            loginDialog(this);
        } else if (baseResponly.getResult().equals("0")) {
            Intent intent = new Intent(this, BCardFaceVerifyResultActivity.class);
            intent.putExtra("is_agent_apply", "1");
            intent.putExtra("is_favour_flag", is_favour_flag);
            intent.putExtra("card_face_name", card_face_name);
            intent.putExtra("card_face_id", card_face_id);
            startActivity(intent);
            finish();
        } else {
            showToast(BcardPersonMessageActivity.this, baseResponly.getMsg());
        }
    }

    @Override
    public void sumbitOnFauilure(String msg) {
        sumbit.setEnabled(true);
        showToast(BcardPersonMessageActivity.this, msg);
    }

    @Override
    public void infoJudge(ApplyCardBean baseResponly) {
        // Branches on the first-check result code. Most codes show a dialog that cannot be
        // cancelled, so the user must press a button, and every branch's cancel or acknowledge
        // button closes this screen. "120034" offers BillActivity; "130039" and "130041" offer
        // BcardApplyQueryActivity; "999996" opens the login dialog.
        if (baseResponly.getResult().equals("130038")) {
            dialog = DialogUtils.noticeDialog(BcardPersonMessageActivity.this, "温馨提示", "您已经办理过标准卡", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    BcardPersonMessageActivity.this.finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else if (baseResponly.getResult().equals("170032")) {
            dialog = DialogUtils.noticeDialog(BcardPersonMessageActivity.this, "温馨提示", baseResponly.getMsg(), "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    BcardPersonMessageActivity.this.finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();

        } else if (baseResponly.getResult().equals("120034")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, baseResponly.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                    BcardPersonMessageActivity.this.finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BcardPersonMessageActivity.this, BillActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (baseResponly.getResult().equals("130039")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, baseResponly.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                    BcardPersonMessageActivity.this.finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BcardPersonMessageActivity.this, BcardApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (baseResponly.getResult().equals("0")) {
            // The handle flag is saved in preferences under the key "hand_flag" only when present.
            if (baseResponly.getHandle_flag() != null) {
                SharePerenceUtils.put(BcardPersonMessageActivity.this, "hand_flag", baseResponly.getHandle_flag());
            }
            // These values feed the later submit call and the screens opened afterwards.
            apply_id = baseResponly.getApply_id();
            is_favour_flag = baseResponly.getIs_favour_flag();
            is_agent_apply = baseResponly.getIs_agent_flag();
            // The resume dialog appears only when apply_state is "0" or "1"; any other state
            // leaves the form open for a fresh entry.
            if (baseResponly.getApply_state() != null && !baseResponly.getApply_state().equals("") && (baseResponly.getApply_state().equals("0") || baseResponly.getApply_state().equals("1"))) {
                noticeDialog = DialogUtils.getNoticeDialog(this, "您上一次申领市民卡流程被中断，是否继续上一次申领流程？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining only closes the dialog, so the user stays on this form and
                        // fills it in again.
                        jupge_flag = 2;
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State "0": is_agent_apply "0" opens PreferentialFunctionTypeBActivity;
                        // any other value, including null, opens BCardFaceVerifyResultActivity
                        // with the favour flag.
                        if (baseResponly.getApply_state().equals("0")) {
                            if(is_agent_apply!=null&&is_agent_apply.equals("0")){
                                Intent intent = new Intent(BcardPersonMessageActivity.this, PreferentialFunctionTypeBActivity.class);
                                intent.putExtra("is_agent_apply", is_agent_apply);
                                intent.putExtra("card_face_name", card_face_name);
                                intent.putExtra("card_face_id", card_face_id);
                                startActivity(intent);
                                finish();
                            }else{
                                Intent intent = new Intent(BcardPersonMessageActivity.this, BCardFaceVerifyResultActivity.class);
                                intent.putExtra("is_agent_apply", is_agent_apply);
                                intent.putExtra("is_favour_flag", is_favour_flag);
                                intent.putExtra("card_face_name", card_face_name);
                                intent.putExtra("card_face_id", card_face_id);
                                startActivity(intent);
                                finish();
                            }
                            BcardPersonMessageActivity.this.noticeDialog.dismiss();

                        } else if (baseResponly.getApply_state().equals("1")) {
                            // State "1": jumpFlag "0" opens the picture upload screen with
                            // picture_flag "2", and "1" calls model.jumpPudge, whose answer
                            // arrives in judge; any other jumpFlag just closes the dialog.
                            if (baseResponly.getJumpFlag().equals("0")) {
                                Intent intent = new Intent(BcardPersonMessageActivity.this, BcardUpPictureActiity.class);
                                intent.putExtra("property_id", baseResponly.getFavour_id());
                                intent.putExtra("message", baseResponly.getMessage());
                                intent.putExtra("picture_flag", "2");
                                startActivity(intent);
                                finish();
                            } else if (baseResponly.getJumpFlag().equals("1")) {
                                model.jumpPudge();
                            }
                            BcardPersonMessageActivity.this.noticeDialog.dismiss();
                        }
                    }
                });
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }
        } else if (baseResponly.getResult().equals("130041")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, baseResponly.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                    BcardPersonMessageActivity.this.finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BcardPersonMessageActivity.this, BcardApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (baseResponly.getResult().equals("999996")) { //登录超时
            loginDialog(this);
        } else {
            dialog = DialogUtils.noticeDialog(BcardPersonMessageActivity.this, "温馨提示", baseResponly.getMsg(), "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    BcardPersonMessageActivity.this.finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Defaults to "1" and is replaced by the agent flag from a successful first check, which may
     * be null.
     */
    String is_agent_apply = "1";

    @Override
    public void infoJudgeOnFailure(String msg) {
        showToast(BcardPersonMessageActivity.this, msg);
        finish();
    }

    @Override
    public void judge(String response) {
        try {
            // jump_flag "1" is added to the raw JSON before it is turned into
            // BcardVerifyMessageBean, so the bean passed to BcardApplyPayActivity carries it
            // together with flag "2".
            JSONObject j = new JSONObject(response);
            j.put("jump_flag", "1");
            BcardVerifyMessageBean baseResponly = FastJsonUtils.jsonString2Bean(j.toString(), BcardVerifyMessageBean.class);
            if (baseResponly.getResult().equals("0")) {
                Intent intent = new Intent(BcardPersonMessageActivity.this, BcardApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", baseResponly);
                intent.putExtra("card_face_name", card_face_name);
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();
            } else {
                showToast(BcardPersonMessageActivity.this, baseResponly.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 means album and 1 means camera; set by the photo dialog before judgePermission and read
     * again here after permission is granted.
     */
    int click_index = 0;

    /**
     * 请求权限回调
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // The permission dialog is closed before the album or camera opens.
            PermissionsUtils.getInstance().dismissDialog();
            switch (click_index) {
                case 0:
                    getPicFromAlbm();//设置相册获取照片
                    break;
                case 1:
                    getPicFromCamera();
                    break;
            }
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            showToast(BcardPersonMessageActivity.this, "您已禁止调用相关权限，如需要使用请前往手机设置");
        }
    };

    /**
     * Dialog item indexes match click_index values: 0 for the album and 1 for the camera. The
     * cancel button has no listener, so it only closes the dialog.
     */
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传身份证");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        click_index = 0;
                        judgePermission();
                        break;
                    case 1:
                        click_index = 1;
                        judgePermission();
                        break;
                    default:
                }
            }
        });
        builder.create().show();
    }

    //检查权限
    private void judgePermission() {
        // The album needs READ_EXTERNAL_STORAGE and the camera needs CAMERA; both ask with request
        // code 1 and report through permissionsResult.
        if (click_index == 0) {
            String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE, Constant.READ_EXTERNAL_STORAGE_TITLE, this, permission, permissionsResult, 1);
        } else {
            String[] permission = {Manifest.permission.CAMERA};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE, Constant.CAMERA_TITLE, this, permission, permissionsResult, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is handed to PermissionsUtils, which holds the permissionsResult passed in
        // judgePermission.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void getPicFromCamera() {
        // The file goes in the app's own pictures folder, named IMG_ plus the current time in
        // milliseconds with a .jpg extension, so each shot gets a new name.
        File outputImagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(outputImagePath.getAbsolutePath() + "/" + fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write to the content URI that is passed as EXTRA_OUTPUT.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // provider是应用程序名+.fileProvider
        Uri uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
        // With EXTRA_OUTPUT set, the photo is written to tempFile and is not sent back in the
        // result intent, which is why the camera case rebuilds the URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    private void cropPhoto(Uri uri) {
        // Asks for a square 1:1 crop scaled to 300 by 300; "return-data" true means the bitmap
        // comes back in the "data" extra that the crop case reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bitmap is cleared first, so a cancelled or failed pick leaves it null and the current
        // slot keeps its own photo rather than being given an earlier image.
        bitmap = null;
        // Decoded image from the album or camera URI, or from the crop extra, before it is copied
        // into bitmap.
        Bitmap bitmap_value;
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode==RESULT_OK){
                    // The album result carries the picked image URI in the intent's data.
                    Uri uri = data.getData();
                    try {
                        bitmap_value = BitmapUtils.getBitmapFormUri(BcardPersonMessageActivity.this, uri);
                        bitmap = bitmap_value;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode==RESULT_OK){
                    // The same FileProvider authority as in getPicFromCamera must be used so the
                    // URI points at the file the camera wrote.
                    Uri uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
                    try {
                        bitmap_value = BitmapUtils.getBitmapFormUri(BcardPersonMessageActivity.this, uri);
                        bitmap = bitmap_value;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case CROP_REQUEST_CODE:
                // Unlike the other cases, this one does not check resultCode; it takes whatever
                // bitmap the "data" extra holds.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap_value = extras.getParcelable("data");
                    bitmap = bitmap_value;
                }
                break;
        }
        if (bitmap == null) {
            return;
        }
        // selext_type 1 fills img1, and any other value fills img2; the placeholder is cleared
        // before the photo is shown.
        if (selext_type == 1) {
            bitmap1 = bitmap;
            if (bitmap1 != null) {
                // The placeholder background is cleared only when there is an image.
                img1.setBackgroundResource(0);
            }
            img1.setImageBitmap(bitmap1);
        } else {
            bitmap2 = bitmap;
            if (bitmap2 != null) {
                img2.setBackgroundResource(0);
            }
            img2.setImageBitmap(bitmap2);
        }
    }


    /**
     * Countdown for the code button: each tick turns the button off and shows the seconds left,
     * and the finish turns it back on with resend text.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            // Integer division cuts off the remainder, so 59999 ms left shows as 59.
            butAuthcode.setText(millisUntilFinished / 1000 +"秒后重\n新获取");
        }
    }
}
