/*
 * Lets the user fill up to four ID-photo slots and uploads each picked image as soon as it
 * arrives. Tapping an image records its slot number in selext_type and opens a gallery-or-camera
 * chooser. onActivityResult turns the returned Uri or crop data into a Bitmap, shows it in that
 * slot, keeps it in bitmap1..bitmap4 and sends it Base64-encoded through UpPictureModel. The model
 * answers through upCert, which closes the loading dialog and shows a toast. The next-step button
 * finishes the screen only when the required slots are filled: all four when is_agent_apply is
 * "0", otherwise slots 3 and 4.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.UpPictureModel;
import com.solrofen.nannsmk.applycard.view.UpPictureView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpSelfPictureActivity extends BaseActivity implements UpPictureView {


    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.relative)
    LinearLayout relative;
    @BindView(R.id.self_title)
    TextView selfTitle;
    @BindView(R.id.self_notice)
    TextView selfNotice;
    @BindView(R.id.self_notice2)
    TextView selfNotice2;
    /**
     * bitmap is a scratch holder for the latest result; bitmap1..bitmap4 hold one image per slot
     * and are what the next-step check tests.
     */
    Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4;
    UpPictureModel model;
    /**
     * Camera output file, created before launching the camera and read again in onActivityResult
     * to rebuild the Uri, so it must not change in between.
     */
    private File tempFile;
    String picture_flag;
    String order_id;
    String is_agent_apply;
    String property_id;

    /**
     * Slot (1 to 4) that the pending pick belongs to; it is set on each tap before the chooser
     * opens, and onActivityResult reads it to route the image. A value of 0 matches no slot, so
     * the image is dropped.
     */
    int selext_type;

    /* 请求码 */
    private static final int ALBUM_REQUEST_CODE = 0;
    /**
     * Request codes let onActivityResult tell the three kinds of results apart; each launcher
     * below uses exactly one of them.
     */
    private static final int CAMERA_REQUEST_CODE = 1;

    private static final int CROP_REQUEST_CODE = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applycard_upself;
    }

    @Override
    protected void init() {
        toolBar.setTitle("上传资料");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        model = new UpPictureModel(this, this);
        picture_flag = getIntent().getStringExtra("picture_flag");

        // "0" keeps the relative layout visible; any other value hides it and replaces the title
        // and both notice texts.
        is_agent_apply = getIntent().getStringExtra("is_agent_apply");//0卡人上传
        if (is_agent_apply.equals("0")) {
            relative.setVisibility(View.VISIBLE);
        } else {
            selfTitle.setText("请上传持卡人身份证");
            selfNotice.setText("持卡人身份证国徽面");
            selfNotice2.setText("卡人身份证人脸面");
            relative.setVisibility(View.GONE);
        }
        // Only one id is read: order_id when picture_flag is "1", property_id otherwise; the other
        // field stays null.
        if (picture_flag.equals("1")) {
            order_id = getIntent().getStringExtra("order_id");
        } else {
            property_id = getIntent().getStringExtra("property_id");
        }

    }

    /**
     * Each image tap only records its slot before opening the chooser, so the upload happens later
     * in onActivityResult.
     */
    @OnClick({R.id.img1, R.id.img2, R.id.next_step, R.id.img3, R.id.img4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img1:
                selext_type = 1;
                showChoosePicDialog();


                break;
            case R.id.img2:
                selext_type = 2;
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
            case R.id.next_step:
                // With "0", all four slot bitmaps are required; otherwise only bitmap3 and bitmap4
                // are checked, so slots 1 and 2 may stay empty.
                if (is_agent_apply.equals("0")) {
                    if (bitmap1 == null || bitmap2 == null || bitmap3 == null || bitmap4 == null) {
                        showToast("请上传照片");
                    } else {
                        finish();
                    }
                } else {
                    if (bitmap3 == null || bitmap4 == null) {
                        showToast("请上传照片");
                    } else {
                        finish();
                    }
                }
                break;
        }
    }


    /**
     * Item index 0 opens the gallery and index 1 the camera; the cancel button has no listener, so
     * it only closes the dialog.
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
                        getPicFromAlbm();
                        break;
                    case 1:
                        getPicFromCamera();
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * 拍照获取图片
     */
    private void getPicFromCamera() {
        /* 用来保存照片的文件夹 */
        File destDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The millisecond timestamp gives each capture a new file name inside the app-specific
        // Pictures directory.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";

        tempFile = new File(destDir.getAbsolutePath() + "/" + fileName);

        /* 指定拍照意图 */
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // setFlags replaces any earlier flags; it lets the camera app write to the content Uri
        // passed as EXTRA_OUTPUT.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        /* 指定输出成文件 */
        Uri uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
        // The authority string must match the FileProvider declared for the app; the CAMERA branch
        // in onActivityResult uses the same string to rebuild this Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 从相册中获取图片
     */
    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropPhoto(Uri uri) {
        // Requests a 1:1 crop scaled to 300 by 300 pixels. With return-data true, the cropped
        // bitmap comes back in the "data" extra that the CROP branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");

        /* 设置裁剪 */
        intent.putExtra("crop", "true");

        /* aspectX aspectY 是宽高的比例 */
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        /* outputX outputY 是裁剪图片宽高 */
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch only fills bitmap; the slot handling below runs for every request code. A
        // cancelled or failed pick leaves bitmap null, so the current slot keeps its image and
        // bitmapN and nothing is uploaded.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE: /* 相册相关操作 */
                if (resultCode == RESULT_OK) {
                    // ACTION_PICK returns the chosen image's Uri as the result data.
                    Uri uri = data.getData();
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片读取失败");
                    }
                }
                break;

            /* 调用相机相关操作 */
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT set, the photo is written to tempFile rather than returned
                    // in the intent, so the Uri is rebuilt from that file.
                    Uri uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片读取失败");
                    }
                }

                break;

            /* 剪切图片返回 */
            case CROP_REQUEST_CODE:
                // This branch reads the extras without checking resultCode; a missing "data" extra
                // leaves bitmap null.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    /* 获取到裁剪后的图像 */
                    bitmap = extras.getParcelable("data");
                }
                break;
        }
        if (bitmap == null) {
            return;
        }
        // Slots map to upload types as 1 to "4", 2 to "5", 3 to "2" and 4 to "3". For example,
        // selext_type 3 stores the image in bitmap3, shows it in img3 and uploads it with type
        // "2".
        if (selext_type == 1) {
            bitmap1 = bitmap;
            if (bitmap1 != null) {
                // Clearing the background removes the slot's placeholder so only the picked image
                // shows.
                img1.setBackgroundResource(0);
            }
            img1.setImageBitmap(bitmap1);
            if (bitmap1 != null) {
                model.UpPicture("4", 0, BitmapUtils.bitmapToBase64(bitmap1), "bmp", order_id);
            }
        } else if (selext_type == 2) {
            bitmap2 = bitmap;
            if (bitmap2 != null) {
                img2.setBackgroundResource(0);
            }
            img2.setImageBitmap(bitmap2);
            if (bitmap2 != null) {
                model.UpPicture("5", 0, BitmapUtils.bitmapToBase64(bitmap2), "bmp", order_id);
            }
        } else if (selext_type == 3) {
            bitmap3 = bitmap;
            if (bitmap3 != null) {
                img3.setBackgroundResource(0);
            }
            img3.setImageBitmap(bitmap3);
            if (bitmap3 != null) {
                model.UpPicture("2", 0, BitmapUtils.bitmapToBase64(bitmap3), "bmp", order_id);
            }
        } else if (selext_type == 4) {
            bitmap4 = bitmap;
            if (bitmap4 != null) {
                img4.setBackgroundResource(0);
            }
            img4.setImageBitmap(bitmap4);
            if (bitmap4 != null) {
                model.UpPicture("3", 0, BitmapUtils.bitmapToBase64(bitmap4), "bmp", order_id);
            }
        }
        // Resetting the scratch bitmap keeps a later cancelled result from reassigning and
        // re-uploading this image to whatever slot is then selected.
        bitmap = null;

    }

    @Override
    public void judge(String data) {

    }


    @Override
    public void upCert(String data) {
        // The dialog is closed before parsing, so it also closes when the JSON is malformed; in
        // that case the error is only printed and no toast appears.
        closeLoadDialog();
        JSONObject js = null;
        try {
            js = new JSONObject(data);
            // A "result" of "0" means success; any other value shows the server's "msg" text.
            if (js.getString("result").equals("0")) {
                showToast("图片上传成功");
            } else {
                showToast(js.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
