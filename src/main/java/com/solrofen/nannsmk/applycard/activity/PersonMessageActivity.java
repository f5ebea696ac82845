/*
 * Collects an applicant's identity details for a card application and submits them through
 * PersonMessageModel, with network replies coming back through the PersonMessageView callbacks. On
 * start, name, ID number, sex and phone are prefilled from stored preferences, and model.http("1")
 * asks for the applicant's current status; infoJudge either routes away or stores the apply_id
 * used later. The text watchers enable submit once the fields are filled. A phone number different
 * from the stored one needs a six-digit SMS code, checked by vierfyCode before the submit request
 * goes out. ID photos flow from a chooser through a permission check to the album or camera, then
 * back into onActivityResult, where selext_type picks the front or back slot.
 */
package com.solrofen.nannsmk.applycard.activity;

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
import com.solrofen.nannsmk.applycard.model.PersonMessageModel;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.bill.activity.BillActivity;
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

public class PersonMessageActivity extends BaseTypeActivity implements PersonMessageView {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.sex)
    TextView sex;
    /**
     * Created in init; every network request goes through it, and its replies arrive in the
     * PersonMessageView methods below.
     */
    PersonMessageModel model;
    @BindView(R.id.nation)
    TextView nation;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.company_address)
    EditText companyAddress;
    /**
     * Kept in a field so the button listener can dismiss the same dialog it belongs to.
     */
    Dialog dialog;
    @BindView(R.id.sumbit)
    Button sumbit;
    /**
     * Null until infoJudge receives result "0"; submit sends whatever value it holds at that
     * moment.
     */
    String apply_id;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    //    定义 一个计时器
    TimeCount timer;
    @BindView(R.id.relative_code)
    LinearLayout relativeCode;
    /**
     * Shared by several two-button dialogs; each listener dismisses whichever dialog was assigned
     * last.
     */
    Dialog noticeDialog;
    @BindView(R.id.select_address)
    TextView selectAddress;
    /**
     * 1 means the front-side slot; any other value sends the next picked image to the back-side
     * slot.
     */
    int selext_type;
    /**
     * Request codes are matched in onActivityResult to decide how the returned image is read.
     */
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 3;

    /**
     * Camera output target; set before the camera launches and read again when its result comes
     * back.
     */
    private File tempFile;
    /**
     * 0 for album, 1 for camera; permission results arrive later, so this field carries the choice
     * across.
     */
    private int click_index = 0;
    private TextWatcher textatch2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only at exactly 11 characters, e.g. typing the 11th digit of the stored number
            // hides the code row, while 10 characters leave the row as it was.
            if (phone.getText().toString().trim().length() == 11) {
                if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(PersonMessageActivity.this))) {
                    relativeCode.setVisibility(View.GONE);
                } else {
                    relativeCode.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //    监听输入值改变
    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after any change to nation, sex, phone, address or auth code; it only ever sets
            // the button to enabled here.
            if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(PersonMessageActivity.this))) {
                relativeCode.setVisibility(View.GONE);
                // With the stored phone, nation needs more than one character, so a two-character
                // nation passes and one does not; address needs at least one character and phone
                // exactly 11.
                if (nation.getText().toString().trim().length() > 1 && nation.getText().toString().trim().length() > 1 && adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }
            } else {
                relativeCode.setVisibility(View.VISIBLE);
                // A different phone also needs exactly six characters in the auth code field,
                // matching the check made again on submit.
                if (nation.getText().toString().trim().length() > 1 && nation.getText().toString().trim().length() > 1 && adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11 && authCode.getText().toString().trim().length() == 6) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }
            }
        }
    };
    /**
     * Set to 2 when the user cancels the resume dialog in infoJudge.
     */
    int jupge_flag = 1;//上次申领流程弹窗的标识，取消继续后置为2
    /**
     * Toggled by setAgree; submit stops with a toast while it is false.
     */
    private boolean isSelectAgree = false;
    /**
     * Defaults to "1" and is overwritten by infoJudge; "0" sends a resumed application to
     * PreferentialFunctionActivity.
     */
    String is_agent_apply="1";
    /**
     * Raw stored code: "0", "1" and "2" pick a label, and any other value leaves the layout's
     * default text. The raw code is what gets submitted.
     */
    String sex_type;
    String is_favour_flag;
    /**
     * bitmap holds the latest picked image; bitmap1 and bitmap2 hold the front and back images,
     * and both must be set before submit.
     */
    Bitmap bitmap, bitmap1,bitmap2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_applycard_personmessage);
        // Views must be bound before init, because init writes to them right away.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("填写身份信息");
        select.setBackgroundResource(R.drawable.icon_w_2x);
        agree.setText(Html.fromHtml("<font color='#5D5A59'>我已阅读并同意</font><font color='#3587ff'>《南宁市民卡服务协议书》</font>"));
        name.setText(SharePerenceUntil.getName(this));
        cert.setText(SharePerenceUntil.getCertNo(this));
        img2.setBackgroundResource(R.drawable.sao_card_b_2x);
        img1.setBackgroundResource(R.drawable.sao_card_z_2x);
        //适配性别输入
        sex_type = (String) SharePerenceUtils.get(PersonMessageActivity.this, "sex", "");
        if (sex_type.equals("1")) {
            sex.setText("女");
        } else if (sex_type.equals("0")) {
            sex.setText("男");
        } else if (sex_type.equals("2")) {
            sex.setText("未知");
        }
