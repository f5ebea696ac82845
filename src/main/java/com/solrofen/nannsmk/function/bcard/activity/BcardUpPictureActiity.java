/*
 * Screen that collects one portrait photo and up to six certificate photos, uploads each one as
 * Base64 through BcardUpPictureModel, and goes on to the pay screen once the model's check passes.
 * A tap on the portrait, the certificate add button or a grid item sets the static flag, flag_cert
 * and replacePostion, then opens a chooser dialog. The choice sets click_index, which the
 * permission callback reads to start either the gallery or the camera. onActivityResult decodes
 * the returned image into bitmap and uses flag and flag_cert to decide whether it becomes the
 * portrait, a new grid item or a replacement. Model replies come back through upCert for uploads
 * and judge for the next-step check.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.UpPictureAdapter;
import com.solrofen.nannsmk.applycard.model.UpPicturebean;
import com.solrofen.nannsmk.applycard.view.UpPictureView;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.bcard.bean.BcardVerifyMessageBean;
import com.solrofen.nannsmk.function.bcard.model.BcardUpPictureModel;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.wedget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpPictureView so the model can call back into upCert, judge and setback.
 */
public class BcardUpPictureActiity extends BaseTypeActivity implements UpPictureView{
    @BindView(R.id.grid)
    MyGridView grid;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.inch_picture)
    ImageView inchPicture;
    @BindView(R.id.cert_tx)
    TextView certTx;
    @BindView(R.id.cert_img)
    ImageView certImg;
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * onActivityResult compares requestCode against these codes. The value 0 here is the same as
     * CHOOSE_PICTURE, but that constant indexes dialog items rather than requests.
     */
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CROP_REQUEST_CODE = 3;

    /**
     * Set by getPicFromCamera and read again in onActivityResult to rebuild the FileProvider URI
     * the camera wrote to.
     */
    private File tempFile;
    String card_face_id,card_face_name;
    /**
     * CHOOSE_PICTURE and TAKE_PICTURE match the positions 0 and 1 of the dialog items in
     * showChoosePicDialog.
     */
    protected static final int CHOOSE_PICTURE = 0;
    /* 用来标识请求照相功能的activity */
    protected static final int TAKE_PICTURE = 1;
    UpPictureAdapter adapter;
    List<UpPicturebean> list = new ArrayList<>();
    /**
     * bitmap holds the most recent decoded result, bitmap1 the accepted portrait that next_step
     * checks, and bitmap2 the last certificate image.
     */
    Bitmap bitmap, bitmap1, bitmap2;
    /**
     * Target height and width written by getBitmapFormUri for the current decode.
     */
    static float hh,ww;
    /**
     * 0 means portrait and 1 means certificate. It is static so the static getBitmapFormUri can
     * read it.
     */
    static int flag;
    /**
     * order_id starts as "" so the equals checks in init and next_step work when no order id is
     * passed.
     */
    String order_id = "", message;
    BcardUpPictureModel model;
    /**
     * The slot for the next added certificate.
     */
    int postion = 0;
    /**
     * When replacing, the stored position of the tapped grid item.
     */
    int replacePostion = 0;
    /**
     * 1 means the next image is added as a new certificate, 0 means it replaces the tapped grid
     * item.
     */
    int flag_cert = 0;
    String property_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyuppicture);
        ButterKnife.bind(this);
        initlayout();
        init();
    }
    @Override
    public void init() {
        this.setTitle("上传资料");
        Intent intent = getIntent();
        String picture_flag = intent.getStringExtra("picture_flag");
        message = intent.getStringExtra("message");
        // An empty message means only the portrait is needed, so the certificate grid and add
        // button are hidden.
        if(message.equals("")){
            certImg.setVisibility(View.GONE);
            grid.setVisibility(View.GONE);
        }else{
            certTx.setText(message);
        }

        // Only picture_flag "1" reads order_id; any other value reads property_id, which judge
        // forwards to the pay screen.
        if (picture_flag.equals("1")) {
            order_id = intent.getStringExtra("order_id");
        } else {
            property_id = intent.getStringExtra("property_id");
        }
        // A non-empty order_id relabels the button, and next_step then finishes the screen instead
        // of calling jumpPudge.
        if (!order_id.equals("")) {
            nextStep.setText("提交");
        }
        model = new BcardUpPictureModel(this, this);
        card_face_name = getIntent().getStringExtra("card_face_name");
        card_face_id = getIntent().getStringExtra("card_face_id");
        // The adapter is built on the same list that onActivityResult adds to and edits before it
        // calls setMap and notifyDataSetChanged.
        adapter = new UpPictureAdapter(list, this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flag = 1;
                flag_cert = 0;
                // Clearing bitmap means that a cancelled pick leaves it null, so onActivityResult
                // shows and uploads nothing.
                bitmap = null;
                // Stores the item's own saved position, not the grid index, and onActivityResult
                // matches it against list indices.
                replacePostion = list.get(position).getPostion();
                showChoosePicDialog();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void upCert(String result) {
        // The loading dialog closes before parsing, so it also closes when the reply is not valid
        // JSON.
        closeLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);

            // "0" shows success, "999996" opens the login dialog, and any other code shows the
            // server's msg.
            if (jsonObject.getString("result").equals("0")) {
               showToast(BcardUpPictureActiity.this,"图片上传成功");
            } else if (jsonObject.getString("result").equals("999996")) {
                loginDialog(BcardUpPictureActiity.this);
            } else {
                showToast(BcardUpPictureActiity.this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void judge(String data) {
        closeLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // jump_flag is added before the conversion so the bean passed to the pay screen
            // carries it.
            jsonObject.put("jump_flag","1");
            BcardVerifyMessageBean postMessageBean = FastJsonUtils.jsonString2Bean(jsonObject.toString(), BcardVerifyMessageBean.class);
            // Only "0" moves on; codes other than "0" and "999996" leave the user on this screen
            // without a message.
            if (postMessageBean.getResult().equals("0")) {
                Intent intent = new Intent(this, BcardApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", postMessageBean);
                intent.putExtra("property_id",property_id);
                intent.putExtra("card_face_name", card_face_name);
                intent.putExtra("card_face_id",card_face_id);
                intent.putExtra("flag","1");
                startActivity(intent);
                // Finishing means Back on the pay screen does not return here.
                finish();
            } else if (postMessageBean.getResult().equals("999996")) {
                loginDialog(BcardUpPictureActiity.this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.next_step, R.id.inch_picture, R.id.cert_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                // Without certificates, only the portrait is required; otherwise both the portrait
                // and at least one certificate are needed.
                if (message.equals("")){
                    if (bitmap1 == null) {
                        showToast(BcardUpPictureActiity.this, "请上传个人一寸照片");
                        return;
                    }
                    if(order_id.equals("")) {
                       model.jumpPudge();
                    }else{
                        finish();
                    }
                }else {
                    if (list.size() > 0&&bitmap1 != null) {
                        if (order_id.equals("")) {
                            model.jumpPudge();
                        } else {
                            finish();
                        }
                    } else {
                        showToast(BcardUpPictureActiity.this, "请上传个人资料");
                    }
                }
                break;
            case R.id.inch_picture:
                flag = 0;
                bitmap = null;
                showChoosePicDialog();
                break;
            case R.id.cert_img:
                flag = 1;
                flag_cert = 1;
                bitmap = null;
                showChoosePicDialog();
                break;
        }
    }

    /**
     * click_index 0 asks for storage read permission, any other value asks for camera permission;
     * the outcome arrives later through permissionsResult.
     */
    private void judgePermission() {
        if (click_index == 0){
            String[] permissions1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE, Constant.READ_EXTERNAL_STORAGE_TITLE,this, permissions1, permissionsResult,1);
        } else {
            String[] permissions2 = {Manifest.permission.CAMERA};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE, Constant.CAMERA_TITLE,this, permissions2, permissionsResult,1);
        }
    }

    /**
     * Set by the dialog just before judgePermission and read again in the permission callbacks, so
     * it must not change in between.
     */
    int click_index = 0;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionsUtils call back into permissionsResult for the request it
        // started.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            switch (click_index){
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
            PermissionsUtils.getInstance().dismissDialog();
            switch (click_index){
                case 0:
                    showToast(BcardUpPictureActiity.this, Constant.READ_EXTERNAL_STORAGE_CLOSED);
                    break;
                case 1:
                    showToast(BcardUpPictureActiity.this,Constant.CAMERA__CLOSED);
                    break;
            }
        }
    };


    /**
     * Decodes the image twice: first only its bounds, then a subsampled bitmap. Example: a
     * 1180x1652 portrait (flag 0) is taller than 413, so be = (int)(1652/413) = 4.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream in = ac.getContentResolver().openInputStream(uri);
        //获取图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;//抖动
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        // With inJustDecodeBounds only outWidth and outHeight are filled. The stream is then used
        // up, so it is reopened for the real decode.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        // The decoder reports -1 when the stream cannot be read as an image; null is returned
        // then.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //一寸照以295x413为标准，其他图片以480x800为标准
        if (flag == 0){
            hh = 413f;
            ww = 295f;
        }else {
            hh = 800f;// 这里设置高度为800f
            ww = 480f;// 这里设置宽度为480f
        }
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example for a certificate: 1920x1080 is wider than tall and wider than 480, so be =
        // (int)(1920/480) = 4.
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // BitmapFactory rounds inSampleSize down to a power of two, so be = 3 decodes at half
        // size.
        options1.inSampleSize = be;//设置缩放比例
        options1.inDither = true;//抖动
        options1.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        in = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options1);
        in.close();
        return BitmapUtils.compressImage(bitmap);//再进行质量压缩
    }

    File mHeadCacheFile;
    private String mHeadCachePath;
    //选择图片对话框
    protected void showChoosePicDialog() {
        // Choosing an item only sets click_index and asks for permission; Cancel leaves flag and
        // flag_cert as the tap set them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传身份证");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE: // 选择本地照片
                        click_index = 0;
                        judgePermission();
                        break;

                    case TAKE_PICTURE: // 拍照
                        click_index = 1;
                        judgePermission();
                        break;
                }
            }
        });
        builder.create().show();

    }

    /**
     * Static, holds the last URI passed to startPhotoZoom.
     */
    protected static Uri tempUri;

    /**
     * 裁剪图片方法实现
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        // Builds a head.png cache file under the app's external pictures directory and creates the
        // folders and file first so the crop app has a target. The path is then replaced by the
        // file's full path.
        mHeadCachePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()
                + File.separator + "hb" + File.separator + "headCache";
        File headCacheRootPath = new File(mHeadCachePath);
        if (!headCacheRootPath.exists()){
            headCacheRootPath.mkdirs();
        }
        mHeadCacheFile = new File(headCacheRootPath, "head.png");
        if (!mHeadCacheFile.exists()){
            try {
                mHeadCacheFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        mHeadCachePath = mHeadCacheFile.getAbsolutePath();
        intent.putExtra("output", Uri.parse("file://" + mHeadCacheFile.getAbsolutePath()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery returns the image URI in data. The camera returns no URI, so it is rebuilt
        // from tempFile with the same FileProvider authority used when the photo was taken.
        if (requestCode == ALBUM_REQUEST_CODE){
            if (resultCode == RESULT_OK){
                Uri uri = data.getData();
                try {
                    bitmap = BitmapUtils.getBitmapFormUri(BcardUpPictureActiity.this, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == CAMERA_REQUEST_CODE){
            if (resultCode == RESULT_OK){
                try {
                    Uri inputUri = FileProvider.getUriForFile(this,
                            "com.solrofen.nannsmk.fileProvider",
                            tempFile);
                    bitmap = BitmapUtils.getBitmapFormUri(BcardUpPictureActiity.this, inputUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == CROP_REQUEST_CODE){
            // The crop result is read from the "data" parcelable extra.
            Bundle b = data.getExtras();
            if (b != null){
                bitmap = b.getParcelable("data");
            }
        }
        // Portrait: shown in place of the placeholder background, kept in bitmap1, and uploaded
        // with type "0" and index 0.
        if (flag == 0) {
            if (bitmap != null) {
                inchPicture.setBackgroundResource(0);
                inchPicture.setImageBitmap(bitmap);
                bitmap1 = bitmap;
                model.UpPicture("0", 0, BitmapUtils.bitmapToBase64(bitmap), "bmp", order_id);
            }
        } else if (flag == 1) {
            if (bitmap != null) {
                // Adding saves the current slot on the item and then increments it, so after the
                // sixth add postion is 6 and the add button is hidden.
                if (flag_cert == 1) {
                    UpPicturebean upPicturebean = new UpPicturebean();
                    upPicturebean.setBitmap(bitmap);
                    upPicturebean.setPostion(postion);
                    postion = postion + 1;
                    list.add(upPicturebean);
                    if (postion == 6){
                        certImg.setVisibility(View.GONE);
                    }
                } else {
                    // Replacing matches each list index against the stored position taken from the
                    // tapped item.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == replacePostion) {
                            list.get(i).setBitmap(bitmap);
                        }
                    }
                }
                adapter.setMap(list);
                adapter.notifyDataSetChanged();
                bitmap2 = bitmap;
                // The upload index is 1-based either way. Adding a third certificate makes postion
                // 3 and sends 3; replacing the item with stored position 2 sends 2 + 1 = 3.
                model.UpPicture("1", flag_cert == 1 ? postion : replacePostion + 1, BitmapUtils.bitmapToBase64(bitmap), "bmp", order_id);
            }
        }
    }

    private void getPicFromCamera(){
        // Uses a timestamped file name, so each capture gets a new file in the app's external
        // pictures directory.
        File tempFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String filename = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(tempFileDir.getAbsolutePath() + "/" + filename);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write to the FileProvider URI passed as EXTRA_OUTPUT.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri photoOutputUri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void getPicFromAlbm(){
        // Opens an image picker; the chosen item's URI comes back through data.getData() in the
        // ALBUM_REQUEST_CODE branch.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Requests a 3:4 crop scaled to 358x441 with return-data true, so the cropped bitmap comes
     * back as the "data" extra read in the CROP_REQUEST_CODE branch.
     */
    private void cropPhoto(Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }
}
