/*
 * Base screen for silent face liveness detection with the SenseTime SenseID SDK. onCreate checks
 * the camera permission, reads a LivenessDetectionConfiguration from the intent, builds a mirrored
 * front-camera SenseCamera and copies the license and model files from the APK assets into
 * files/assets. onResume starts the preview and routes frames to this activity's
 * Camera.PreviewCallback, which a concrete subclass implements along with reBegin. onPause
 * releases the SDK and the camera and finishes the activity, so one run lasts one foreground
 * session. The results set here are 2 for a missing permission, 3 for a camera that fails to open,
 * and CANCEL_INITIATIVE, and a retry or back dialog shows messages mapped from ResultCode.
 */
package com.solrofen.nannsmk.function.auth.creamview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.auth.type.LivenessDetectionConfiguration;
import com.solrofen.nannsmk.function.auth.ui.ToastUtil;
import com.solrofen.nannsmk.function.auth.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

abstract class AbstractSilentLivenessActivity extends Activity implements Camera.PreviewCallback {

    /**
     * onCreate copies each of these six asset names to files/assets under the same name.
     */
    protected static final String ALIGNMENT_MODEL_FILE_NAME = "M_Align_occlusion.model";

    protected static final String ANTI_SPOOFING_MODEL_FILE_NAME = "M_Liveness_Antispoofing.model";

    protected static final String DETECTION_MODEL_FILE_NAME = "M_Detect_Hunter_SmallFace.model";

    protected static final String FRAME_SELECTOR_MODEL_FILE_NAME = "M_Liveness_Cnn_half.model";

    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Silent.lic";

    protected static final String QUALITY_MODEL_FILE_NAME = "M_Face_Quality.model";

    /**
     * Result code for a cancel. exitLivenessDetection sets it, and so does onPause while
     * mIsCanceled is still true.
     */
    public static final int CANCEL_INITIATIVE = 257;

    /**
     * Intent extra under which the caller passes a LivenessDetectionConfiguration parcelable; when
     * it is absent, a default configuration is used.
     */
    public static final String EXTRA_LIVENESS_DETECT_CONFIGURATION = "extra_liveness_detect_configuration";

    /**
     * Result extra keys for the caller. Of these, this class writes only
     * "result_deal_error_inner", as a literal equal to RESULT_DEAL_ERROR_INNER.
     */
    public static final String RESULT_CLOUD_INTERNAL_ERROR = "result_cloud_internal_error";

    public static final String RESULT_CLOUD_INTERNAL_MESSAGE = "result_cloud_internal_message";

    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";

    public static final String RESULT_IMAGE_CROP_KEY = "result_image_crop_key";

    public static final String RESULT_IMAGE_KEY = "result_image_key";

    public static final String RESULT_INFO = "result_info";

    public static final String RESULT_SDK_ERROR_CODE = "result_sdk_error_code";

    protected LivenessDetectionConfiguration mLivenessConfiguration;

    protected AlertDialog mResultDialog;

    protected SenseCamera mSenseCamera;

    protected View mLoadingView = null;

    protected TextView mTipsView = null;

    protected AbstractOverlayView mOverlayView = null;

    protected SenseCameraPreview mCameraPreviewView = null;

    /**
     * Reset to false in onPause; this class never sets it to true.
     */
    protected boolean mStartInputData = false;

    /**
     * Starts as true, so leaving the screen by any route that has not cleared it reports
     * CANCEL_INITIATIVE from onPause.
     */
    protected boolean mIsCanceled = true;

    /**
     * Called with the dialog's ResultCode when the user presses the rebegin button in the result
     * dialog.
     */
    abstract void reBegin(ResultCode resultCode);

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes the status bar transparent and drawn by the app, and lays the content out
        // underneath it with stable insets.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Without camera permission, the activity sets result 2 with the error-inner flag and
        // finishes before setContentView. Calling finish() inside onCreate skips onResume and
        // onPause, so the view fields that are still null are never touched.
        if (!checkPermission("android.permission.CAMERA")) {
            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", true);
            // The toast is posted through runOnUiThread, so it still appears while the activity
            // finishes.
            showError(getString(R.string.common_silent_no_permissions));
            setResult(2, intent);
            finish();
            return;
        }
        setContentView(R.layout.common_activity_liveness_silent);
        // A missing extra falls back to a default configuration, so mLivenessConfiguration is
        // non-null after onCreate.
        LivenessDetectionConfiguration livenessDetectionConfiguration = (LivenessDetectionConfiguration) getIntent().getParcelableExtra(EXTRA_LIVENESS_DETECT_CONFIGURATION);
        this.mLivenessConfiguration = livenessDetectionConfiguration;
        if (livenessDetectionConfiguration == null) {
            this.mLivenessConfiguration = new LivenessDetectionConfiguration();
        }

