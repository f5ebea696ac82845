/*
 * Runs face-based identity checking for the name and certificate number passed in the intent. A
 * submit click asks for camera permission; once it is granted, a liveness-detection activity
 * starts with settings read from PreferenceUtil. On a successful result the captured bitmap is
 * fetched by key, recompressed to a JPEG file, Base64-encoded and sent through
 * FaceVerifyModel.AuthFace; a successful face check then triggers model.certTureName, whose
 * success stores the name and number in preferences and moves on to TureName3Activity. The
 * mInterrupt flag carries a user interruption from onActivityResult to onResume so that a toast
 * appears once.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.buscode.activity.PreferenceUtil;
import com.solrofen.nannsmk.function.auth.creamview.SilentLivenessActivity;
import com.solrofen.nannsmk.function.auth.model.FaceVerifyModel;
import com.solrofen.nannsmk.function.auth.type.LivenessDetectionConfiguration;
import com.solrofen.nannsmk.function.auth.view.FaceVerifyView;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.solraLin.androidsm2.util.IdentityAuthManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FaceVerifyActivity extends BaseActivity implements FaceVerifyView {
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";
    private String buinessCode = "10003";
    private IdentityAuthManager manager;

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.sumbit)
    Button sumbit;


    String user_name;
    String cert;
    String cert_type;

    /**
     * Keys under which onActivityResult copies the liveness screen's result values back into the
     * returned intent.
     */
    public static final String ARG_SDK_RESULT_CODE = "arg_sdk_result_code";
    public static final String ARG_CLOUD_INGTERNAL_CODE = "arg_cloud_internal_code";
    public static final String ARG_CLOUD_INTERNAL_MESSAGE = "arg_cloud_internal_message";
    /**
     * Set only when the liveness screen reports CANCEL_INITIATIVE; read and cleared in onResume.
     */
    private boolean mInterrupt;
    final String EXTRA_RESULT_CODE = "extra_result_code";

    @Override
    protected void init() {
        // PreferenceUtil is initialised before anything reads its settings, which the permission
        // callback later does when it builds the liveness configuration.
        PreferenceUtil.init(this);
        manager = new IdentityAuthManager(this, IdentityAuthManager.businessCode);
        toolBar.setTitle("人脸识别");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);

        // These intent values are the ones later sent for face checking and stored on success; a
        // missing extra leaves its field null.
        user_name = getIntent().getStringExtra("name");
        cert = getIntent().getStringExtra("cert");
        cert_type = getIntent().getStringExtra("cert_type");

        // The model reports back through this activity's FaceVerifyView callbacks, which chain the
        // face check into the name-and-certificate check.
        model = new FaceVerifyModel(FaceVerifyActivity.this, FaceVerifyActivity.this);
    }

    FaceVerifyModel model;

    @OnClick(R.id.sumbit)
    public void onViewClicked() {
        judgePermission();
    }

    @Override
    public void faceVerifyOnScuess(BaseResponly response) {
        // Marks the user as verified in preferences before moving on, and finish removes this
        // screen from the back stack.
        SharePerenceUntil.setCertNO(this, cert);
        SharePerenceUntil.setName(this, user_name);
        SharePerenceUntil.setVerify(this, "1");
        Intent intent = new Intent(this, TureName3Activity.class);
        intent.putExtra("verify_way", "02");
        startActivity(intent);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the toast so the interruption message appears only on the first resume
        // after it.
        if (mInterrupt) {
            mInterrupt = false;
            ToastUtil.show(this, getString(R.string.error_detection_canceled));
        }
    }

    @Override
    public void faceVerifyOnFailure(String message) {
        showToast(message);

    }

    @Override
    public void faceAuthScuess(BaseResponly response) {
        // The loading dialog opened in onActivityResult closes here, and the second step, checking
        // the name against the certificate number, starts with the same values read in init.
        closeLoadDialog();
        model.certTureName(user_name, cert);
    }

    @Override
    public void faceAuthFailure(String message) {
        closeLoadDialog();
        showToast(message);


    }

    /**
     * 判断相机权限
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Every setting comes from PreferenceUtil, so the detection thresholds and toggles are
            // whatever the preferences hold at launch time; the result comes back to
            // onActivityResult.
            PermissionsUtils.getInstance().dismissDialog();
            Intent intent = new Intent(FaceVerifyActivity.this, SilentLivenessActivity.class);
            intent.putExtra("extra_liveness_detect_configuration", new LivenessDetectionConfiguration()
                            .setLivenessThreshold(PreferenceUtil.getLivenessThreshold())
                            .setMinDuration(PreferenceUtil.getMinDuration())
                            .setMinFrames(PreferenceUtil.getMinFrameNumbers())
                            .setOcclusionEnable(PreferenceUtil.isOcclusionEnable())
                            .setBrownEnable(PreferenceUtil.isBrownOcclusionEnable())
                            .setQualityEnable(PreferenceUtil.isQualityDetectEnable())
                            .setBlurryEnable(PreferenceUtil.isBlurryFilterEnable())
                            .setBlurryThreshold(PreferenceUtil.getBlurryFilterThreshold())
                            .setIlluminationEnable(PreferenceUtil.isIlluminationFilter())
                            .setLowLightThreshold(PreferenceUtil.getLowLightThreshold())
                            .setHighLightThreshold(PreferenceUtil.getHighLightThreshold())
                            .setDetectTimeout(PreferenceUtil.getDetectTimeoutLimit())
                            .setFaceFarRate(PreferenceUtil.getFaceFarRate())
                            .setFaceCloseRate(PreferenceUtil.getFaceCloseRate())
                            .setEyeOpenEnable(PreferenceUtil.isEyeOpenEnable())
                            .setEyeOpenThreshold(PreferenceUtil.getEyeOpenThreshold())
                            .setFailToRebeginEnable(PreferenceUtil.isRebeginEnable())
            );
            FaceVerifyActivity.this.startActivityForResult(intent, 0);
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            showToast("您已禁止调用相机的相关权限，如需要使用请前往手机设置");
        }
    };

    private void judgePermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        // The outcome reaches the callbacks above only because onRequestPermissionsResult forwards
        // it to PermissionsUtils.
        PermissionsUtils.getInstance().chekPermissions2("申请相机权限为了帮助您进行活体检测", "相机权限说明", this, permissions, permissionsResult, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Writes the bitmap as JPEG under the app's external pictures folder, named by the current
     * time in milliseconds, aiming for at most 20 KB. Returns null if the folder or file cannot be
     * written.
     */
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个输出流
        image.compress(Bitmap.CompressFormat.JPEG, 40, baos);//压缩为jpeg，压缩品质40，输出到baos中
        int options = 90;//压缩度
        // Trace: if quality 40 gives, say, 35 KB, the loop re-encodes at 90, then 80, and so on
        // down to 0, stopping at the first result of 20 KB or less; after the quality-0 attempt
        // options becomes -10 and the loop ends whatever the size.
        while (baos.size() > 20 * 1024 && options >= 0) {//当输出到baos中的压缩图Size>20k时执行
            baos.reset();//为输出到baos中的压缩前清空
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//重新压缩，压缩品质为options
            options -= 10;//压缩下一次一10的幅度递减
        }
        File imagePathDir = null;

        String imgePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/qcjrHuaXia/";
        try {
            File imagePaths = new File(imgePath);
            if (!imagePaths.exists()) {
                imagePaths.mkdirs();
            }
            String filename = System.currentTimeMillis() + "";
            imagePathDir = new File(imgePath, filename + ".jpg");

            // The stream is closed in finally so a failed write still releases the file; any IO
            // failure makes the method return null.
            FileOutputStream fos = new FileOutputStream(imagePathDir);
            try {
                baos.writeTo(fos);//将bytes的流写入文件
                fos.flush();//立即保存数据到文件
            } finally {
                fos.close();//关闭流
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imagePathDir = null;
        } catch (IOException e) {
            e.printStackTrace();
            imagePathDir = null;
        }
        return imagePathDir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code alone; the request code is not checked.
        switch (resultCode) {
            case Activity.RESULT_OK: //成功
                mInterrupt = false;
                if (data != null) {
                    // An inner-error flag from the liveness screen skips the upload entirely, with
                    // no toast.
                    if (!data.getBooleanExtra("result_deal_error_inner", false)) {
                        data.putExtra(EXTRA_RESULT_CODE, resultCode);
                        data.putExtra(ARG_SDK_RESULT_CODE, data.getStringExtra("result_sdk_error_code"));
                        data.putExtra(ARG_CLOUD_INGTERNAL_CODE, data.getIntExtra("result_cloud_internal_error", 0));
                        data.putExtra(ARG_CLOUD_INTERNAL_MESSAGE, data.getStringExtra("result_cloud_internal_message"));
                        // The image travels by a key into SimpleImageStore, not inside the intent.
                        final Bitmap bitmap = SimpleImageStore.getInstance().get(data.getStringExtra("result_image_key"));
                        showLoadDialog(this, "正在识别中...");
                        File imageFile = compressImage(bitmap);
                        // break leaves the switch, so no upload happens when the file could not be
                        // saved.
                        if (imageFile == null) {
                            closeLoadDialog();
                            showToast("图片保存失败，请重试");
                            break;
                        }
                        model.AuthFace(user_name, cert, fileToBase64(imageFile));
                    }
                }
                break;

            case Activity.RESULT_CANCELED: //取消
                mInterrupt = false;
                break;

            case SilentLivenessActivity.CANCEL_INITIATIVE: //中断
                // Only this interruption code leads to the cancellation toast in onResume; an
                // ordinary cancel just clears the flag.
                mInterrupt = true;
                break;
        }
    }

    //Base64上传
    public static String fileToBase64(File file) {
        // Sizes the buffer from available() and encodes only the bytes the single read returned;
        // DEFAULT encoding wraps the output into lines. Any IO failure returns null.
        String base64 = null;
        FileInputStream in = null;
        try {

            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = android.util.Base64.encodeToString(bytes, 0, length, android.util.Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * Maps liveness error codes to toast messages; several codes share one message, such as 8, 17
     * and 18, and unlisted codes show a generic unknown-error text.
     */
    private void showErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                showToast("活体检测已取消");
                break;

            case 2:
            case 3:
                showToast("权限检测失败，请检查应用权限设置");
                break;

            case 4:
                showToast("授权文件不存在");
                break;

            case 5:
                showToast("错误的方法状态调用");
                break;

            case 6:
                showToast("授权文件过期");
                break;

            case 7:
                showToast("绑定包名错误");
                break;

            case 8:
            case 17:
            case 18:
                showToast("未通过授权验证");
                break;

            case 9:
                showToast("检测超时，请重试一次");
                break;

            case 10:
                showToast("模型文件错误");
                break;

            case 11:
                showToast("模型文件不存在");
                break;

            case 14:
                showToast("服务器访问错误");
                break;

            case 15:
                showToast("未通过活体检测");
                break;

            case 20:
                showToast("网络连接超时，请查看网络设置，重试一次");
                break;

            case 21:
                showToast("参数设置不合法");
                break;

            default:
                showToast("未知错误");
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_faceverify;
    }
}
