/*
 * Collects an applicant's identity details, a phone number and four ID photos, then sends them for
 * a card application through SelectTypeBModel, which reports back through the PersonMessageView
 * callbacks below. On start, init asks the model for the applicant's current state. infoJudge then
 * either ends the screen with a notice, offers to resume an interrupted application, or keeps the
 * apply_id and leaves the form open. On submit, a phone equal to the stored one is uploaded right
 * after a confirm dialog. Any other phone first needs its SMS code checked by vierfyCode, and
 * verifyCode then starts the upload. Photos flow from a permission check, to the album or camera,
 * to onActivityResult, which files each one into the slot the user tapped.
 */
package com.solrofen.nannsmk.function.bcard.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.function.bcard.bean.BcardVerifyMessageBean;
import com.solrofen.nannsmk.function.bcard.model.SelectTypeBModel;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.solrofen.nannsmk.wedget.wheeldiaglog.AddressPickTask;
import com.blankj.utilcode.util.RegexUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:第二种客户信息维护
 */

public class AgentMessageTypeBActivity extends BaseActivity implements PersonMessageView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex_1)
    RadioButton sex1;
    @BindView(R.id.sex_2)
    RadioButton sex2;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.nation)
    TextView nation;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.relative_code)
    LinearLayout relativeCode;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.company_address)
    EditText companyAddress;
    @BindView(R.id.address_title)
    TextView addressTitle;
    /**
     * Created in init; every network request goes through it, and its answers come back as the
     * callback methods of this activity.
     */
    SelectTypeBModel model;
    private boolean isSelectAgree = false;
    /**
     * Holds the latest picked image only until onActivityResult copies it into a numbered slot; it
     * is cleared there afterwards.
     */
    Bitmap bitmap;
    /**
     * Photo slots for img1 to img4. Submit is refused until all four are non-null, and they are
     * passed in this order to the upload.
     */
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
    Bitmap bitmap4;
    /**
     * Which photo slot (1 to 4) the next picked image goes to; 0, the starting value, means no
     * slot has been tapped yet.
     */
    int selext_type = 0;
    /**
     * Countdown for the SMS code button, started by authCode and cancelled in onDestroy.
     */
    TimeCount timer;
    Dialog dialog;
    /**
     * Picture source for judgePermission and permissionsResult: 0 means the album (storage
     * permission), 1 means the camera. Slot taps do not change it, so it stays 0 unless
     * showChoosePicDialog sets it.
     */
    int click_index = 0;
    /**
     * Set to 2 when the user declines to resume an interrupted application.
     */
    int jupge_flag = 1;
    /**
     * "0" for the first gender button and "1" for the second; sent as-is in the upload.
     */
    String sex = "0";
    Dialog noticeDialog;
    /**
     * Filled from a successful infoJudge result and sent with the upload; it stays null if that
     * result never arrived with code "0".
     */
    String apply_id;
    /**
     * Starts as "0" and is overwritten from infoJudge; when resuming, it decides which screen
     * comes next.
     */
    String is_agent_apply="0";
    String is_favour_flag;
    /**
     * Both card face values come from the launching intent, are forwarded to every screen this one
     * opens, and are sent with the upload.
     */
    String card_face_id;
    String card_face_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_message;
    }

    /**
     * Wires the watchers and the initial images, pre-fills the phone, reads the card face extras,
     * and finally requests the applicant state, whose answer drives infoJudge.
     */
    @Override
    protected void init() {
        // Each change to these fields reruns the submit-enable check in textatch. The ID number
        // field is not watched; its format is only checked on submit.
        name.addTextChangedListener(textatch);
        nation.addTextChangedListener(textatch);
        phone.addTextChangedListener(textatch);
        adress.addTextChangedListener(textatch);
        authCode.addTextChangedListener(textatch);
        companyAddress.addTextChangedListener(textatch);
        // Unticked box and placeholder pictures. A slot's placeholder is removed once a real photo
        // is set into it.
        select.setBackgroundResource(R.drawable.icon_w_2x);
        img1.setBackgroundResource(R.mipmap.ghm);
        img2.setBackgroundResource(R.mipmap.rlm);
        img3.setBackgroundResource(R.mipmap.ghm);
        img4.setBackgroundResource(R.mipmap.rlm);
        toolBar.setTitle("核对身份信息");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        String authStr = "<font color='#5D5A59'>我已阅读并同意</font><font color='#3587ff'>《南宁市民卡服务协议书》</font>";
        agree.setText(Html.fromHtml(authStr));
        // The stored phone is used twice: to pre-fill the field here, and later to decide whether
        // an SMS code is needed.
        String phone = SharePerenceUntil.getPhone(this);
        if (phone != null && !phone.equals("")) {
            this.phone.setText(phone);
        }

        // Added after the pre-fill, so setting the stored number does not run textatch2; textatch,
        // already attached, still runs for it.
        this.phone.addTextChangedListener(textatch2);
        card_face_id = getIntent().getStringExtra("card_face_id");
        card_face_name = getIntent().getStringExtra("card_face_name");
        model = new SelectTypeBModel(this, this);
        // The answer arrives in infoJudge, or in infoJudgeOnFailure, which closes the screen.
        model.http("0");


    }

    /**
     * Asks for the permission that matches click_index: storage for the album, camera for taking a
     * picture. The outcome is delivered to permissionsResult.
     */
    private void judgePermission() {
        if (click_index == 0) {
            String[] mPermissionList = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE, Constant.READ_EXTERNAL_STORAGE_TITLE, this, mPermissionList, permissionsResult, 1);
        } else {
            String[] mPermissionList = new String[]{"android.permission.CAMERA"};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE, Constant.CAMERA_TITLE, this, mPermissionList, permissionsResult, 1);
        }
    }

    /**
     * Called by PermissionsUtils once the permission is granted or refused. On grant, it opens the
     * source matching click_index; any other value opens nothing.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            switch (click_index) {
                case 0:
                    getPicFromAlbm();
                    break;
                case 1:
                    getPicFromCamera();
                    break;
            }

        }

        @Override
        public void forbitPermissons() {
            //不允许.
            PermissionsUtils.getInstance().dismissDialog();
            showToast("您已禁止调用相机的相关权限，如需要使用请前往手机设置");
        }
    };

    /**
     * Passes the system result on to PermissionsUtils; without this, permissionsResult would never
     * hear about the user's answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.agree, R.id.sex_1, R.id.sex_2, R.id.sumbit, R.id.but_authcode, R.id.select, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.select_address, R.id.nation, R.id.address_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // Opens the agreement text in WebActivity; the flag and type extras select what it
                // shows.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "32");
                intent.putExtra("type", "11");
                startActivity(intent);
                break;
            case R.id.but_authcode:
                String pho = phone.getText().toString().trim();
                // A code is only requested for a number of exactly 11 characters. The reply goes
                // to authCode, which starts the resend countdown.
                if (pho.length() == 11) {
                    model.getCode(pho);
                } else {
                    showToast("请填写预留手机号");
                }
                break;
            case R.id.select:
                setAgree();
                break;
            // Each photo slot records its number before the permission check, so the image that
            // comes back later lands in the slot that was tapped.
            case R.id.img1:
                selext_type = 1;
                judgePermission();
                break;
            case R.id.img2:
                selext_type = 2;
                judgePermission();
                break;
            case R.id.img3:
                selext_type = 3;
                judgePermission();
                break;
            case R.id.img4:
                selext_type = 4;
                judgePermission();
                break;
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.nation:
                onOptionPicker();
                break;
            case R.id.sex_1:
                sex = "0";
                break;
            case R.id.sex_2:
                sex = "1";
                break;

            // Checks run in this order: all four photos, then the agreement tick, then the phone.
            // When the phone matches the stored one, only an 18-digit ID check remains and
            // showAuthDialog(1) follows. Otherwise the SMS code must be 6 characters before the ID
            // check and showAuthDialog(2). For example, a new phone with code "12345" stops at the
            // 6-digit toast.
            case R.id.sumbit:
                if (bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null) {
                    if (isSelectAgree) {
                        if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(this))) {
                            if (RegexUtils.isIDCard18(cert.getText().toString().trim())) {
                                showAuthDialog(1);
                            } else {
                                showToast("身份证格式错误");
                                return;
                            }
                        } else {
                            if (authCode.getText().toString().trim().length() == 6) {
                                if (RegexUtils.isIDCard18(cert.getText().toString().trim())) {
                                    showAuthDialog(2);
                                } else {
                                    showToast("身份证格式错误");
                                    return;
                                }
                            } else {
                                showToast("请输入6位验证码");
                            }
                        }
                    } else {
                        showToast("请勾选相关协议");
                    }
                } else {
                    showToast("请上传身份证");
                }

                break;
        }
    }

    /**
     * Confirm dialog shown before sending. type 1 uploads straight away; type 2 first checks the
     * SMS code, and the upload then starts from verifyCode. The cancel label is set as the
     * positive text and only dismisses; the continue label, set as the negative text, starts the
     * request.
     */
    public void showAuthDialog(int type) {
        CommonDialog dialog = new CommonDialog(this, "实名认证", "请上传本人真实有效证件照，否则审核将无法通过");
        dialog.noTitle();
        dialog.setCancelable(false);
        dialog.setPositiveText("取消");
        dialog.setNegativeText("继续");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Disabled to block repeated taps while a request is in flight. It is re-enabled
                // in sumbitOnScuess, sumbitOnFauilure, verifyCodeFailure and on a rejected code in
                // verifyCode.
                sumbit.setEnabled(false);
                if (type == 1) {
                    // The address sent is the picked region text joined directly to the street
                    // text, with no separator. For example, region "A省B市" and street "C路1号" become
                    // "A省B市C路1号".
                    model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(), companyAddress.getText().toString().trim(),
                            bitmap1, bitmap2, bitmap3, bitmap4, "0", name.getText().toString().trim(),
                            cert.getText().toString().trim(), sex, card_face_name, card_face_id);
                } else {
                    model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());
                }
            }
        });
        // A new dialog is created on every call, so this check only guards that instance.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Shows the entries of the nation array with the first one preselected. The picked item is
     * written to the nation field, whose watcher then rechecks the submit button; it needs more
     * than one character there.
     */
    public void onOptionPicker() {

        final String[] stringItems = getResources().getStringArray(R.array.nation);

        SinglePicker<String> picker = new SinglePicker<String>(this, stringItems);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(18);

        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                nation.setText(item);
            }
        });
        picker.show();

    }

    /**
     * Loads region data in AddressPickTask and writes the picked province, city and county names
     * into selectAddress. When no county is returned, only the province and city are joined.
     */
    public void onAddressPicker() {

        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (county == null) {
                    selectAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    selectAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        // The three fixed place names are passed to the task as its arguments.
        task.execute("广西壮族自治区", "南宁", "兴宁");

    }

    /**
     * Flips the agreement flag that submit checks and swaps the tick image to match.
     */
    private void setAgree() {

        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            select.setBackgroundResource(R.drawable.duigou);
        } else {
            select.setBackgroundResource(R.drawable.icon_w_2x);
        }
    }


    /**
     * 相机拍照标识
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * 拍照的图片临时文件
     */
    private File tempFile;

    /**
     * Lets the user choose album or camera: it records the choice in click_index and then runs the
     * matching permission check.
     */
    protected void showChoosePicDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setTitle("上传身份证"); //设置标题
        String[] apps = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        //设置列表显示，注意设置了列表显示就不要设置builder.setMessage() 了，否则列表不起作用。
        builder.setItems(apps, new DialogInterface.OnClickListener() {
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
                }
            }
        });
        builder.create().show();

    }

    /**
     * Builds a timestamped JPEG path in the app's pictures directory and asks the camera app to
     * write there, through a FileProvider URI with write permission granted. tempFile is kept so
     * onActivityResult can rebuild the same URI to read the photo.
     */
    private void getPicFromCamera() {
        File tempFileParent = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String tempFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(tempFileParent.getAbsolutePath() + "/" + tempFileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
        Uri uriForFile = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 相册标识
     */
    private static final int ALBUM_REQUEST_CODE = 0;

    /**
     * Opens an image picker; the chosen image's URI comes back in onActivityResult under
     * ALBUM_REQUEST_CODE.
     */
    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Handled in onActivityResult by reading a bitmap from the result's "data" extra.
     */
    private static final int CROP_REQUEST_CODE = 3;

    /**
     * Turns a finished album, camera or crop result into a bitmap, then files it into the slot
     * chosen by selext_type. A non-OK result, or an IOException from BitmapUtils, leaves bitmap
     * null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case CROP_REQUEST_CODE:
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
                break;
        }
        // Stores the picked image into the slot chosen by selext_type (1 to 4). A cancelled or
        // failed pick leaves bitmap null, so the slot keeps its earlier photo. With selext_type at
        // 0 the image is dropped.
        if (bitmap == null) {
            return;
        }
        switch (selext_type) {
            case 1:
                bitmap1 = bitmap;
                if (bitmap1 != null) {
                    img1.setBackgroundResource(0);
                }
                img1.setImageBitmap(bitmap1);
                break;
            case 2:
                bitmap2 = bitmap;
                if (bitmap2 != null) {
                    img2.setBackgroundResource(0);
                }
                img2.setImageBitmap(bitmap2);
                break;
            case 3:
                bitmap3 = bitmap;
                if (bitmap3 != null) {
                    img3.setBackgroundResource(0);
                }
                img3.setImageBitmap(bitmap3);
                break;
            case 4:
                bitmap4 = bitmap;
                if (bitmap4 != null) {
                    img4.setBackgroundResource(0);
                }
                img4.setImageBitmap(bitmap4);
                break;

        }
        // Cleared so the next result cannot reuse this image if it fails.
        bitmap = null;
    }

    /**
     * view监听变化
     */
    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(AgentMessageTypeBActivity.this))) {
                relativeCode.setVisibility(View.GONE);
                if (name.getText().toString().trim().length() > 0 && nation.getText().toString().trim().length() > 1 && adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }
            } else {
                relativeCode.setVisibility(View.VISIBLE);
                if (name.getText().toString().trim().length() > 0 && nation.getText().toString().trim().length() > 1 && adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11 && authCode.getText().toString().trim().length() == 6) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }
            }
        }
    };


    /**
     * Drives the resend button: it is unclickable and grey while ticking, and restored with a
     * resend label on finish.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            // Integer division shows whole seconds; 59,400 ms left shows 59.
            butAuthcode.setText(millisUntilFinished / 1000 + "秒后重\n新获取");


        }
    }

    /**
     * Parses the code-request reply. Only result "0" starts the 60-second, 1-second-tick
     * countdown; both outcomes show the server message. Unparseable JSON is only logged, so no
     * timer starts.
     */
    @Override
    public void authCode(String mess) {
        try {
            JSONObject json = new JSONObject(mess);
            if (json.getString("result").equals("0")) {
                timer = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                timer.start();
                showToast(json.getString("msg"));
            } else {
                showToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to vierfyCode. On result "0" it sends the same upload as showAuthDialog type 1, using
     * the field values as they are now. Any other result re-enables submit for another try; a JSON
     * error leaves it disabled.
     */
    @Override
    public void verifyCode(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            showToast(json.getString("msg"));
            if (json.getString("result").equals("0")) {
                model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(), companyAddress.getText().toString().trim(),
                        bitmap1, bitmap2, bitmap3, bitmap4, "0", name.getText().toString().trim(),
                        cert.getText().toString().trim(), sex, card_face_name, card_face_id);
            } else {
                sumbit.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the code row only when the phone has exactly 11 characters. Shorter or longer input
     * leaves the row as it was.
     */
    private TextWatcher textatch2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (phone.getText().toString().trim().length() == 11) {
                if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(AgentMessageTypeBActivity.this))) {
                    relativeCode.setVisibility(View.GONE);
                } else {
                    relativeCode.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Network failure while checking the code: it re-enables submit so the user can retry.
     */
    @Override
    public void verifyCodeFailure(String memg) {
        sumbit.setEnabled(true);
        showToast(memg);
    }

    /**
     * Acts on the applicant-state reply by result code. Most codes show a blocking dialog that
     * ends the screen or moves to another screen. Code "0" saves the application data and may
     * offer to resume. Unlisted codes show the same fixed notice as 130038.
     */
    @Override
    public void infoJudge(ApplyCardBean bean) {
        if (bean.getResult().equals("130038")) {
            dialog = DialogUtils.noticeDialog(this, "温馨提示","您已经办理过标准卡" , "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }

            });
            dialog.setCancelable(false);
            dialog.show();
        } else if (bean.getResult().equals("120034")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AgentMessageTypeBActivity.this, BillActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();

                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (bean.getResult().equals("130039")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AgentMessageTypeBActivity.this, BcardApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (bean.getResult().equals("0")) {
            // Stores hand_flag for later screens and keeps the apply id and flags. An empty apply
            // state, or one other than "0" or "1", shows nothing and leaves the form open.
            SharePerenceUtils.put(this, "hand_flag", bean.getHandle_flag());
            apply_id = bean.getApply_id();
            is_agent_apply = bean.getIs_agent_flag();
            is_favour_flag = bean.getIs_favour_flag();
            if (!bean.getApply_state().equals("")) {

                if(bean.getApply_state().equals("0") || bean.getApply_state().equals("1")){
                    is_agent_apply = bean.getIs_agent_flag();
                    noticeDialog = DialogUtils.getNoticeDialog(this, "您上一次申领市民卡流程被中断，是否继续上一次申领流程？", "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            jupge_flag = 2;
                            noticeDialog.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // State "0" resumes in PreferentialFunctionTypeBActivity when
                            // is_agent_apply is "0", otherwise in BCardFaceVerifyResultActivity
                            // with is_favour_flag as well.
                            if (bean.getApply_state().equals("0")) {
                                if (is_agent_apply.equals("0")) {
                                    Intent intent = new Intent(AgentMessageTypeBActivity.this, PreferentialFunctionTypeBActivity.class);
                                    intent.putExtra("is_agent_apply", is_agent_apply);
                                    intent.putExtra("card_face_id", card_face_id);
                                    intent.putExtra("card_face_name", card_face_name);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(AgentMessageTypeBActivity.this, BCardFaceVerifyResultActivity.class);
                                    intent.putExtra("is_agent_apply", is_agent_apply);
                                    intent.putExtra("is_favour_flag", is_favour_flag);
                                    intent.putExtra("card_face_id", card_face_id);
                                    intent.putExtra("card_face_name", card_face_name);
                                    startActivity(intent);
                                    finish();
                                }
                                noticeDialog.dismiss();
                            } else if (bean.getApply_state().equals("1")) {
                                // State "1" with jump flag "0" opens the picture upload screen in
                                // mode "2". Jump flag "1" asks the model instead, and its answer
                                // arrives in judge.
                                if (bean.getJumpFlag().equals("0")) {
                                    Intent intent = new Intent(AgentMessageTypeBActivity.this, BcardUpPictureActiity.class);
                                    intent.putExtra("property_id", bean.getFavour_id());
                                    intent.putExtra("message", bean.getMessage());
                                    intent.putExtra("picture_flag", "2");
                                    intent.putExtra("card_face_id", card_face_id);
                                    intent.putExtra("card_face_name", card_face_name);
                                    startActivity(intent);
                                    finish();
                                } else if (bean.getJumpFlag().equals("1")) {
                                    model.jumpPudge();
                                }
                                noticeDialog.dismiss();
                            }
                        }
                    });
                    noticeDialog.setCancelable(false);
                    noticeDialog.show();
                }

            }

        } else if (bean.getResult().equals("130041")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AgentMessageTypeBActivity.this, BcardApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (bean.getResult().equals("130050")) {
            dialog = DialogUtils.noticeDialog(this, "温馨提示", bean.getMsg(), "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }

            });
            dialog.setCancelable(false);
            dialog.show();
        } else if (bean.getResult().equals("170032")) {
            dialog = DialogUtils.noticeDialog(this, "温馨提示", bean.getMsg(), "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }

            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog = DialogUtils.noticeDialog(this, "温馨提示","您已经办理过标准卡" , "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }

            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * The state request failed: the message is shown and the screen closes, since the form cannot
     * go on without it.
     */
    @Override
    public void infoJudgeOnFailure(String mess) {
        showToast(mess);
        finish();
    }

    /**
     * Upload reply. Submit is re-enabled first, so a rejected result can be resubmitted. Result
     * "0" moves on with is_agent_apply fixed to "0".
     */
    @Override
    public void sumbitOnScuess(BaseResponly bean) {
        sumbit.setEnabled(true);
        if (bean.getResult().equals("0")) {
            Intent intent = new Intent(AgentMessageTypeBActivity.this, PreferentialFunctionTypeBActivity.class);
            intent.putExtra("is_agent_apply", "0");
            intent.putExtra("card_face_id", card_face_id);
            intent.putExtra("card_face_name", card_face_name);
            startActivity(intent);
            finish();
        } else {
            showToast(bean.getMsg());
        }
    }

    @Override
    public void sumbitOnFauilure(String msg) {
        showToast(msg);
        sumbit.setEnabled(true);
    }

    /**
     * Handles the reply from model.jumpPudge. It adds jump_flag "1" to the JSON before mapping it
     * to a bean, so the string passed to BcardApplyPayActivity carries that flag too. A JSON error
     * is only logged.
     */
    @Override
    public void judge(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            json.put("jump_flag", "1");
            BcardVerifyMessageBean bean = FastJsonUtils.jsonString2Bean(json.toString(), BcardVerifyMessageBean.class);
            if (bean.getResult().equals("0")) {
                Intent intent = new Intent(AgentMessageTypeBActivity.this, BcardApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", json.toString());
                intent.putExtra("card_face_id", card_face_id);
                intent.putExtra("card_face_name", card_face_name);
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();

            } else {
                showToast(bean.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void reSetSex(){

    }

    /**
     * Cancels the countdown so its ticks do not touch the button after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