        this.mTipsView = findViewById(R.id.tips);
        this.mLoadingView = findViewById(R.id.img_loading);
        this.mTipsView.setText(R.string.common_tracking_missed);
        this.mOverlayView = findViewById(R.id.overlay_silent);
        this.mCameraPreviewView = findViewById(R.id.camera_preview);
        // Requests a 640x480 preview from the front camera, mirrored.
        this.mSenseCamera = new SenseCamera.Builder(this).setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT).setMirror(true).setRequestedPreviewSize(640, 480).build();
        // Copy the license and model files from assets into internal storage
        File file = new File(getFilesDir(), "assets");
        // The copies run on the main thread on every create and replace any earlier copy. A copy
        // that fails is not reported here.
        copyAssetsToFile(this, LICENSE_FILE_NAME, new File(file, LICENSE_FILE_NAME).getAbsolutePath());
        copyAssetsToFile(this, DETECTION_MODEL_FILE_NAME, new File(file, DETECTION_MODEL_FILE_NAME).getAbsolutePath());
        copyAssetsToFile(this, ALIGNMENT_MODEL_FILE_NAME, new File(file, ALIGNMENT_MODEL_FILE_NAME).getAbsolutePath());
        copyAssetsToFile(this, QUALITY_MODEL_FILE_NAME, new File(file, QUALITY_MODEL_FILE_NAME).getAbsolutePath());
        copyAssetsToFile(this, FRAME_SELECTOR_MODEL_FILE_NAME, new File(file, FRAME_SELECTOR_MODEL_FILE_NAME).getAbsolutePath());
        copyAssetsToFile(this, ANTI_SPOOFING_MODEL_FILE_NAME, new File(file, ANTI_SPOOFING_MODEL_FILE_NAME).getAbsolutePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the camera fails to open, the listener sets result 3 with the error-inner flag, shows
        // a toast and finishes unless the activity is already finishing.
        this.mCameraPreviewView.start(this.mSenseCamera, new SenseCameraPreview.CameraListener() {
            @Override
            public void onOpenFailure(Exception exc) {
                Intent intent = new Intent();
                intent.putExtra("result_deal_error_inner", true);
                setResult(3, intent);
                showError(getString(R.string.common_silent_error_camera_init_fail));
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // Preview frames go to this activity's onPreviewFrame, which the subclass supplies.
        this.mSenseCamera.setOnPreviewFrameCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Input is stopped and the loading animation hidden before the SDK is released and the
        // camera stopped and released.
        this.mStartInputData = false;
        if (this.mLoadingView != null) {
            this.mLoadingView.clearAnimation();
            this.mLoadingView.setVisibility(View.GONE);
        }
        SilentLivenessApi.release();
        this.mCameraPreviewView.stop();
        this.mCameraPreviewView.release();
        // Clearing the flag after setting the result stops a later pause from setting it again.
        if (this.mIsCanceled) {
            this.mIsCanceled = false;
            setResult(CANCEL_INITIATIVE);
        }
        // Pausing always ends the activity; getting back to this screen needs a new launch.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the result dialog and drops it, so it does not outlive the activity's window.
        dismissDialog();
    }

    /**
     * Returns true only when every named permission is granted.
     * Null or no names count as granted.
     */
    protected boolean checkPermission(String... permissions) {
        if (permissions != null && permissions.length >= 1) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Posts the toast to the UI thread, so callers on camera or SDK threads can use it. Null or
     * empty messages are skipped, which covers the null that getErrorNotice returns for unmapped
     * codes.
     */
    protected void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(AbstractSilentLivenessActivity.this, message);
                }
            }
        });
    }

    /**
     * Maps an SDK ResultCode to a string resource. STID_E_DETECT_FAIL and STID_E_HACK share one
     * message; for example, STID_E_MODEL_EXPIRE gives the model-expired text. Any code that is not
     * listed returns null.
     */
    protected String getErrorNotice(ResultCode resultCode) {
        switch (resultCode) {
            case STID_E_CALL_API_IN_WRONG_STATE:
                return getResources().getString(R.string.common_silent_error_wrong_state);
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                return getResources().getString(R.string.common_silent_error_capability_not_support);
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return getResources().getString(R.string.common_silent_error_platform_not_support);
            case STID_E_LICENSE_INVALID:
                return getResources().getString(R.string.common_silent_error_check_license_fail);
            case STID_E_MODEL_INVALID:
                return getResources().getString(R.string.common_silent_error_check_model_fail);
            case STID_E_MODEL_EXPIRE:
                return getResources().getString(R.string.common_silent_error_model_expire);
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return getResources().getString(R.string.common_silent_error_license_file_not_found);
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return getResources().getString(R.string.common_silent_error_license_package_name_mismatch);
            case STID_E_LICENSE_EXPIRE:
                return getResources().getString(R.string.common_silent_error_license_expire);
            case STID_E_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.common_silent_error_model_file_not_found);
            case STID_E_TIMEOUT:
                return getResources().getString(R.string.common_silent_error_error_time_out);
            case STID_E_SERVER_ACCESS:
                return getResources().getString(R.string.common_silent_error_error_server);
            case STID_E_CHECK_CONFIG_FAIL:
                return getResources().getString(R.string.common_silent_error_check_config_fail);
            case STID_E_NOFACE_DETECTED:
                return getResources().getString(R.string.common_silent_error_action_over);
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
                return getResources().getString(R.string.common_silent_error_interactive_detection_fail);
            case STID_E_SERVER_TIMEOUT:
                return getResources().getString(R.string.common_silent_error_server_timeout);
            case STID_E_FACE_COVERED:
                return getResources().getString(R.string.common_silent_error_face_covered);
            case STID_E_INVALID_ARGUMENTS:
                return getResources().getString(R.string.common_silent_error_invalid_arguments);
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.common_silent_error_detection_model_not_found);
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.common_silent_error_alignment_model_not_found);
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.common_silent_error_frame_select_model_not_found);
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.common_silent_error_anti_spoofing_model_not_found);
            case STID_E_UNSAFE_ENVIRONMENT:
                return getResources().getString(R.string.common_silent_error_unsafe);
            case STID_E_SIGN_FAILED:
                return getResources().getString(R.string.common_silent_error_sign_fail);
            case STID_E_UNTRUSTED_RESULT:
                return getResources().getString(R.string.common_silent_error_untrusted_result);
            default:
                return null;
        }
    }

    /**
     * Copies the asset assetName to filePath, replacing an existing file. A null context, an
     * empty name, an old file that cannot be deleted, or a parent directory that cannot be
     * created makes it return without copying. IO errors are only logged.
     */
    private void copyAssetsToFile(Context context, String assetName, String filePath) {
        if (context != null && !TextUtils.isEmpty(assetName) && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (!file.delete()) {
                    return;
                }
            } else {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                    return;
                }
            }
            try (InputStream input = context.getApplicationContext().getAssets().open(assetName);
                 FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read = input.read(buffer);
                while (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                    read = input.read(buffer);
                }
                input.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file is deleted, so a failed copy leaves no truncated file at
                // filePath.
                file.delete();
            }
        }
    }

    /**
     * The dialog is built only while mResultDialog is null, so the message and resultCode from
     * that first call stay in use until dismissDialog clears it. The dialog cannot be cancelled,
     * so the user must choose rebegin, which calls reBegin, or back, which calls
     * exitLivenessDetection.
     */
    protected void showResultDialog(final ResultCode resultCode, String message) {
        if (this.mResultDialog == null) {
            this.mResultDialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.common_silent_label_rebegin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    reBegin(resultCode);
                }
            }).setNegativeButton(R.string.common_silent_label_back, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    exitLivenessDetection(resultCode);
                }
            }).setCancelable(false).create();
        }
        // Skips show() when the dialog is already visible, so repeated calls do not stack dialogs.
        if (!this.mResultDialog.isShowing()) {
            this.mResultDialog.show();
        }
    }

    /**
     * Marks the exit as a cancel and sets CANCEL_INITIATIVE before finishing. resultCode is not used
     * here.
     */
    protected void exitLivenessDetection(ResultCode resultCode) {
        // With the flag set, the onPause that follows finish() sets CANCEL_INITIATIVE again and
        // then clears the flag.
        this.mIsCanceled = true;
        setResult(CANCEL_INITIATIVE);
        finish();
    }

    protected void dismissDialog() {
        if (this.mResultDialog != null) {
            if (this.mResultDialog.isShowing()) {
                this.mResultDialog.dismiss();
            }
            // Setting the field to null makes the next showResultDialog build a new dialog with
            // the new message and code.
            this.mResultDialog = null;
        }
    }
}
