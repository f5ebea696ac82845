/*
 * Runs a form screen where the user enters identity details, picks a nation and a region, supplies
 * four ID images from the camera or the gallery, and submits them through PersonMessageModel. On
 * start it sends an initial model request, and infoJudge acts on the applicant state that comes
 * back: it either keeps apply_id for the later submit or sends the user to another screen. Submit
 * first checks that all four images are set, that the agreement is ticked and that the ID number
 * passes RegexUtils.isIDCard18. If the phone equals the stored phone, the form goes straight to
 * the model; otherwise a six-character SMS code is verified first and the form is sent from
 * verifyCode. Two text watchers decide when the code row shows and when submit is enabled, and
 * submit stays disabled while a request is in flight.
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
import com.solrofen.nannsmk.applycard.activity.ApplyPayActivity;
import com.solrofen.nannsmk.applycard.activity.FaceVerifyResultActivity;
import com.solrofen.nannsmk.applycard.activity.PreferentialFunctionActivity;
import com.solrofen.nannsmk.applycard.activity.UpPictureActiity;
import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
import com.solrofen.nannsmk.applycard.model.PersonMessageModel;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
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
 * The PersonMessageView overrides below handle the replies to the model requests made here, and
 * all of them work on this activity's fields and bound views.
 */
public class BcardAgentMessageActivity extends BaseActivity implements PersonMessageView {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.nation)
    TextView nation;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.sex_1)
    RadioButton sex1;
    @BindView(R.id.sex_2)
    RadioButton sex2;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.relative_code)
    LinearLayout relativeCode;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.company_address)
    EditText companyAddress;
    /**
     * Stays null until infoJudge sees result "0" and copies the applicant id. Both submit paths
     * send it as it stands.
     */
    String apply_id;
    /**
     * Holds one bitmap per ID image slot, filled in onActivityResult. Submit is refused until all
     * four are non-null, and they are passed to the model in slot order 1 to 4.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.address_title)
    TextView addressTitle;
    /**
     * Reacts only once the phone has exactly 11 characters. The code row is hidden when the number
     * equals the stored phone and shown otherwise, so a shorter entry leaves the row as it was.
     */
    private TextWatcher textatch2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (phone.getText().toString().trim().length() == 11) {
                if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(BcardAgentMessageActivity.this))) {
                    relativeCode.setVisibility(View.GONE);
                } else {
                    relativeCode.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Created in init with this activity as both context and view. Every request on this screen
     * goes through it.
     */
    PersonMessageModel model;
    /**
     * Set to 1..4 by the image taps before the picker dialog opens, and read in onActivityResult
     * to choose the slot. It is never reset, so any later result goes to the last tapped slot.
     */
    int selext_type;
    /**
     * Toggled only by setAgree and checked in the submit branch.
     */
    private boolean isSelectAgree = false;
    /**
     * Set to 2 when the user declines to resume an interrupted application in infoJudge.
     */
    int jupge_flag = 1;
    /**
     * Holds "0" for sex_1 and "1" for sex_2. It starts at "0", so if neither button is tapped the
     * sex_1 value is sent.
     */
    String sex = "0";
    /**
     * A single handler for all the bound taps. It dispatches on the view id.
     */
    @OnClick({R.id.selext_head,R.id.sex_1, R.id.sex_2, R.id.select_address, R.id.but_authcode, R.id.agree, R.id.sumbit, R.id.nation, R.id.select, R.id.img1, R.id.img2, R.id.img3, R.id.img4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // The flag and type extras are read by WebActivity to choose the page it shows.
                Intent intent2 = new Intent(BcardAgentMessageActivity.this, WebActivity.class);
                intent2.putExtra("flag", "32");
                intent2.putExtra("type", "11");
                startActivity(intent2);
                break;
            case R.id.but_authcode:
                // Only the length is checked, so any 11 characters are sent to the model's code
                // request.
                String phones = phone.getText().toString().trim();
                if (phones.length() == 11) {
                    model.getCode(phones);
                } else {
                    showToast("请填写预留手机号");
                }
                break;
            case R.id.img1:
                // Each image tap records its slot before the dialog opens, because the photo
                // arrives later in onActivityResult and needs to know where to go.
                selext_type = 1;
                showChoosePicDialog();

                break;
            case R.id.img2:
                selext_type = 2;
                showChoosePicDialog();
                break;
            case R.id.img3:
                selext_type = 3;
                showChoosePicDialog();
                break;
            case R.id.img4:
                selext_type = 4;
                showChoosePicDialog();
                break;
            case R.id.nation:
                // Picking a nation writes to the nation view, which re-runs textatch.
                onOptionPicker();
                break;
            case R.id.select:
                setAgree();
                break;
            case R.id.sex_1:
                sex = "0";
                break;
            case R.id.sex_2:
                sex = "1";
                break;
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.sumbit:
                // The checks run in a fixed order, so only the first unmet one shows its toast:
                // images, then agreement, then phone/code, then ID format. Example: stored phone
                // typed and a valid ID leads to showAuthDialog(1). Another phone with code
                // "123456" and a valid ID leads to showAuthDialog(2). Another phone with a
                // 5-character code only shows the code toast.
                if (bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null) {
                    if (isSelectAgree) {
                        if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(BcardAgentMessageActivity.this))) {
                            if (RegexUtils.isIDCard18(cert.getText().toString().trim())) {
                                showAuthDialog(1);
                            } else {
                                showToast("身份证格式错误");
                            }

                        } else {
                            if (authCode.getText().toString().trim().length() == 6) {
                                if (RegexUtils.isIDCard18(cert.getText().toString().trim())) {
                                    showAuthDialog(2);
                                } else {
                                    showToast("身份证格式错误");
                                }

                            }else{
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
     * Type 1 sends the form at once; type 2 verifies the SMS code first, and the form goes out
     * from verifyCode on success. The positive button carries the cancel label and its click only
     * dismisses. The negative button carries the continue label and starts the request.
     */
    public void showAuthDialog(int type) {
        final CommonDialog dialog = new CommonDialog(this, "实名认证", "请上传本人真实有效证件照，否则审核将无法通过");
        dialog.noTitle();
        dialog.setCancelable(false);
        dialog.setPositiveText("取消");
        dialog.setNegativeText("继续");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Disabled so a second tap cannot send a duplicate request. It is enabled again in
                // sumbitOnScuess, sumbitOnFauilure, verifyCodeFailure and on a rejected code in
                // verifyCode.
                sumbit.setEnabled(false);
                if (type == 1) {
                    // The region text from the address picker is joined directly in front of the
                    // typed address, with no separator, into a single address value. The literal
                    // "0" is passed unchanged on both submit paths.
                    model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(),
                            companyAddress.getText().toString().trim(), bitmap1, bitmap2, bitmap3, bitmap4, "0",
                            name.getText().toString().trim(), cert.getText().toString().trim(), sex);
                } else {
                    model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Shows a wheel of the nation string array starting at index 0, without looping.
     */
    public void onOptionPicker() {
        String[] arr = getResources().getStringArray(R.array.nation);
        SinglePicker<String> picker = new SinglePicker<>(this, arr);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1.0F);
        picker.setSelectedTextColor(0xFF279BAA);//前景蓝色
        picker.setUnSelectedTextColor(0xFF999999);//灰色
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Because nation has textatch attached, this setText can enable submit: a nation
                // of at least two characters is one of its conditions.
                nation.setText(item);

            }
        });
        picker.show();
    }

    /**
     * 选择省市区
     */
    public void onAddressPicker() {
        // The callback fills selectAddress. Its text is later prefixed to the typed address on
        // submit.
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
                // Names are joined without a separator. With no county only province and city are
                // used, e.g. province A and city B give "AB".
                if (county == null) {
                    selectAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    selectAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }


            }


        });
        task.execute("广西壮族自治区", "南宁", "兴宁");
    }

    /**
     * Order matters: textatch is attached before the stored phone is filled in, so setText runs
     * the enable check. textatch2 is attached afterwards, so it does not react to that prefill.
     */
    @Override
    protected void init() {
        name.addTextChangedListener(textatch);
        nation.addTextChangedListener(textatch);
        phone.addTextChangedListener(textatch);
        adress.addTextChangedListener(textatch);
        authCode.addTextChangedListener(textatch);
        companyAddress.addTextChangedListener(textatch);
        // These placeholder backgrounds stay until onActivityResult gets a non-null photo for the
        // slot and clears the background.
        select.setBackgroundResource(R.drawable.icon_w_2x);
        img1.setBackgroundResource(R.mipmap.ghm);
        img2.setBackgroundResource(R.mipmap.rlm);
        img3.setBackgroundResource(R.mipmap.ghm);
        img4.setBackgroundResource(R.mipmap.rlm);
        toolBar.setTitle("核对身份信息");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        agree.setText(Html.fromHtml("<font color='#5D5A59'>我已阅读并同意</font><font color='#3587ff'>《南宁市民卡服务协议书》</font>"));
        String phones = SharePerenceUntil.getPhone(this);
        if (!phone.equals("")) {
            phone.setText(phones);
        }
        phone.addTextChangedListener(textatch2);
        // The model is created after the views are set up, and the initial request is sent last.
        model = new PersonMessageModel(this, this);
        model.http("0");
    }

    /**
     * Attached to six inputs, this watcher re-checks the whole form on any edit. It only ever
     * enables submit; submit is disabled in showAuthDialog's continue handler.
     */
    private TextWatcher textatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example with the stored phone: name "x", a two-character nation, a one-character
            // address and an 11-character phone enable submit. With any other phone, a 6-character
            // code is also needed.
            if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(BcardAgentMessageActivity.this))) {
                relativeCode.setVisibility(View.GONE);
                if (name.getText().toString().trim().length() > 0 && nation.getText().toString().trim().length() > 1
                        && adress.getText().toString().trim().length() >= 1) {
                    if (phone.getText().toString().trim().length() == 11) {
                        sumbit.setEnabled(true);
                        sumbit.setBackgroundResource(R.drawable.charge_but_select);
                    }
                }
            } else {
                relativeCode.setVisibility(View.VISIBLE);
                // Same field rule as above, but a different phone also requires a code of exactly
                // 6 characters.
                if (name.getText().toString().trim().length() > 0 && nation.getText().toString().trim().length() > 1
                        && adress.getText().toString().trim().length() >= 1) {
                    if (phone.getText().toString().trim().length() == 11 && authCode.getText().toString().trim().length() == 6) {
                        sumbit.setEnabled(true);
                        sumbit.setBackgroundResource(R.drawable.charge_but_select);
                    }
                }
            }

        }
    };

    /**
     * Flips the agreement flag and swaps the tick icon to match.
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
     * The tapped item index is compared with the request-code constants: index 0 (the first item)
     * matches ALBUM_REQUEST_CODE and opens the gallery, and index 1 matches CAMERA_REQUEST_CODE
     * and opens the camera. Reordering the items or changing those constants changes which action
     * runs.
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
                    case CAMERA_REQUEST_CODE: // 调用相机拍照
                        getPicFromCamera();
                        break;
                    case ALBUM_REQUEST_CODE: // 调用相册
                        getPicFromAlbm();
                        break;
                }

            }


        });
        builder.create().show();
    }

    private File tempFile;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CROP_REQUEST_CODE = 3;

    /**
     * Each shot gets a new file in the app's external pictures directory, named IMG_ plus the
     * current milliseconds, so earlier shots are not overwritten. tempFile is kept in a field
     * because the result is read back from it.
     */
    private void getPicFromCamera() {

        File tempFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);


        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(tempFileDir.getAbsolutePath() + "/" + fileName);


        //调用系统相机

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        intentCamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws. The same string is used again in onActivityResult.
        Uri uriForFile = FileProvider.getUriForFile(BcardAgentMessageActivity.this, "com.solrofen.nannsmk.fileProvider", tempFile);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        //将拍照结果保存至tempFile的Uri中
        startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }


    /**
     * Opens a gallery pick for any image type. The chosen URI comes back in onActivityResult under
     * ALBUM_REQUEST_CODE.
     */
    private void getPicFromAlbm() {
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setType("image/*");
        startActivityForResult(intentAlbum, ALBUM_REQUEST_CODE);
    }

    /**
     * Asks the system cropper for a 1:1, 300×300 crop. With return-data set, the bitmap comes back
     * in the result extras under "data", which the CROP_REQUEST_CODE branch reads.
     */
    private void cropPhoto(Uri uri) {
        //调用系统裁剪
        Intent intentCrop = new Intent("com.android.camera.action.CROP");
        intentCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentCrop.setDataAndType(uri, "image/*");
        intentCrop.putExtra("crop", "true");
        intentCrop.putExtra("aspectX", 1);
        intentCrop.putExtra("aspectY", 1);
        intentCrop.putExtra("outputX", 300);
        intentCrop.putExtra("outputY", 300);
        intentCrop.putExtra("return-data", true);//return-data为true时，Intent会有一个data返回值，里面就有Bitmap对象
        startActivityForResult(intentCrop, CROP_REQUEST_CODE);


    }

    /**
     * A scratch slot shared by the result branches and the slot assignment below it. It is cleared
     * at the end of onActivityResult.
     */
    Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The picked image is decoded through BitmapUtils. On an IOException the
                    // bitmap stays null and the slot is left unchanged.
                    Uri dataFromChoose = data.getData();

                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(BcardAgentMessageActivity.this, dataFromChoose);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the URI given in EXTRA_OUTPUT, so the image is read back
                    // from tempFile rather than from the result intent.
                    Uri fromFile = FileProvider.getUriForFile(BcardAgentMessageActivity.this, "com.solrofen.nannsmk.fileProvider", tempFile);
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, fromFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                break;

            case CROP_REQUEST_CODE:
                // Reads the "data" parcelable that the return-data option asks the cropper for.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bitmap = bundle.getParcelable("data");

                }
                break;

            default:
                break;
        }
        // A read image goes to the slot picked by the last tapped image (selext_type 1..4
        // maps to img1..img4). When nothing was read the slot keeps its earlier photo, and the
        // placeholder background is removed only for a non-null bitmap.
        if (bitmap == null) {
            return;
        }
        if (selext_type == 1) {
            bitmap1 = bitmap;
            if(bitmap1!=null){
                img1.setBackgroundResource(0);
            }
            img1.setImageBitmap(bitmap1);
        } else if (selext_type == 2) {
            bitmap2 = bitmap;
            if(bitmap2!=null){
                img2.setBackgroundResource(0);
            }
            img2.setImageBitmap(bitmap2);
        } else if (selext_type == 3) {
            bitmap3 = bitmap;
            if(bitmap3!=null){
                img3.setBackgroundResource(0);
            }
            img3.setImageBitmap(bitmap3);
        } else if (selext_type == 4) {
            bitmap4 = bitmap;
            if(bitmap4!=null){
                img4.setBackgroundResource(0);
            }
            img4.setImageBitmap(bitmap4);
        }
        // Cleared so the next result starts from null. A cancelled or unreadable pick then returns
        // early instead of reusing this image.
        bitmap=null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_message;
    }

    /**
     * Holds only the most recent countdown. onDestroy cancels it.
     */
    TimeCount timer;

    /**
     * On result "0" a 60-second countdown starts. The server message is shown in either case, and
     * malformed JSON is only logged.
     */
    @Override
    public void authCode(String response) {
        JSONObject data = null;
        try {
            data = new JSONObject(response);
            if (data.getString("result").equals("0")) {
                timer = new TimeCount(60000, 1000);
                timer.start();
                showToast(data.getString("msg"));
            } else {
                showToast(data.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the code button for the whole countdown and restores it when the countdown ends.
     * Example: with 60000 ms and 1000 ms steps, a tick at 59990 ms left shows 59, because the
     * division drops the remainder.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once the countdown ends, the button is clickable again and shows the resend text.
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickable is set again on every tick, so the button stays locked for the whole
            // countdown.
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            butAuthcode.setText(millisUntilFinished / 1000 + "秒后重" + "\n新获取");
        }
    }

    /**
     * The server message is shown before the result is checked. On result "0" the same form data
     * as the type-1 path is sent.
     */
    @Override
    public void verifyCode(String response) {
        JSONObject data = null;
        try {
            data = new JSONObject(response);
            showToast(data.getString("msg"));
            // The message is shown before the result is checked. On failure submit is enabled
            // again so the user can correct the code.
            if (data.getString("result").equals("0")) {
                model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(),
                        companyAddress.getText().toString().trim(), bitmap1, bitmap2, bitmap3, bitmap4, "0",
                        name.getText().toString().trim(), cert.getText().toString().trim(), sex);
            } else {
                sumbit.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reSetSex() {

    }

    @Override
    public void verifyCodeFailure(String meg) {
        // Re-enabled so the user can retry after the verification request fails.
        sumbit.setEnabled(true);
        showToast(meg);
    }

    /**
     * Branches on the result code string. 130038 and 130050 show a single-button notice that
     * finishes the screen. 120034 offers BillActivity, and 130039 and 130041 offer
     * BcardApplyQueryActivity, where cancel just finishes. "0" sets up the form, and any other
     * code only shows the message.
     */
    @Override
    public void infoJudge(ApplyCardBean data) {
        if (data.getResult().equals("130038")) {
            dialog = DialogUtils.noticeDialog(BcardAgentMessageActivity.this, "温馨提示", "您已经办理过标准卡", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else if (data.getResult().equals("120034")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, data.getMsg(), "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent3 = new Intent(BcardAgentMessageActivity.this, BillActivity.class);
                            startActivity(intent3);
                            finish();
                            noticeDialog.dismiss();
                        }
                    });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (data.getResult().equals("130039")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, data.getMsg(), "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent3 = new Intent(BcardAgentMessageActivity.this, BcardApplyQueryActivity.class);
                            startActivity(intent3);
                            finish();
                            noticeDialog.dismiss();
                        }
                    });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (data.getResult().equals("0")) {
            // Saves the handle flag to preferences and copies the ids and flags that submit and
            // the resume dialog need later.
            SharePerenceUtils.put(BcardAgentMessageActivity.this, "hand_flag", data.getHandle_flag());
            apply_id = data.getApply_id();
            is_agent_apply = data.getIs_agent_flag();
            is_favour_flag = data.getIs_favour_flag();
            // An empty apply state leaves the form open for a fresh entry.
            if (data.getApply_state().equals("")) {
            } else if (data.getApply_state().equals("0") || data.getApply_state().equals("1")) {
                // 上一次申领流程被中断，询问是否继续
                is_agent_apply = data.getIs_agent_flag();
                noticeDialog = DialogUtils.getNoticeDialog(this, "您上一次申领市民卡流程被中断，是否继续上一次申领流程？", "取消", "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining keeps the user on this form.
                                jupge_flag = 2;
                                noticeDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // data is the method parameter captured by this listener, so its
                                // state is read only when the user confirms.
                                if (data.getApply_state().equals("0")) {
                                    // Agent flag "0" goes to PreferentialFunctionActivity; any
                                    // other value goes to FaceVerifyResultActivity together with
                                    // the favour flag.
                                    if (is_agent_apply.equals("0")) {
                                        Intent intent = new Intent(BcardAgentMessageActivity.this, PreferentialFunctionActivity.class);
                                        intent.putExtra("is_agent_apply", is_agent_apply);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(BcardAgentMessageActivity.this, FaceVerifyResultActivity.class);
                                        intent.putExtra("is_agent_apply", is_agent_apply);
                                        intent.putExtra("is_favour_flag", is_favour_flag);
                                        startActivity(intent);
                                        finish();
                                    }
                                    noticeDialog.dismiss();
                                } else if (data.getApply_state().equals("1")) {
                                    // jumpFlag "0" reopens the picture upload with picture_flag
                                    // "2". "1" sends a model request instead of navigating here.
                                    // Any other value only closes the dialog.
                                    if(data.getJumpFlag().equals("0")){
                                        Intent intent = new Intent(BcardAgentMessageActivity.this, UpPictureActiity.class);
                                        intent.putExtra("property_id", data.getFavour_id());
                                        intent.putExtra("message", data.getMessage());

                                        intent.putExtra("picture_flag", "2");
                                        startActivity(intent);
                                        finish();
                                    }else if(data.getJumpFlag().equals("1")){
                                        model.jumpPudge();
                                    }
                                    noticeDialog.dismiss();
                                }
                            }
                        });
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }
        } else if (data.getResult().equals("130041")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, data.getMsg(), "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent3 = new Intent(BcardAgentMessageActivity.this, BcardApplyQueryActivity.class);
                            startActivity(intent3);
                            finish();
                            noticeDialog.dismiss();
                        }
                    });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        }else if (data.getResult().equals("130050")) {
            dialog = DialogUtils.noticeDialog(BcardAgentMessageActivity.this, "温馨提示", data.getMsg(), "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            showToast(data.getMsg());
        }
    }
    /**
     * Kept as fields because each click listener is created in the same statement that assigns the
     * dialog, and must dismiss it later.
     */
    Dialog dialog, noticeDialog;
    /**
     * Defaults to "0" until infoJudge replaces it with the server's agent flag.
     */
    String is_agent_apply = "0";

    /**
     * Any failure of the initial query shows the message and closes the screen.
     */
    @Override
    public void infoJudgeOnFailure(String message) {
        showToast(message);
        this.finish();
    }

    /**
     * Submit is re-enabled before the result check, so a rejected submission can be retried. On
     * "0" the flow continues to PreferentialFunctionActivity with the agent flag fixed at "0".
     */
    @Override
    public void sumbitOnScuess(BaseResponly response) {
        sumbit.setEnabled(true);
        if (response.getResult().equals("0")) {
            Intent intent = new Intent(BcardAgentMessageActivity.this, PreferentialFunctionActivity.class);
            intent.putExtra("is_agent_apply", "0");
            startActivity(intent);
            this.finish();
        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void sumbitOnFauilure(String meg) {
        showToast(meg);
        sumbit.setEnabled(true);
    }


    /**
     * Null until infoJudge sets it on result "0". It is only forwarded to
     * FaceVerifyResultActivity.
     */
    String is_favour_flag;

    /**
     * 市民号领卡方式判断
     */
    @Override
    public void judge(String response) {
        JSONObject data = null;
        VerifyMessageBean bean = null;
        try {
            data = new JSONObject(response);
            // jump_flag is forced to "1" before parsing. The modified JSON string, not the bean,
            // is what ApplyPayActivity receives, so that screen always sees "1".
            data.put("jump_flag", "1");
            bean = FastJsonUtils.jsonString2Bean(data.toString(), VerifyMessageBean.class);
            if (bean.getResult().equals("0")) {
                Intent intent = new Intent(BcardAgentMessageActivity.this, ApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", data.toString());
                intent.putExtra("flag", "2");
                startActivity(intent);
                this.finish();
            } else {
                showToast(bean.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not touch the button after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
