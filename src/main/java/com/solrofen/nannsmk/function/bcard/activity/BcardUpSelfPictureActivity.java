/*
 * Lets the user fill four ID-photo slots from the gallery or the camera, shows each image in its
 * slot and uploads it right away through BcardUpPictureModel. Tapping an image stores its slot
 * number in selext_type, and showChoosePicDialog then offers gallery or camera. The chosen source
 * returns to onActivityResult, which decodes the image into the shared bitmap field and files it
 * into the slot that selext_type names. upCert handles the upload reply. The next button closes
 * the screen only once the slots that is_agent_apply requires all hold images.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.app.Activity;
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
import com.solrofen.nannsmk.applycard.view.UpPictureView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.bcard.model.BcardUpPictureModel;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BcardUpSelfPictureActivity extends BaseActivity implements UpPictureView {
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
    /**
     * Sends each slot's image to the server and answers through this activity's UpPictureView
     * methods.
     */
    BcardUpPictureModel model;
    String picture_flag;
    String property_id;
    @BindView(R.id.relative)
    LinearLayout relative;
    @BindView(R.id.self_title)
    TextView selfTitle;
    @BindView(R.id.self_notice)
    TextView selfNotice;
    @BindView(R.id.self_notice2)
    TextView selfNotice2;
    //请求相册
    private static final int ALBUM_REQUEST_CODE = 0;
    //请求相机
    private static final int CAMERA_REQUEST_CODE = 1;
    //请求裁剪
    private static final int CROP_REQUEST_CODE = 3;
    //调用照相机返回图片文件
    private File tempFile;
    /**
     * bitmap holds a freshly decoded result only until onActivityResult files it. bitmap1 to
     * bitmap4 keep one image per slot, and next_step checks these four for null.
     */
    Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4;
    String is_agent_apply;
    String order_id;
    /**
     * Slot (1 to 4) of the image last tapped. It must be set before the picture dialog opens,
     * because onActivityResult reads it to choose the ImageView and the upload type code.
     */
    int selext_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applycard_upself;
    }

    @Override
    protected void init() {
        toolBar.setTitle("上传资料");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        model = new BcardUpPictureModel(this, this);
        picture_flag = getIntent().getStringExtra("picture_flag");
        is_agent_apply = getIntent().getStringExtra("is_agent_apply");
        // With "0" the relative row is shown and next_step needs all four slots. Any other value
        // hides that row, changes the labels to ask for the cardholder's ID card, and next_step
        // needs only slots 3 and 4.
        if (is_agent_apply.equals("0")) {
            relative.setVisibility(View.VISIBLE);
        } else {
            selfTitle.setText("请上传持卡人身份证");
            selfNotice.setText("持卡人身份证国徽面");
            selfNotice2.setText("卡人身份证人脸面");
            relative.setVisibility(View.GONE);
        }
        // Value "1" reads order_id, which every upload passes to the model. Any other value reads
        // property_id instead.
        if (picture_flag.equals("1")) {
            order_id = getIntent().getStringExtra("order_id");
        } else {
            property_id = getIntent().getStringExtra("property_id");
        }
    }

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
            // Leaving with finish() returns no result to the caller. Uploads have already been
            // sent slot by slot as each image arrived.
            case R.id.next_step:
                if (is_agent_apply.equals("0")) {
                    if (bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null) {
                        finish();
                    } else {
                        showToast("请上传照片");
                    }
                } else {
                    if (bitmap3 != null && bitmap4 != null) {
                        finish();
                    } else {
                        showToast("请上传照片");
                    }
                }
                break;
        }
    }

    @Override
    public void judge(String s) {

    }


    /**
     * Item 0 opens the gallery and item 1 the camera. Cancel only closes the dialog, so
     * selext_type keeps the tapped slot and no result comes back.
     */
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//自定义对话框
        builder.setTitle("上传身份证");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        getPicFromAlbm();//打开本地相册
                        break;
                    case 1:
                        getPicFromCamera();//打开照相本地
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * 打开相机 并且将拍摄的相片保存在 Pictures目录下
     */
    private void getPicFromCamera() {
        // The photo is written to a millisecond-stamped file in the app's own pictures directory.
        // tempFile must still point to it when the result arrives, because the camera branch of
        // onActivityResult rebuilds the Uri from it with the same FileProvider authority.
        File imageFilesPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String photoFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(imageFilesPath.getAbsolutePath() + "/" + photoFileName);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Lets the camera app write into the content Uri handed to it as EXTRA_OUTPUT.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "com.solrofen.nannsmk.fileProvider", tempFile));
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 打开本地相册选择图片
     */
    private void getPicFromAlbm() {
        Intent albmIntent = new Intent(Intent.ACTION_PICK);
        albmIntent.setType("image/*");
        startActivityForResult(albmIntent, ALBUM_REQUEST_CODE);
    }

    /**
     * 调用图片剪辑程序
     */
    private void cropPhoto(Uri uri) {
        // Asks for a 1:1 crop scaled to 300 by 300 and returned inline. The CROP_REQUEST_CODE
        // branch reads it back from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //可以选择图片类型，如果是*表示所有类型的图片
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch only sets bitmap. If decoding throws an IOException, the stack trace is
        // printed and bitmap stays null, so the slot code below returns early and changes nothing.
        switch (requestCode) {
            //调用相册后返回
            case ALBUM_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                        //用于缩放图片uri，在更新UI前调用
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //调用相机后返回
            case CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Same authority string as in getPicFromCamera, so this Uri points at the file
                    // the camera just wrote.
                    Uri uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", tempFile);
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CROP_REQUEST_CODE:
                // Matches return-data in cropPhoto: the cropped image comes back as a Bitmap
                // parcelable under "data".
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
                break;
        }
        // A null result leaves the slot's earlier image as it was. Only a non-null image is
        // uploaded, as Base64 with "bmp". Slot to type code: 1 is "4", 2 is "5", 3 is "2", 4 is
        // "3".
        if (bitmap == null) {
            return;
        }
        // Example: tapping img3 sets selext_type to 3. A decoded photo then goes to bitmap3, is
        // shown in img3 and is uploaded with type code "2".
        if (selext_type == 1) {
            bitmap1 = bitmap;
            if (bitmap1 != null) {
                // Clearing the background resource removes the placeholder picture, so only the
                // chosen image shows.
                img1.setBackgroundResource(0);
            }
            img1.setImageBitmap(bitmap1);
            if (bitmap1 != null) {
                model.UpPicture("4", 0, BitmapUtils.bitmapToBase64(bitmap1), "bmp", order_id);
            }
        }
        if (selext_type == 2) {
            bitmap2 = bitmap;
            if (bitmap2 != null) {
                img2.setBackgroundResource(0);
            }
            img2.setImageBitmap(bitmap2);
            if (bitmap2 != null) {
                model.UpPicture("5", 0, BitmapUtils.bitmapToBase64(bitmap2), "bmp", order_id);
            }
        }
        if (selext_type == 3) {
            bitmap3 = bitmap;
            if (bitmap3 != null) {
                img3.setBackgroundResource(0);
            }
            img3.setImageBitmap(bitmap3);
            if (bitmap3 != null) {
                model.UpPicture("2", 0, BitmapUtils.bitmapToBase64(bitmap3), "bmp", order_id);
            }
        }
        if (selext_type == 4) {
            bitmap4 = bitmap;
            if (bitmap4 != null) {
                img4.setBackgroundResource(0);
            }
            img4.setImageBitmap(bitmap4);
            if (bitmap4 != null) {
                model.UpPicture("3", 0, BitmapUtils.bitmapToBase64(bitmap4), "bmp", order_id);
            }
        }
        // Reset so that a later result that decodes nothing cannot file this same image into
        // whichever slot is tapped next.
        bitmap = null;
    }

    @Override
    public void upCert(String s) {
        // A "result" of "0" counts as success; any other value shows the server's "msg". If the
        // reply is not JSON or lacks either key, only a stack trace is printed and the user sees
        // no message.
        closeLoadDialog();
        try {
            JSONObject jb = new JSONObject(s);
            if (jb.getString("result").equals("0")) {
                showToast("图片上传成功");
            } else {
                showToast(jb.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
