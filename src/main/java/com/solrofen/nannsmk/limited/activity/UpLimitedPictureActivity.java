/*
 * Runs the photo step of an annual review. The user picks the one-inch photo and, when the
 * "message" extra is non-empty, one or more document photos from the gallery. Each pick is
 * decoded, shown and sent at once through UpPictureModel, whose reply arrives in upPicture. The
 * flag field records which kind the pending pick and upload belong to, so a failed upload can undo
 * the right picture. The next button checks that both kinds are present and calls jumpJudge; its
 * reply in judge opens SumbitScuessActivity on success.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.UpPictureAdapter;
import com.solrofen.nannsmk.applycard.model.UpPicturebean;
import com.solrofen.nannsmk.limited.model.UpPictureModel;
import com.solrofen.nannsmk.limited.view.UpPictureView;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.wedget.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年审上传照片：一寸照片(pic_type "0")和 message 所列证件照片(pic_type "1")从相册选取后逐张上传(CC52)到年审记录
 * audit_id（"" 为当前未完成的年审），下一步提交审核(CC53)后进入等待审核页。
 */
public class UpLimitedPictureActivity extends BaseTypeActivity implements UpPictureView, View.OnClickListener {

    /**
     * Both kinds of pick share this one request code; the flag field, not the code, tells them
     * apart on return.
     */
    private static final int ALBUM_REQUEST_CODE = 0;
    ImageView inchPicture;
    ImageView certImg;
    UpPictureModel model;
    UpPictureAdapter adapter;
    List<UpPicturebean> list = new ArrayList<>();   //证件照片
    Bitmap inch;                                    //一寸照片
    /**
     * Empty string when the extra is absent, and passed with every upload.
     */
    String audit_id;
    String message;                                 //不为空时需上传证件照片
    /**
     * pick sets this before the gallery opens, and onActivityResult and dropLastPicture read it
     * again. It must therefore still name the kind of the latest upload when that upload's reply
     * arrives.
     */
    int flag;                                       //0 一寸照片, 1 证件照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyuppicture);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("上传资料");
        // Missing extras become "", so the later equals checks and model calls never see null.
        audit_id = getIntent().getStringExtra("audit_id") == null ? "" : getIntent().getStringExtra("audit_id");
        message = getIntent().getStringExtra("message") == null ? "" : getIntent().getStringExtra("message");
        inchPicture = (ImageView) findViewById(R.id.inch_picture);
        certImg = (ImageView) findViewById(R.id.cert_img);
        MyGridView grid = (MyGridView) findViewById(R.id.grid);
        // With no message the document section is hidden, and the next button skips the
        // document-photo check.
        if (message.equals("")) {
            certImg.setVisibility(View.GONE);
            grid.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.cert_tx)).setText(message);
        }
        adapter = new UpPictureAdapter(list, this);
        grid.setAdapter(adapter);
        inchPicture.setOnClickListener(this);
        certImg.setOnClickListener(this);
        findViewById(R.id.next_step).setOnClickListener(this);
        model = new UpPictureModel(this, this);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inch_picture:
                pick(0);
                break;
            case R.id.cert_img:
                pick(1);
                break;
            case R.id.next_step:
                // The one-inch photo is checked first, and the document photos only when message
                // is non-empty. For example, with message "" and inch set, the click goes straight
                // to jumpJudge.
                if (inch == null) {
                    showToast(this, "请上传个人一寸照片");
                } else if (!message.equals("") && list.size() == 0) {
                    showToast(this, "请上传证件照片");
                } else {
                    // This "flag" extra is the caller's marker and is separate from the flag
                    // field; null is sent as "".
                    String from = getIntent().getStringExtra("flag");
                    model.jumpJudge(from == null ? "" : from);
                }
                break;
        }
    }

    private void pick(int flag) {
        this.flag = flag;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored, and flag
        // keeps the value pick gave it.
        if (requestCode != ALBUM_REQUEST_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // An IOException is only logged; bitmap stays null, and the check below reports the
            // failure.
            bitmap = BitmapUtils.getBitmapFormUri(this, data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            showToast(this, "图片读取失败");
            return;
        }
        // The loading dialog stays open until upPicture closes it.
        showLoadDialog(this, "正在上传...");
        if (flag == 0) {
            inch = bitmap;
            // A new one-inch photo replaces the previous one. Clearing the background leaves only
            // the picked bitmap visible.
            inchPicture.setBackgroundResource(0);
            inchPicture.setImageBitmap(bitmap);
            model.UpPicture("0", BitmapUtils.bitmapToBase64(bitmap), "bmp", "0", audit_id);
        } else {
            UpPicturebean bean = new UpPicturebean();
            bean.setBitmap(bitmap);
            // The position is the index the bean gets in list, so the third document photo gets 2.
            // That index is sent as UpPicture's fourth argument, where the one-inch photo sends
            // "0".
            bean.setPostion(list.size());
            // The picture is listed and shown before the server answers, and dropLastPicture
            // removes it again if the upload fails.
            list.add(bean);
            adapter.notifyDataSetChanged();
            model.UpPicture("1", BitmapUtils.bitmapToBase64(bitmap), "bmp", String.valueOf(bean.getPostion()), audit_id);
        }
    }

    @Override
    public void upPicture(String result) {
        closeLoadDialog();
        try {
            JSONObject object = new JSONObject(result);
            // Result "0" keeps the picture. Any other result undoes the latest pick, and "999996"
            // also opens the login dialog. A JSON error is only logged and leaves the picture in
            // place.
            if (object.getString("result").equals("0")) {
                showToast(this, "图片上传成功");
            } else if (object.getString("result").equals("999996")) {
                dropLastPicture();
                loginDialog(this);
            } else {
                dropLastPicture();
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the latest pick according to flag. It either clears the one-inch photo, so the
     * next-step check fails again, or removes the last document photo; an empty list is left
     * alone.
     */
    private void dropLastPicture() {
        if (flag == 0) {
            inch = null;
            inchPicture.setImageResource(R.drawable.photo_add);
        } else if (list.size() > 0) {
            list.remove(list.size() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void judge(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("result").equals("0")) {
                startActivity(new Intent(this, SumbitScuessActivity.class));
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
