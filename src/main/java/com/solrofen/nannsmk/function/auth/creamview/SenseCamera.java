package com.solrofen.nannsmk.function.auth.creamview;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.solrofen.nannsmk.utils.CameraUtil;

import java.io.IOException;

/**
 * The liveness screen's camera: the first camera facing the requested way (else camera 0), set to
 * the requested NV21 preview size, with the preview-frame callback kept across open/release.
 * SenseCameraPreview opens it and shows its preview.
 */
public class SenseCamera {
    private final Activity mActivity;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mMirror;
    private int mPreviewWidth = 640;
    private int mPreviewHeight = 480;
    private int mCameraId;
    private Camera mCamera;
    private Camera.PreviewCallback mPreviewCallback;

    private SenseCamera(Activity activity) {
        mActivity = activity;
    }

    public static class Builder {
        private final SenseCamera mSenseCamera;

        public Builder(Activity activity) {
            mSenseCamera = new SenseCamera(activity);
        }

        /** A Camera.CameraInfo facing (0 back, 1 front). */
        public Builder setFacing(int facing) {
            mSenseCamera.mFacing = facing;
            return this;
        }

        public Builder setMirror(boolean mirror) {
            mSenseCamera.mMirror = mirror;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mSenseCamera.mPreviewWidth = width;
            mSenseCamera.mPreviewHeight = height;
            return this;
        }

        public SenseCamera build() {
            return mSenseCamera;
        }
    }

    /** Frames go to callback from now on, also after a later open. */
    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    /** Opens the camera; throws when it cannot be had. */
    void open() {
        if (mCamera != null) {
            return;
        }
        mCameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                mCameraId = i;
            }
        }
        Camera camera = Camera.open(mCameraId);
        if (camera == null) {
            throw new RuntimeException("camera " + mCameraId + " not available");
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            camera.setParameters(parameters);
            camera.setPreviewCallback(mPreviewCallback);
        } catch (RuntimeException e) {
            camera.release();
            throw e;
        }
        mCamera = camera;
    }

    /** Shows the preview on holder's surface, turned to the screen's orientation. */
    void startPreview(SurfaceHolder holder) throws IOException {
        if (mCamera != null) {
            mCamera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(mActivity, mCameraId, mCamera);
            mCamera.startPreview();
        }
    }

    void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    void release() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }
}
