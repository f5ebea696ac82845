package com.solrofen.nannsmk.function.auth.creamview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.auth.ui.SimpleImageStore;
import com.sensetime.senseid.sdk.liveness.silent.CloudInfo;
import com.sensetime.senseid.sdk.liveness.silent.LivenessResult;
import com.sensetime.senseid.sdk.liveness.silent.OnAdvancedLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;

/**
 * Silent liveness screen started by FaceVerifyActivity. The base class sets up the camera and the
 * model files; this screen hands them to the liveness SDK, feeds it the preview frames (NV21 at the
 * camera's preview size) and, when the SDK reports a live face, returns RESULT_OK with the key
 * under which the last frame fed is kept in SimpleImageStore. A failure shows the SDK's reason and
 * either offers a retry (failToRebegin) or ends as a cancel (result 257).
 */
public class SilentLivenessActivity extends AbstractSilentLivenessActivity implements OnAdvancedLivenessListener {

    /** The last whole frame given to the SDK; it becomes the returned image. */
    private byte[] mFrame;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            startDetection();
        }
    }

    private void startDetection() {
        File dir = new File(getFilesDir(), "assets");
        SilentLivenessApi.init(this, new File(dir, LICENSE_FILE_NAME).getAbsolutePath(),
                new File(dir, DETECTION_MODEL_FILE_NAME).getAbsolutePath(),
                new File(dir, ALIGNMENT_MODEL_FILE_NAME).getAbsolutePath(),
                new File(dir, QUALITY_MODEL_FILE_NAME).getAbsolutePath(),
                new File(dir, FRAME_SELECTOR_MODEL_FILE_NAME).getAbsolutePath(), this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = mSenseCamera.getPreviewWidth(), height = mSenseCamera.getPreviewHeight();
        // Frames of another size than the preview's are not whole NV21 images and are skipped.
        if (!mStartInputData || data == null || data.length < width * height * 3 / 2) {
            return;
        }
        mFrame = data;
        SilentLivenessApi.inputData(data, width, height);
    }

    @Override
    public void onInitialized() {
        mStartInputData = true;
    }

    @Override
    public void onSuccess(LivenessResult result, CloudInfo cloudInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStartInputData = false;
                if (mFrame == null || isFinishing()) {
                    return;
                }
                String key = "liveness_" + System.currentTimeMillis();
                SimpleImageStore.getInstance().put(key, toBitmap(mFrame, mSenseCamera.getPreviewWidth(), mSenseCamera.getPreviewHeight()));
                Intent intent = new Intent();
                intent.putExtra(RESULT_IMAGE_KEY, key);
                intent.putExtra(RESULT_SDK_ERROR_CODE, ResultCode.OK.name());
                mIsCanceled = false;
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onFailure(final LivenessResult result, CloudInfo cloudInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStartInputData = false;
                String notice = getErrorNotice(result.resultCode);
                if (mLivenessConfiguration.isFailToRebeginEnable()) {
                    showResultDialog(result.resultCode, notice != null ? notice : getString(R.string.common_silent_error_interactive_detection_fail));
                } else {
                    showError(notice);
                    exitLivenessDetection(result.resultCode);
                }
            }
        });
    }

    @Override
    void reBegin(ResultCode resultCode) {
        dismissDialog();
        SilentLivenessApi.release();
        mFrame = null;
        startDetection();
    }

    /** NV21 (Y plane, then interleaved V/U at half resolution) to an ARGB bitmap. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = nv21[j * width + i] & 0xff;
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(y + 1.402f * v), g = clamp(y - 0.344f * u - 0.714f * v), b = clamp(y + 1.772f * u);
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
