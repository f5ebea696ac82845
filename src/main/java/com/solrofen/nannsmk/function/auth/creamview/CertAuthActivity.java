/*
 * Takes a photo with the back camera on a SurfaceView and sends it through CertAuthModel, which
 * reports back through the CertAuthView callbacks. onResume opens the camera, and onPause and
 * onDestroy release it. Preview starts from onResume when a holder exists and from the
 * SurfaceHolder callbacks, and setupCamera picks the preview and picture sizes each time. Pressing
 * the next button disables it and takes a picture; a worker thread decodes the JPEG, then
 * compresses it, Base64-encodes it and sends it, and also saves a PNG copy. If decoding fails or
 * the model reports a failure, resetCapture restarts the preview and re-enables the button, but on
 * success the button stays disabled.
 */
package com.solrofen.nannsmk.function.auth.creamview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.auth.model.CertAuthModel;
import com.solrofen.nannsmk.function.auth.view.CertAuthView;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.CameraUtil;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CertAuthActivity extends BaseActivity implements SurfaceHolder.Callback, CertAuthView {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.sv_face)
    SurfaceView svFace;
    @BindView(R.id.btn_next)
    Button btnNext;
    CertAuthModel model;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private CameraUtil cameraInstance ;
    private int screenWidth,screenHeight,picWidth,picHeight;
    /**
     * Defaults that setupCamera uses until surfaceChanged reports the real surface size.
     */
    private int surfaceWidth = 480, surfaceHeight = 720;
    /**
     * Set to true when preview starts and to false once a picture arrives.
     */
    private boolean isView = true ;
    /**
     * Back-camera id, used both to open the camera and to set its display orientation.
     */
    private int 	mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected void init() {
        toolBar.setTitle("身份证");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        mHolder = svFace.getHolder();//取得holder
        mHolder.addCallback(this);

        // Shared CameraUtil that supplies size selection and display orientation.
        cameraInstance = CameraUtil.getInstance();

        //获取屏幕的宽高
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        model = new CertAuthModel(this,this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_auth;
    }

    /**
     * 相机打开
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // startPreview returns at once if no camera is held yet.
        startPreview(mCamera,holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stores the new surface size so setupCamera picks a preview size close to it.
        surfaceWidth = width;
        surfaceHeight = height;
        if (mCamera != null) mCamera.stopPreview();//停止预览
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A camera is opened only when none is held. In this class only releaseCamera, called from
        // onPause and onDestroy, gives it up.
        if(mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    /**
     * Activity销毁，释放camera
     * */
    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
    /**
     * 拍照
     * */
    private void takePhoto(){
        // These parameters are changed on a local copy only.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setPreviewSize(800, 400);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        // Only the JPEG callback is given, with null shutter and raw callbacks. takePicture stops
        // the preview, and resetCapture restarts it after a failure.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(final byte[] data, Camera camera1) {
                isView = false ;
                // Decoding and encoding run on a new thread, off the UI thread. Throwable is
                // caught, so an OutOfMemoryError from decoding also restores the preview.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            Bitmap bitmapTaken = BitmapFactory.decodeByteArray(data, 0, data.length);
                            // The bitmap is compressed twice, once for the upload and once for the
                            // saved file.
                            model.AuthFace(BitmapUtils.bitmapToBase64(BitmapUtils.compressImage2(bitmapTaken, 1024)));
                            savebitmap(BitmapUtils.compressImage2(bitmapTaken, 1024));
                            // The original bitmap is recycled only after both compressed copies
                            // are made.
                            if( !bitmapTaken.isRecycled() ){
                                bitmapTaken.recycle();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            showShortToast(e.toString());
                            resetCapture();
                        }
                    }
                }).start();
            }
        });
    }
    private void savebitmap(Bitmap bitmap){
        // Always overwrites the same mfw.png file in the app's external pictures directory.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/mfw.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            showShortToast("写入成功！目录"+getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/mfw.png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showShortToast(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            showShortToast(e.getMessage());
        }
    }

    // savebitmap runs on a worker thread, so toasts are posted to the UI thread
    private void showShortToast(final String text){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CertAuthActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the UI thread, restarting the preview that takePicture stopped and re-enabling the
     * capture button.
     */
    private void resetCapture(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPreview(mCamera, mHolder);
                btnNext.setEnabled(true);
            }
        });
    }
    /**
     * 开启预览
     *
     * */
    private void startPreview(Camera camera,SurfaceHolder holder){
        // A null camera, as when Camera.open failed, makes this a no-op.
        if (camera == null) return;
        try {
            // Parameters are applied before the display is attached and the preview started. An
            // IOException from setPreviewDisplay is only logged, and isView stays unchanged.
            setupCamera(camera);
            camera.setPreviewDisplay(holder);
            cameraInstance.setCameraDisplayOrientation(this, mCameraId, camera);
            camera.startPreview();
            isView = true ;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置相机的参数
     *
     * @param camera
     */
    private void setupCamera(Camera camera) {

        Camera.Parameters parameters = camera.getParameters();
        // 选择合适的预览尺寸
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // Picks the supported preview size closest to the current surface size.
        Camera.Size preSize = cameraInstance.getCloselyPreSize(surfaceWidth, surfaceHeight, sizeList);
        LogUtils.e("人脸预览尺寸  width=="+preSize.width+"  height=="+preSize.height);
        parameters.setPreviewSize(preSize.width, preSize.height);
        // Passes the screen height before the width when choosing the picture size.
        Camera.Size pictrueSize= cameraInstance.getPropPictureSize(parameters.getSupportedPictureSizes(), screenHeight, screenWidth);
        parameters.setPictureSize(pictrueSize.width, pictrueSize.height);
        camera.setParameters(parameters);
        picWidth = pictrueSize.width;
        picHeight = pictrueSize.height;
        // Resizes the SurfaceView to the full screen size on every setup.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
        svFace.setLayoutParams(params);
    }

    /**
     * Returns null when Camera.open throws, for example when the camera is in use; callers take
     * null to mean no camera.
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch(Exception e) {
            LogUtils.e("getCamera: "+e);
        }
        return camera;
    }
    /**
     * Clears the callback, stops and releases the camera, and sets the field to null, so the next
     * onResume opens it again.
     */
    private void releaseCamera(){
        if(mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void CertAuthOnScuess(BaseResponly responly) {
        showToast(responly.getMsg());
    }

    @Override
    public void CertAuthOnFail(String s) {
        showToast(s);
        resetCapture();
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Does nothing without a camera. The button is disabled after takePicture is called, so a
        // second capture cannot start while one is in progress.
        if (mCamera == null) return;
        takePhoto();
        btnNext.setEnabled(false);
    }
}
