/*
 * Ties an open SenseCamera to this view's drawing surface. Preview can begin from either side. If
 * the surface already exists, start begins the preview; if not, surfaceCreated begins it once the
 * surface appears, so start may be called before or after the surface is ready. mSurfaceAvailable
 * tracks the surface, and mCamera is null whenever no camera is held.
 */
package com.solrofen.nannsmk.function.auth.creamview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Preview surface of the liveness screen. start opens the SenseCamera (a failure goes to the
 * listener) and shows its preview as soon as the surface exists; stop and release end both.
 */
public class SenseCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface CameraListener {
        void onOpenFailure(Exception exc);
    }

    private SenseCamera mCamera;
    private boolean mSurfaceAvailable;
    private CameraListener mListener;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself as the callback is what lets surface creation and destruction start
        // and stop the preview.
        getHolder().addCallback(this);
    }

    public void start(SenseCamera camera, CameraListener listener) {
        mCamera = camera;
        mListener = listener;
        try {
            camera.open();
            if (mSurfaceAvailable) {
                camera.startPreview(getHolder());
            }
        } catch (Exception e) {
            camera.release();
            // Clearing the field after release keeps stop, release and a later surfaceCreated from
            // using the released camera.
            mCamera = null;
            if (listener != null) {
                listener.onOpenFailure(e);
            }
        }
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void release() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceAvailable = true;
        if (mCamera != null) {
            try {
                mCamera.startPreview(holder);
            } catch (Exception e) {
                e.printStackTrace();
                mCamera.release();
                mCamera = null;
                if (mListener != null) {
                    mListener.onOpenFailure(e);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceAvailable = false;
        // Only the preview stops here; the camera stays open and held, so a new surface restarts
        // the preview in surfaceCreated.
        stop();
    }
}
