package com.solrofen.nannsmk.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera helpers of the photo screens: preview orientation for the screen's rotation, and picking
 * the supported preview / picture size that fits a surface or screen best. Camera sizes are
 * landscape (width >= height), so portrait sizes are compared with their sides swapped.
 */
public class CameraUtil {
    private static final CameraUtil INSTANCE = new CameraUtil();

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    /** Turns the preview so it stands upright for the activity's current rotation. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360; // the front preview is mirrored
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /** The preview size whose shape is nearest the surface's; among those, the nearest in width. */
    public Camera.Size getCloselyPreSize(int surfaceWidth, int surfaceHeight, List<Camera.Size> sizes) {
        int longSide = Math.max(surfaceWidth, surfaceHeight);
        float ratio = (float) longSide / Math.min(surfaceWidth, surfaceHeight);
        Camera.Size best = null;
        float bestScore = 0;
        for (Camera.Size size : sizes) {
            // A shape difference of 0.01 outweighs 100 pixels of width.
            float score = Math.abs((float) size.width / size.height - ratio) * 10000 + Math.abs(size.width - longSide);
            if (best == null || score < bestScore) {
                best = size;
                bestScore = score;
            }
        }
        return best;
    }

    /** The largest picture size of the screen's shape (height / width), else the largest one. */
    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, int screenHeight, int screenWidth) {
        float ratio = (float) Math.max(screenHeight, screenWidth) / Math.min(screenHeight, screenWidth);
        Camera.Size best = null, largest = null;
        for (Camera.Size size : sizes) {
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            if (Math.abs((float) size.width / size.height - ratio) <= 0.05f
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }
}
