/*
 * Collects an applicant's identity details, four ID photos and consent to the service agreement,
 * then sends them through PersonMessageModel, which answers through the PersonMessageView
 * callbacks implemented here. init starts a request through the model with http("0"), and
 * infoJudge reacts to the ApplyCardBean result code by blocking, redirecting or leaving the form
 * open, and stores apply_id for the later submit. Each photo is chosen from the album or the
 * camera after a permission check, then decoded in onActivityResult and filed into one of four
 * bitmap slots picked by selext_type. Submitting sends the form directly when the typed phone
 * equals the stored one; otherwise an SMS code is verified first, and verifyCode sends the form if
 * the code is accepted.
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
import com.solrofen.nannsmk.applycard.model.PersonMessageModel;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.bill.activity.BillActivity;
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
 * Screen that PersonMessageModel reports back to: authCode, verifyCode, infoJudge, judge and the
 * submit callbacks each turn a server reply into a toast, a dialog, a form submit or a jump to
 * another screen.
 */
public class AgentMessageActivity extends BaseActivity implements PersonMessageView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex_1)
    RadioButton sex1;
    @BindView(R.id.sex_2)
    RadioButton sex2;
    @BindView(R.id.nation)
    TextView nation;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.company_address)
    EditText companyAddress;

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
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    @BindView(R.id.cert)
    EditText cert;
    /**
     * Holds the single-button notice built in infoJudge, so its own click listener can reach it
     * and dismiss it.
     */
    Dialog dialog;
    /**
     * The four photo slots, filled only by onActivityResult; submit refuses to continue unless all
     * four are non-null.
     */
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
    Bitmap bitmap4;
    /**
     * Resend countdown for the code button; a successful code request cancels the running one and
     * starts a new one.
     */
    TimeCount timer;
    /**
     * Toggled by setAgree; submit shows a toast and stops while this is false.
     */
    private boolean isSelectAgree = false;
    /**
     * Which photo slot (1 to 4) the next picture result belongs to; set when an image is tapped
     * and read when the result arrives.
     */
    int selext_type;
    /**
     * 0 for album and 1 for camera; judgePermission and permissionsResult both read it, because
     * the permission answer comes back later than the choice.
     */
    int click_index_pop = 0;
    /**
     * Set to 2 when the user cancels the resume prompt in infoJudge.
     */
    int jupge_flag = 1;
    /**
     * Created in init, before any click handler or callback can use it.
     */
    PersonMessageModel model;
    /**
     * "0" for sex_1 and "1" for sex_2, sent as the last argument of the submit call.
     */
    String sex = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_message;
    }

    @Override
    protected void init() {
        // Every edit to these fields re-runs the enable rule for the submit button in textatch.
        name.addTextChangedListener(textatch);
        nation.addTextChangedListener(textatch);
        phone.addTextChangedListener(textatch);
        adress.addTextChangedListener(textatch);
        authCode.addTextChangedListener(textatch);
        companyAddress.addTextChangedListener(textatch);
        // Placeholder drawables shown until a photo replaces them; img1 and img3 share one, img2
        // and img4 the other.
        select.setBackgroundResource(R.drawable.icon_w_2x);
        img1.setBackgroundResource(R.mipmap.ghm);
        img2.setBackgroundResource(R.mipmap.rlm);
        img3.setBackgroundResource(R.mipmap.ghm);
        img4.setBackgroundResource(R.mipmap.rlm);
        toolBar.setTitle("核对身份信息");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // Html.fromHtml renders the agreement label as two spans in different colours, grey for
        // the lead-in and blue for the agreement title.
        agree.setText(Html.fromHtml("<font color='#5D5A59'>我已阅读并同意</font>" + "<font color='#3587ff'>《南宁市民卡服务协议书》</font>"));
        // Prefills the phone field with the number stored by SharePerenceUntil.
        String phone1 = SharePerenceUntil.getPhone(this);
        if (!phone.equals("")) {
            phone.setText(phone1);
        }
        // Registered after the prefill, so only later edits reach it; textatch was already
        // attached and has run once for the prefilled text.
        phone.addTextChangedListener(textatch2);
        // The activity is passed twice to the model, which reports back through the
        // PersonMessageView methods below.
        model = new PersonMessageModel(this, this);
        model.http("0");

    }
    /**
     * One handler for every bound clickable view, routed by view id.
     */
    @OnClick({R.id.agree, R.id.but_authcode, R.id.sumbit, R.id.select, R.id.select_address, R.id.nation, R.id.sex_1, R.id.sex_2, R.id.img2, R.id.img1, R.id.img3, R.id.img4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // Opens the agreement page in WebActivity; the meaning of the "flag" and "type"
                // extras is decided by WebActivity.
                Intent intent2 = new Intent(AgentMessageActivity.this, WebActivity.class);
                intent2.putExtra("flag", "32");
                intent2.putExtra("type","11");
                startActivity(intent2);
                break;
            case R.id.but_authcode:
                String s = phone.getText().toString().trim();
                // Only an entry of exactly 11 characters after trimming requests a code; a
                // 10-character entry gets the toast instead.
                if (s.length() == 11) {
                    model.getCode(s);

                } else {
                    showToast("请填写预留手机号");
                }
                break;
            case R.id.img2:
                // Remembers the tapped slot before the picker opens, since the picture comes back
                // later in onActivityResult.
                selext_type = 2;
                showChoosePicDialog();
                break;
            case R.id.img1:
                selext_type = 1;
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
            case R.id.sumbit:
                // Checks run in a fixed order: all four photos, then consent, then the phone
                // branch. With photos and consent in place, a phone equal to the stored one needs
                // only a valid ID and leads to showAuthDialog(1); any other phone also needs a
                // 6-character code and leads to showAuthDialog(2).
                if (bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null) {
                    if (isSelectAgree) {
                        if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(this))) {
                            // RegexUtils.isIDCard18 checks that the trimmed text has the format of
                            // an 18-character ID card number.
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
            case R.id.select:
                setAgree();
                break;
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.nation:
                onOptionPicker();
                break;
            case R.id.sex_1:
                // These two values are what the submit call sends for the chosen radio button.
                sex = "0";
                break;
            case R.id.sex_2:
                sex = "1";
                break;
        }

    }

    /**
     * Confirmation step before sending. The setSumbitClick listener only dismisses the dialog; the
     * setNegativeClick listener does the work: flag 1 submits at once, and flag 2 verifies the SMS
     * code first, after which verifyCode submits.
     */
    public void showAuthDialog(int flag) {
        CommonDialog cdialog = new CommonDialog(this, "实名认证", "请上传本人真实有效证件照，否则审核将无法通过");
        cdialog.noTitle();
        cdialog.setCancelable(false);
        cdialog.setPositiveText("取消");
        cdialog.setNegativeText("继续");
        cdialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdialog.dismiss();
            }
        });
        cdialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdialog.dismiss();
                // The button stays disabled until sumbitOnScuess, sumbitOnFauilure,
                // verifyCodeFailure or a rejected code in verifyCode turns it back on, so a second
                // tap cannot send the form twice.
                sumbit.setEnabled(false);
                if (flag == 1) {
                    // The address sent is the picked region text joined with the typed detail,
                    // with no separator. apply_id is only set by a "0" status in infoJudge; until
                    // then it is still null here.
                    model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(),
                            companyAddress.getText().toString().trim(), bitmap1, bitmap2, bitmap3, bitmap4, "0", name.getText().toString().trim(), cert.getText().toString().trim()
                            , sex);
                } else {
                    // The answer arrives in verifyCode, or in verifyCodeFailure, which turns the
                    // button back on.
                    model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());

                }

            }
        });
        // Shows the dialog only when it is not already on screen.
        if (!cdialog.isShowing()) {
            cdialog.show();
        }
    }

    /**
     * Wheel picker over the nation string array. The first item is preselected and the wheel does
     * not wrap. The picked item goes into nation, and that edit fires textatch.
     */
    public void onOptionPicker() {
        String[] items = getResources().getStringArray(R.array.nation);
        SinglePicker<String> picker = new SinglePicker<String>(this, items);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xff279baa);
        picker.setUnSelectedTextColor(0xff999999);//灰色
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                nation.setText(item);
            }
        });


        picker.show();
    }

    /**
     * Province, city and county picker. If no county is returned, the text is province plus city
     * only; otherwise all three names are joined with no separator.
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {

            @Override
            public void onAddressInitFailed() {
                // Shown when the task reports that its address data failed to load.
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
        task.execute("广西壮族自治区", "南宁", "兴宁");
    }

    /**
     * Flips the consent flag and swaps the checkbox icon to match.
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
     * Lists two choices; index 0 is the album and index 1 the camera. The choice is stored in
     * click_index_pop before asking for permission, because the permission result reads it back
     * later.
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
                        click_index_pop = 0;
                        judgePermission();
                        break;
                    case 1:
                        click_index_pop = 1;
                        judgePermission();
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Request codes that tell the results apart in onActivityResult.
     */
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 3;
    /**
     * Path the camera writes to; kept so the camera result can be read back from the same file.
     */
    private File tempFile;

    /**
     * Asks for read-storage permission for the album or camera permission for the camera. The
     * outcome comes back through permissionsResult.
     */
    private void judgePermission() {
        if (click_index_pop == 0) {
            String permissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE, Constant.READ_EXTERNAL_STORAGE_TITLE, this, permissions, permissionsResult, 1);

        } else {
            String permissions[] = new String[]{Manifest.permission.CAMERA};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE, Constant.CAMERA_TITLE, this, permissions, permissionsResult, 1);

        }

    }

    /**
     * On pass, the dialog from PermissionsUtils is closed and the picker matching click_index_pop
     * is launched. On refusal, the read-storage text is shown for both album and camera.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            if (click_index_pop == 0) {
                getPicFromAlbm();
            } else {
                getPicFromCamera();
            }

        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            showToast(Constant.READ_EXTERNAL_STORAGE_CLOSED);

        }
    };

    /**
     * Forwards the system answer to PermissionsUtils, which drives the permissionsResult
     * callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The file sits in the app's external pictures directory and is named from the current time in
     * milliseconds, so two shots get different names.
     */
    private void getPicFromCamera() {
        File pictrueDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        String pictureName = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(pictrueDir.getAbsolutePath() + "/" + pictureName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // FileProvider turns the file into a content Uri under the given authority; that authority
        // must match a provider declared for the app, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile));
        startActivityForResult(intent, CAMERA_REQUEST_CODE);

    }

    /**
     * 从相册获取图片
     */
    private void getPicFromAlbm() {
        // Lets the user pick any image; the Uri of the chosen image comes back as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto(Uri uri) {
        // Square crop (aspect 1:1) scaled to 300 by 300. With return-data set to true, the result
        // carries the bitmap in the "data" extra, which the CROP_REQUEST_CODE branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        //  设置裁剪
        intent.putExtra("crop", "true");
        //  裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //  裁剪输出尺寸
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //  返回裁剪数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Holds one decoded picture until it is filed into a slot; it is cleared at the end of
     * onActivityResult.
     */
    Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each source fills bitmap in its own way: the album and the camera decode a Uri through
        // BitmapUtils, and the crop reads the returned extra.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // If decoding throws IOException, the error is only logged and bitmap stays
                    // null, so the early return below skips the slot update.
                    Uri uri = data.getData();
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(AgentMessageActivity.this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Rebuilds the same content Uri the camera was told to write to, from the
                        // tempFile kept earlier.
                        bitmap = BitmapUtils.getBitmapFormUri(this, FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CROP_REQUEST_CODE:
                // The crop result carries the bitmap itself in the "data" extra.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
        }
        // Each pick result arrives in the shared bitmap field and is routed to the slot chosen by
        // selext_type. A cancelled or failed pick leaves bitmap null, and that slot keeps its photo.
        if (bitmap == null) {
            return;
        }
        // Routing example: tapping img3 sets selext_type to 3, so a later camera result lands in
        // bitmap3 and img3. Clearing the background removes the placeholder drawn behind the
        // photo.
        if (selext_type == 1) {
            bitmap1 = bitmap;
            if (bitmap1 != null) {
                img1.setBackgroundResource(0);
            }

            img1.setImageBitmap(bitmap1);

        } else if (selext_type == 2) {
            bitmap2 = bitmap;
            if (bitmap2 != null) {
                img2.setBackgroundResource(0);
            }

            img2.setImageBitmap(bitmap2);
        } else if (selext_type == 3) {
            bitmap3 = bitmap;
            if (bitmap3 != null) {
                img3.setBackgroundResource(0);
            }
            img3.setImageBitmap(bitmap3);
        } else if (selext_type == 4) {
            bitmap4 = bitmap;
            if (bitmap4 != null) {
                img4.setBackgroundResource(0);
            }

            img4.setImageBitmap(bitmap4);
        }
        // Clearing the field means a later cancelled pick finds null and returns early, instead of
        // copying this picture into another slot.
        bitmap = null;

    }

    /**
     * Parses the code-request reply and shows its "msg" whatever the result. Only result "0"
     * starts the resend countdown, after cancelling any earlier timer. A JSON error is only
     * logged.
     */
    @Override
    public void authCode(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("result");
            if (result.equals("0")) {
                if (timer != null) {
                    timer.cancel();
                }
                // 60000 ms counted in 1000 ms steps, so the button label counts down the remaining
                // seconds.
                timer = new TimeCount(60000, 1000);
                timer.start();
                showToast(jsonObject.getString("msg"));
            } else {
                showToast(jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the server message first. Result "0" sends the form with the same arguments as the
     * direct path in showAuthDialog; any other result turns the submit button back on so the user
     * can retry.
     */
    @Override
    public void verifyCode(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            showToast(jsonObject.getString("msg"));
            if (jsonObject.getString("result").equals("0")) {
                model.http(apply_id, selectAddress.getText().toString().trim() + adress.getText().toString().trim(), phone.getText().toString().trim(), nation.getText().toString().trim(),
                        companyAddress.getText().toString().trim(), bitmap1, bitmap2, bitmap3, bitmap4, "0", name.getText().toString().trim(), cert.getText().toString().trim()
                        , sex);
            } else {
                sumbit.setEnabled(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the button back on that showAuthDialog turned off, so the user can try again.
     */
    @Override
    public void verifyCodeFailure(String s) {
        sumbit.setEnabled(true);
        showToast(s);
    }

    /**
     * Holds whichever two-button notice infoJudge last built; each branch's listeners dismiss it
     * through this field.
     */
    Dialog noticeDialog;
    /**
     * Set from a "0" status reply and sent with every form submit.
     */
    String apply_id;
    /**
     * Starts as "0" and is replaced by the status reply; it is forwarded to the next screen when a
     * resume is chosen.
     */
    String is_agent_apply = "0";
    String is_favour_flag;

    /**
     * Branches on the status result code. Each code other than "0" shows a non-cancelable dialog
     * whose buttons either close this screen or open BillActivity or ApplyQueryActivity and close
     * it. "0" stores the application fields and may offer to resume. Any code not listed only
     * shows the message, and the form stays open.
     */
    @Override
    public void infoJudge(ApplyCardBean bean) {
        if (bean.getResult().equals("130038")) {
            dialog = DialogUtils.noticeDialog(this, "温馨提示", "您已经办理过标准卡", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else if (bean.getResult().equals("120034")) {
            noticeDialog = DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AgentMessageActivity.this, BillActivity.class);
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
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AgentMessageActivity.this, ApplyQueryActivity.class);
                    startActivity(intent);
                    finish();
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        } else if (bean.getResult().equals("0")) {
            // Stores the handle flag from the reply under the key "hand_flag".
            SharePerenceUtils.put(this, "hand_flag", bean.getHandle_flag());
            apply_id = bean.getApply_id();
            is_agent_apply = bean.getIs_agent_flag();
            is_favour_flag = bean.getIs_favour_flag();
            // An empty apply_state does nothing more, and the form stays open.
            if (bean.getApply_state().equals("")) {

            } else {
                // an interrupted application can be resumed
                if (bean.getApply_state().equals("0") || bean.getApply_state().equals("1")) {
                    is_agent_apply = bean.getIs_agent_flag();
                    noticeDialog = DialogUtils.getNoticeDialog(this, "您上一次申领市民卡流程被中断，是否继续上一次申领流程？", "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling the resume prompt keeps the user on this form.
                            jupge_flag = 2;
                            noticeDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resume routing: state "0" opens PreferentialFunctionActivity when
                            // is_agent_apply is "0" and FaceVerifyResultActivity otherwise. State
                            // "1" with jump flag "0" opens UpPictureActiity with the favour id and
                            // message. Jump flag "1" calls model.jumpPudge without closing this
                            // screen.
                            if (bean.getApply_state().equals("0")) {
                                if (is_agent_apply.equals("0")) {
                                    Intent intent2 = new Intent(AgentMessageActivity.this, PreferentialFunctionActivity.class);
                                    intent2.putExtra("is_agent_apply", is_agent_apply);
                                    startActivity(intent2);
                                    finish();
                                } else {
                                    Intent intent = new Intent(AgentMessageActivity.this, FaceVerifyResultActivity.class);
                                    intent.putExtra("is_agent_apply", is_agent_apply);
                                    intent.putExtra("is_favour_flag", is_favour_flag);
                                    startActivity(intent);
                                    finish();
                                }

                                noticeDialog.dismiss();
                            } else if (bean.getApply_state().equals("1")) {
                                if (bean.getJumpFlag().equals("0")) {
                                    Intent intent = new Intent(AgentMessageActivity.this, UpPictureActiity.class);
                                    intent.putExtra("property_id", bean.getFavour_id());
                                    intent.putExtra("message", bean.getMessage());
                                    intent.putExtra("picture_flag","2");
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
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AgentMessageActivity.this, ApplyQueryActivity.class);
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
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();

        } else {
            showToast(bean.getMsg());

        }
    }

    /**
     * A failed status request shows the error and closes the screen, so the form is never filled
     * without a status reply.
     */
    @Override
    public void infoJudgeOnFailure(String s) {
        showToast(s);
        finish();
    }

    /**
     * Turns the button back on first, so it works again whatever the outcome. Result "0" always
     * continues to PreferentialFunctionActivity with is_agent_apply set to "0" and closes this
     * screen; any other result only shows the message.
     */
    @Override
    public void sumbitOnScuess(BaseResponly model) {
        sumbit.setEnabled(true);
        if (model.getResult().equals("0")) {
            Intent intent = new Intent(AgentMessageActivity.this, PreferentialFunctionActivity.class);
            intent.putExtra("is_agent_apply", "0");
            startActivity(intent);
            finish();
        } else {
            showToast(model.getMsg());
        }
    }

    @Override
    public void sumbitOnFauilure(String s) {
        showToast(s);
        sumbit.setEnabled(true);
    }

    /**
     * Adds "jump_flag" = "1" to the reply before parsing, so both VerifyMessageBean and the JSON
     * string passed to ApplyPayActivity carry it. On result "0" it opens the pay screen with flag
     * "2" and closes; otherwise it shows the message. A JSON error is only logged.
     */
    @Override
    public void judge(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            jsonObject.put("jump_flag", "1");
            VerifyMessageBean model = FastJsonUtils.jsonString2Bean(jsonObject.toString(), VerifyMessageBean.class);
            if (model.getResult().equals("0")) {
                Intent intent = new Intent(AgentMessageActivity.this, ApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", jsonObject.toString());
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();
            } else {
                showToast(model.getMsg());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Enable rule for submit: the name must be non-empty, nation longer than one character, the
     * address at least one character and the phone exactly 11 characters. A phone different from
     * the stored number also needs a 6-character code. Example: with a matching phone, a
     * one-letter name, a two-character nation and a one-character address, the button turns on.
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
            // Also hides the code row when the phone matches the stored number and shows it
            // otherwise, on every edit to any watched field.
            if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(AgentMessageActivity.this))) {
                relativeCode.setVisibility(View.GONE);
                if (name.getText().toString().trim().length() > 0 && nation.getText().toString().trim().length() > 1 &&
                        adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11) {
                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }

            } else {
                relativeCode.setVisibility(View.VISIBLE);
                if (name.getText().toString().trim().length() > 0 && nation.getText().toString().trim().length() > 1 &&
                        adress.getText().toString().trim().length() >= 1 && phone.getText().toString().trim().length() == 11 && authCode.getText().toString().trim().length() == 6) {

                    sumbit.setEnabled(true);
                    sumbit.setBackgroundResource(R.drawable.charge_but_select);
                }

            }

        }
    };

    /**
     * While counting, the code button cannot be clicked and shows the whole seconds left, so 42500
     * ms reads as 42. onFinish makes it clickable again and restores its colour.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            butAuthcode.setText((millisUntilFinished / 1000) + "秒后重\n新获取");
        }

    }

    /**
     * Acts only when the trimmed phone is exactly 11 characters; at any other length the code row
     * keeps its current visibility.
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
                if (phone.getText().toString().trim().equals(SharePerenceUntil.getPhone(AgentMessageActivity.this))) {
                    relativeCode.setVisibility(View.GONE);
                } else {
                    relativeCode.setVisibility(View.VISIBLE);
                }

            }
        }


    };

    private void reSetSex() {


    }

    /**
     * Cancels the countdown so no tick updates the button after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