//        监听输入变化
        nation.addTextChangedListener(textatch);
        sex.addTextChangedListener(textatch);
        phone.addTextChangedListener(textatch);
        adress.addTextChangedListener(textatch);
        authCode.addTextChangedListener(textatch);
//        预留手机号
        String phone1 = SharePerenceUntil.getPhone(this);
        if (!this.phone.equals("")) {
            // The phone is filled after its watcher is attached, so textatch runs once here and
            // hides the code row for the stored number.
            this.phone.setText(phone1);
        }
//        信息判断
        model = new PersonMessageModel(this, this);
        // Status query; the reply arrives in infoJudge, and a transport failure arrives in
        // infoJudgeOnFailure.
        model.http("1");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the countdown no longer updates the code button after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    //    点击勾选
    private void setAgree() {
        // Each tap flips the flag and swaps the checkbox drawable to match.
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree == true) {
            select.setBackgroundResource(R.drawable.duigou);
        } else {
            select.setBackgroundResource(R.drawable.icon_w_2x);
        }
    }

    @Override
    public void setIntent() {

    }

    @OnClick({R.id.agree, R.id.but_authcode, R.id.sumbit, R.id.img1, R.id.img2, R.id.nation, R.id.select, R.id.back, R.id.select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // Opens the agreement page in WebActivity, passing the fixed flag and type extras
                // that activity reads.
                Intent h = new Intent(PersonMessageActivity.this, WebActivity.class);
                h.putExtra("flag", "32");
                h.putExtra("type", "11");
                startActivity(h);
                break;
            case R.id.but_authcode:
                String phone0 = phone.getText().toString().trim();
                // Only an 11-character number requests a code; the reply is handled in authCode.
                if (phone0.length() == 11) {
                    model.getCode(phone0);
                } else {
                    showToast(this, "请填写预留手机号");
                }
                break;
            case R.id.img1: //上传身份证正面
                selext_type = 1;
                showChoosePicDialog();
                break;
            case R.id.img2: //上传身份证反面
                selext_type = 2;
                showChoosePicDialog();
                break;
            case R.id.nation:
                onOptionPicker();
                break;
            case R.id.select:
                setAgree();
                break;
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.sumbit:
                // Checks run in order, photos first, then agreement, then phone; each failure
                // shows a toast and leaves the button untouched.
                if (bitmap1==null||bitmap2==null) {
                    showToast(this, "请上传身份证");
                    break;
                }
                if (isSelectAgree == false) {
                    showToast(this, "请勾选相关协议");
                    break;
                }
                // Stored phone: submit at once. The address sent is the picked region text joined
                // directly to the typed street text with no separator, and name and ID come from
                // preferences rather than the edit fields.
                if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(this))) {
                    // Disabled to block a second tap; sumbitOnScuess or sumbitOnFauilure enables
                    // it again.
                    sumbit.setEnabled(false);
                    model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(), companyAddress.getText().toString().trim(), null, null, bitmap1, bitmap2, "1", SharePerenceUntil.getName(this), SharePerenceUntil.getCertNo(this),sex_type);
                } else {
                        // A new phone needs its code verified first; verifyCode then makes the
                        // same submit call if the check passes.
                        if (authCode.getText().toString().trim().length() == 6) {
                            sumbit.setEnabled(false);
                            model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());
                        }else {
                            showToast(this,"请输入6位验证码");
                        }
                }
                break;
        }
    }

    //    选择城市
    public void onAddressPicker() {
        // Runs the region picker with province, city and county all shown; the chosen names are
        // written into selectAddress.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast(PersonMessageActivity.this, "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // When no county comes back, only province plus city is shown.
                if (county == null) {
                    selectAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    selectAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }

            }
        });
        // These names set the picker's initial selection.
        task.execute("广西壮族自治区", "南宁", "兴宁");
    }


    public void onOptionPicker() {
        // Entries come from the nation array resource; the picker opens on the first one.
        String[] item = getResources().getStringArray(R.array.nation);
        SinglePicker<String> picker = new SinglePicker<>(this, item);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//选中文字颜色
        picker.setUnSelectedTextColor(0xFF999999);//未选中文字颜色
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Setting the text fires textatch, so picking a nation can enable submit.
                nation.setText(item);
            }
        });
        picker.show();
    }

    //    发送验证码
    @Override
    public void authCode(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Result "0" starts a 60-second countdown with one-second ticks, cancelling any
            // previous timer first so that two timers don't write to the same button; the message
            // is toasted in both cases.
            if (json.getString("result").equals("0")) {
//                计时器
                if (timer != null) {
                    timer.cancel();
                }
                timer = new TimeCount(60000, 1000);
                timer.start();
                showToast(this, json.getString("msg"));
            } else {
                showToast(this, json.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and no countdown starts.
            e.printStackTrace();
        }
    }

    @Override
    public void verifyCode(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // The server message is toasted before the result is checked, so it appears whether or
            // not the code matched.
            showToast(this, json.getString("msg"));
            if (json.getString("result").equals("0")) {
                // This is the same submit call as the direct path in onViewClicked, so both paths
                // send identical data.
                model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(), companyAddress.getText().toString().trim(), null, null, bitmap1, bitmap2, "1", SharePerenceUntil.getName(this), SharePerenceUntil.getCertNo(this),sex_type);
            } else {
                // A rejected code gives the button back so the user can retry.
                sumbit.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyCodeFailure(String response) {
        // Re-enables submit after the verify request fails in transport.
        sumbit.setEnabled(true);
    }

    //    信息判断
    @Override
    public void infoJudge(ApplyCardBean bean) {
        // Branches on the result code. 130038 shows a single-button notice that closes this
        // screen. 120034 offers BillActivity, and 130039 and 130041 offer ApplyQueryActivity.
        // 999996 opens the login dialog, and unknown codes are toasted. Every dialog is
        // non-cancelable, so the user must press a button.
        if(bean.getResult().equals("130038")){
            dialog=DialogUtils.noticeDialog(PersonMessageActivity.this, "温馨提示", "您已经办理过标准卡", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                        finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }else if(bean.getResult().equals("120034")){
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonMessageActivity.this, BillActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        }else if(bean.getResult().equals("130039")){
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonMessageActivity.this, ApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        }else if(bean.getResult().equals("0")) {
            // On success the handle flag is stored in preferences, and the ids and flags below are
            // kept for submit and for the resume branches.
            SharePerenceUtils.put(PersonMessageActivity.this, "hand_flag", bean.getHandle_flag());
            apply_id = bean.getApply_id();
            is_favour_flag=bean.getIs_favour_flag();
            is_agent_apply=bean.getIs_agent_flag();
            // An empty state means no earlier application, so the form stays open with no dialog.
            if (bean.getApply_state().equals("")) {
//                申领状态为空时不处理
            } else if (bean.getApply_state().equals("0") || bean.getApply_state().equals("1")) {
                // States "0" and "1" mean an earlier flow was interrupted. Cancel keeps the user
                // on this form, and confirm resumes where that flow stopped.
                noticeDialog = DialogUtils.getNoticeDialog(this, "您上一次申领市民卡流程被中断，是否继续上一次申领流程？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jupge_flag = 2;
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getApply_state().equals("0")) {
                            // State "0" resumes either at PreferentialFunctionActivity when the
                            // agent flag is "0", or at FaceVerifyResultActivity otherwise. Both
                            // carry the flags stored above.
                            if(is_agent_apply!=null&&is_agent_apply.equals("0")){
//                                跳转到优惠特权页面
                                Intent intent = new Intent(PersonMessageActivity.this, PreferentialFunctionActivity.class);
                                intent.putExtra("is_agent_apply", is_agent_apply);
                                startActivity(intent);
                                finish();
                            }else {
//                                跳转到face页面
                                Intent intent = new Intent(PersonMessageActivity.this, FaceVerifyResultActivity.class);
                                intent.putExtra("is_agent_apply", is_agent_apply);
                                intent.putExtra("is_favour_flag", is_favour_flag);
                                startActivity(intent);
                                finish();
                            }
                            noticeDialog.dismiss();
                        } else if (bean.getApply_state().equals("1")) {
                            // State "1" with jump flag "0" reopens photo upload; "1" asks the
                            // model for a check whose reply arrives in judge. Any other value only
                            // dismisses the dialog.
                            if (bean.getJumpFlag().equals("0")) {
//                                跳转到上传照片页面
                                Intent intent = new Intent(PersonMessageActivity.this, UpPictureActiity.class);
                                intent.putExtra("property_id", bean.getFavour_id());
                                intent.putExtra("message", bean.getMessage());
                                intent.putExtra("picture_flag", "2");
                                startActivity(intent);
                                finish();

                            } else if (bean.getJumpFlag().equals("1")) {
//                                判定
                                model.jumpPudge();
                            }
                            noticeDialog.dismiss();
                        }
                    }
                });
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }
        } else if (bean.getResult().equals("130041")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonMessageActivity.this, ApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        }else if(bean.getResult().equals("999996")){
           loginDialog(this);
        }else {
            showToast(this,bean.getMsg());
        }
    }

    @Override
    public void infoJudgeOnFailure(String response) {
        // Shows the failure text as is; the form stays usable.
        showToast(this, response);
    }

    @Override
    public void sumbitOnScuess(BaseResponly response) {
        // Re-enabled first so that every reply except a successful one leaves the form usable.
        sumbit.setEnabled(true);
        if(response.getResult().equals("999996")){
            loginDialog(this);
        }else if(response.getResult().equals("0")){
            // On success the agent flag is sent as a fixed "1", not the value stored by infoJudge.
            Intent intent = new Intent(PersonMessageActivity.this, FaceVerifyResultActivity.class);
            intent.putExtra("is_agent_apply", "1");
            intent.putExtra("is_favour_flag", is_favour_flag);
            startActivity(intent);
            finish();
        }else {
            showToast(PersonMessageActivity.this, response.getMsg());
        }
    }

    @Override
    public void sumbitOnFauilure(String response) {
        sumbit.setEnabled(true);
        showToast(PersonMessageActivity.this, response);
    }

    //    点击下一步返回的判定
    @Override
    public void judge(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // jump_flag "1" is added to the raw reply before parsing, and the whole modified JSON
            // string is passed on to ApplyPayActivity.
            json.put("jump_flag", "1");
            VerifyMessageBean bean = FastJsonUtils.jsonString2Bean(json.toString(), VerifyMessageBean.class);
            if (bean.getResult().equals("0")) {
                Intent intent = new Intent(PersonMessageActivity.this, ApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", json.toString());
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();
            } else {
                showToast(PersonMessageActivity.this, bean.getMsg());
            }
        } catch (JSONException e) {
            // A reply that fails to parse is only logged, and the user stays on this form.
            e.printStackTrace();
        }
    }

    //    计时器
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button's resend label, colour and clickability are
            // restored.
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is turned off on every tick, so the button stays locked for the whole
            // wait.
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            butAuthcode.setText((millisUntilFinished / 1000) + "秒后重\n新获取");
        }
    }

    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传身份证");
        final String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The item index doubles as click_index: 0 for album, 1 for camera.
                switch (item) {
                    case 0:
                        click_index = 0;
                        judgePermission();
                        break;
                    case 1:
                        click_index = 1;
                        judgePermission();
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void judgePermission() {
        // The album needs read-storage permission and the camera needs camera permission; the
        // outcome arrives through permissionsResult.
        if (click_index == 0) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE, Constant.READ_EXTERNAL_STORAGE_TITLE, PersonMessageActivity.this, PERMISSIONS_STORAGE, permissionsResult, 1);
        } else {
            String[] PERMISSIONS_STORAGE2 = {
                    Manifest.permission.CAMERA};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE, Constant.CAMERA_TITLE, PersonMessageActivity.this, PERMISSIONS_STORAGE2, permissionsResult, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        // Forwards the result to PermissionsUtils so it can call back into permissionsResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(PersonMessageActivity.this, requestCode,
                permissions, grantResults);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            // Uses the choice saved before the permission request to open the album or the camera.
            if (click_index == 0) {
                getPicFromAlbm();
            } else {
                getPicFromCamera();
            }
        }

        @Override
        public void forbitPermissons() {
            // The helper's dialog is dismissed before the toast so it does not stay open.
            PermissionsUtils.getInstance().dismissDialog();
            showToast(PersonMessageActivity.this, "您已禁止调用相机的相关权限，如需要使用请前往手机设置");
        }
    };

    /**
     * 从相机获取图片
     */
    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        File img = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A millisecond timestamp gives each capture its own file in the app's pictures directory.
        String value = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(img.getAbsolutePath() + "/" + value);
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants write access to the content URI, so the camera app can save into tempFile.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The authority here must match the one used in onActivityResult, or the photo is read
        // back from a different URI.
        Uri uriForFile = FileProvider.getUriForFile(PersonMessageActivity.this,
                "com.solrofen.nannsmk.fileProvider", tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);

    }

    /**
     * 从相册中获取
     */
    private void getPicFromAlbm() {
        // ACTION_PICK limited to images; the chosen item's URI comes back in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        //如果朋友们要限制上传到服务器的图片类型时可以直接写如：”image/jpeg“
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 裁剪
     */
    private void cropPhoto(Uri uri) {
        // Asks for a square 300 by 300 crop returned inline; the crop branch of onActivityResult
        // reads it from the data extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //这里是裁剪区域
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
        // Cleared first so that an image from an earlier result is never assigned again.
        bitmap = null;
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // Only a successful pick is read; on cancel, bitmap stays null.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(PersonMessageActivity.this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // The content URI is rebuilt from tempFile, because the camera returns no
                        // data for EXTRA_OUTPUT.
                        bitmap = BitmapUtils.getBitmapFormUri(PersonMessageActivity.this,
                                FileProvider.getUriForFile(PersonMessageActivity.this, "com.solrofen.nannsmk.fileProvider", tempFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CROP_REQUEST_CODE:
                // The crop result carries the bitmap inline under the data key.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
                break;
        }
        // A cancelled or failed pick leaves bitmap null, and the slot keeps its photo.
        if (bitmap == null) {
            return;
        }
        // The slot comes from selext_type, which was set by the tap that opened the chooser.
        if (selext_type == 1) {
            bitmap1 = bitmap;
            // The placeholder background is cleared only when there is an image.
            if (bitmap1 != null) {
                // The placeholder background is removed so it does not show behind the chosen
                // photo.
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


}
