/*
 * Lets the user attach a one-inch portrait and up to six document photos for a card application,
 * and uploads each picture as soon as it is picked. A tap sets the static flag (0 portrait, 1
 * document) and, for documents, flag_cert (1 adds a new one, 0 replaces a grid item).
 * judgePermission then asks for storage or camera access according to click_index, and the
 * permission callback opens the album or the camera. onActivityResult decodes the returned image
 * into bitmap, shows it and sends it to UpPictureModel. The next-step button checks what has been
 * uploaded, then either asks the model to continue or finishes.
 */
package com.solrofen.nannsmk.applycard.activity;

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
import com.solrofen.nannsmk.applycard.model.UpPictureModel;
import com.solrofen.nannsmk.applycard.model.UpPicturebean;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.UpPictureView;
import com.solrofen.nannsmk.base.Constant;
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

/****
 * 申领上传图片页面
 */
public class UpPictureActiity extends BaseTypeActivity implements UpPictureView{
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

    /**
     *常量定义
     */
    static int flag;//flag为0 表示一寸照片，为1表示证件照片上传;
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    /**
     * The album and camera codes share values with CHOOSE_PICTURE and TAKE_PICTURE, but the pairs
     * are used apart: these are request codes for startActivityForResult, and the other two are
     * item indexes in the choice dialog.
     */
    private static final int CROP_REQUEST_CODE = 3;
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    //图像裁剪后保存路径
    private String mHeadCachePath;
    File mHeadCacheFile;

    /**
     * bitmap holds the image from the latest pick and is reset to null before each one; bitmap1
     * keeps the last portrait and bitmap2 the last document, and next_step checks bitmap1 to know
     * a portrait exists.
     */
    Bitmap bitmap, bitmap1, bitmap2;
    String message;//不为空时需上传证件照片
    UpPictureModel model;//模型层
    String card_face_id, card_face_name;
    static float hh, ww;
    protected static Uri tempUri;
    String property_id;
    UpPictureAdapter adapter;
    List<UpPicturebean> list = new ArrayList<>();
    /**
     * Stays empty unless picture_flag is "1"; when non-empty the button reads 提交 and next_step
     * finishes instead of calling the model.
     */
    String order_id = "";//判断跳转是否到下一个页面
    /**
     * postion counts the document photos added so far: each new one is stored with the current
     * 0-based value and the counter then advances, so it matches list.size(); selectPostion is the
     * stored position of the thumbnail tapped for replacement.
     */
    int postion = 0;
    int selectPostion = 0;
    /**
     * Camera output file, kept so onActivityResult can rebuild the same FileProvider URI after the
     * camera returns.
     */
    private File tempFile;
    int flag_cert = 0;
    /**
     * 0:相册 1:拍照
     */
    int click_index = 0;
    /**
     * Callback handed to PermissionsUtils: once access is granted it opens the picker that matches
     * click_index, otherwise it only shows a toast.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {

        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            switch (click_index) {
                case 0:
                    getPicFromAlbm();
                    break;
                case 1:
                    getPicFromCamera();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            showToast(UpPictureActiity.this, "您已禁止调用相关权限，如需要使用请前往手机设置");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyuppicture);
        ButterKnife.bind(this);
        initlayout();
        init();
    }


    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        /**
         * 初始化标题
         */
        setTitle("上传资料");
        /**
         * 获取intent传值
         */
        Intent intent = getIntent();
        String picture_flag = intent.getStringExtra("picture_flag");
        message = intent.getStringExtra("message");
        // An empty message means no documents are required, so the add button and grid are hidden
        // and next_step only needs the portrait.
        if (message.equals("")) {
            certImg.setVisibility(View.GONE);//不显示证件照片上传按钮
            grid.setVisibility(View.GONE);
        }else {
            certTx.setText(message);
        }
        if (picture_flag.equals("1")) {
            //设置order_id
            order_id = intent.getStringExtra("order_id");
        } else {
            //设置property_id
            property_id = intent.getStringExtra("property_id");
        }
        if (!order_id.equals("")) {
            nextStep.setText("提交");
        }
        // The model gets this activity both as a context and as the UpPictureView, so it can
        // report back through the view callbacks below.
        model = new UpPictureModel(this, this);
        card_face_id = getIntent().getStringExtra("card_face_id");
        card_face_name = getIntent().getStringExtra("card_face_name");
        adapter = new UpPictureAdapter(list, this);
        grid.setAdapter(adapter);
        // Tapping a thumbnail replaces that document: flag_cert 0 tells onActivityResult to
        // overwrite the item instead of appending one.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flag = 1;
                flag_cert = 0;
                bitmap = null;
                //点击证件类型
                selectPostion = list.get(position).getPostion();
                judgePermission();
            }
        });

    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Handles an upload reply: result "0" confirms it, "999996" opens the login dialog, and any
     * other code shows the server's msg; a reply that is not JSON is only logged.
     */
    @Override
    public void upCert(String result) {
        closeLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("result").equals("0")){
                showToast(this, "图片上传成功");
            }else if (jsonObject.getString("result").equals("999996")){
                loginDialog(this);
            }else {
                showToast(this,jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a verification reply. jump_flag "1" is added to the JSON before it is parsed into
     * VerifyMessageBean and also forwarded whole to ApplyPayActivity, so the next screen sees the
     * flag. On "0" the screen moves on and closes, on "999996" the login dialog opens, and other
     * codes do nothing.
     */
    @Override
    public void judge(String result) {
        closeLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject.put("jump_flag", "1");//1标识跳转过来的
            VerifyMessageBean bean = FastJsonUtils.jsonString2Bean(jsonObject.toString(), VerifyMessageBean.class);
            if (bean.getResult().equals("0")) {
                Intent intent = new Intent(this, ApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", jsonObject.toString());
                intent.putExtra("property_id", property_id);
                intent.putExtra("flag", "1");
                startActivity(intent);
                finish();
            } else if (bean.getResult().equals("999996")) {
                loginDialog(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * bitmap is cleared before each pick, so a cancelled pick leaves nothing for onActivityResult
     * to show or upload.
     */
    @OnClick({R.id.inch_picture, R.id.next_step, R.id.cert_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inch_picture:
                flag = 0;
                bitmap = null;
                judgePermission();
                break;
            case R.id.cert_img:
                flag = 1;
                flag_cert = 1;
                bitmap = null;
                showChoosePicDialog();
                break;
            case R.id.next_step:
                // Without required documents only the portrait is needed; with them at least one
                // document must also exist. Example: message non-empty, portrait set, list empty
                // gives the toast.
                if (message.equals("")){
                    if (bitmap1==null){
                        showToast(this,"请上传个人一寸照片");
                    }else {
                        if (order_id.equals("")) {
                            model.jumpPudge();
                        } else {
                            finish();
                        }
                    }
                }else {
                    if (list.size()>0&&bitmap1!=null){
                        if (order_id.equals("")) {
                            model.jumpPudge();
                        } else {
                            finish();
                        }
                    }else {
                        showToast(this,"请上传个人资料");
                    }
                }
                break;

        }
    }

    /**
     * 判断动态权限
     */
    private void judgePermission() {
        // Asks for storage read access for the album (click_index 0) or camera access (1), passing
        // request code 1; the answer comes back through onRequestPermissionsResult and then
        // permissionsResult.
        switch (click_index) {
            case 0://访问相册
                String[] permissons = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE, Constant.READ_EXTERNAL_STORAGE_TITLE, UpPictureActiity.this, permissons, permissionsResult,1);
                break;
            case 1://拍照
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE,Constant.CAMERA_TITLE, UpPictureActiity.this, permissions, permissionsResult,1);
                break;
        }
    }

    /**
     * 权限回调: 在activity或fragment的onRequestPermissionsResult方法中进行回调
     *
     * @param requestCode  权限请求的识别码
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to PermissionsUtils, which reports it through
        // permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 从Uri中加载图片
     *
     * @param uri
     * @return
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1)) return null;
        if (flag == 0) {
            hh = 413;//这里设置高度为413f
            ww = 295;//这里设置宽度为295f
        } else {
            hh = 800;//这里设置高度为800f
            ww = 480;//这里设置宽度为480f
        }
        //一寸照片以295x413为标准，证件照片以480x800为标准
        float hh = UpPictureActiity.hh;
        float ww = UpPictureActiity.ww;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Square images scale by their width. Example: a 3000x2000 document gives
        // be = (int)(3000/480) = 6.
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return BitmapUtils.compressImage(bitmap);
    }

    /**
     * 图片选择对话框
     */
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传身份证");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is stored in click_index before the permission check, so the granted
                // callback knows which picker to open.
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
     * 裁剪照片
     *
     * @param uri
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        mHeadCachePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "hb" + File.separator + "headCache";
        File cacheDir = new File(mHeadCachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        mHeadCacheFile = new File(cacheDir, "head.png");
        if (!mHeadCacheFile.exists()) {
            try {
                mHeadCacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mHeadCachePath = mHeadCacheFile.getAbsolutePath();
        //设置输出文件路径
        intent.putExtra("output", Uri.parse("file://" + mHeadCacheFile.getAbsolutePath()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 返回图片值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves bitmap null, so the branch below skips both display
        // and upload.
        switch (requestCode) {
            /**
             * 相册选取图片后加载图片
             */
            case ALBUM_REQUEST_CODE://相册获取
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            /**
             * 相机拍照后加载图片
             */
            case CAMERA_REQUEST_CODE://拍照获取
                if (resultCode == RESULT_OK) {
                    // Must use the same authority as getPicFromCamera to reach tempFile.
                    Uri cutUri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, cutUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case CROP_REQUEST_CODE:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bitmap = bundle.getParcelable("data");
                }
                break;
        }

        // flag picks the target: 0 shows the image as the portrait and uploads it with type "0"
        // and index 0.
        if (flag == 0) {//点击的是一寸照片
            if (bitmap != null) {
                inchPicture.setBackgroundResource(0);
                inchPicture.setImageBitmap(bitmap);
                bitmap1 = bitmap;
                model.UpPicture("0", 0, BitmapUtils.bitmapToBase64(bitmap1), "bmp", order_id);
            }
        } else if (flag == 1){
            if (bitmap != null){
                // A new document is stored with the current postion, and the counter then
                // advances; after the sixth one (postion 6) the add button is hidden, so the grid
                // holds at most six.
                if (flag_cert == 1) {//点击证件照新上传的
                    UpPicturebean picturebean = new UpPicturebean();
                    picturebean.setBitmap(bitmap);
                    picturebean.setPostion(postion);
                    postion++;
                    list.add(picturebean);
                    //添加到第6张则不显示证件上传按钮
                    if (postion==6){
                        certImg.setVisibility(View.GONE);
                    }
                } else {
                    //点击之前已经上传的
                    for (int i = 0; i < list.size(); i++) {
                        if (i == selectPostion) {
                            list.get(i).setBitmap(bitmap);
                        }
                    }
                }
                Log.e("fgdfgdgdgdgdgdgdg", "" + list.size());
                adapter.setMap(list);
                adapter.notifyDataSetChanged();
                bitmap2 = bitmap;
                // The upload index is 1-based: a new item sends the advanced counter, a
                // replacement sends selectPostion + 1. Example: the third document added is stored
                // as 2 and sent as 3; replacing the item stored as 2 also sends 3.
                model.UpPicture("1", flag_cert == 1 ? postion : selectPostion + 1, BitmapUtils.bitmapToBase64(bitmap2), "bmp", order_id);
            }
        }


    }

    /**
     * 调用相机拍照
     */
    private void getPicFromCamera() {
        // 用于保存调用相机拍照后所生成的文件
        File jpgDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String prefix = "IMG_";
        String suffix = ".jpg";
        // The timestamp gives each capture its own file.
        String jpgFileName = prefix + System.currentTimeMillis() + suffix;
        tempFile = new File(jpgDir.getAbsolutePath() + "/" + jpgFileName);
        //跳转到调用系统相机，使用FileProvider获取Uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The write grant lets the camera app save into the FileProvider URI.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri contentUri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 调用相册图片
     */
    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("return-data", true);
        startActivityForResult(intent,CROP_REQUEST_CODE);
    }
}
