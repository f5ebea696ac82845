/*
 * Collects an appeal for a plate. The plate parts are prefilled from the extras or chosen again
 * through ChoiceParkActivity, and two gallery photos are encoded as Base64 JPEG as soon as they
 * are picked. The next button validates the plate and both photos before posting P002. The
 * Handler's reply either opens ParkComResultActivity and finishes, or reports the error.
 * ButterKnife binds the views in onCreate before init reads them.
 */
package com.solrofen.nannsmk.park.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车牌申诉: a plate another user holds, or whose appeal failed, is claimed with photos of the
 * driving licence and the ID card (P002); the plate then waits for review (ParkComResultActivity).
 * Extras parkA, parkE and plate prefill the plate.
 */
public class ParkComplaintActivity extends BaseTypeActivity implements View.OnClickListener {
    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.drive_img)
    ImageView driveImg;
    @BindView(R.id.shenfen_img)
    ImageView shenfenImg;
    @BindView(R.id.parkArray)
    TextView parkArray;
    @BindView(R.id.parkA)
    LinearLayout parkA;
    @BindView(R.id.parkE)
    TextView parkE;
    @BindView(R.id.parkB)
    LinearLayout parkB;
    @BindView(R.id.et_park_No)
    EditText etParkNo;
    @BindView(R.id.register_layout_agree)
    LinearLayout registerLayoutAgree;
    @BindView(R.id.next)
    Button next;
    /** Base64 JPEG of the driving licence and of the ID card, "" until picked. */
    private String drive = "", cert = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_complaint);
        // bind must follow setContentView, because it looks views up in the layout just set, and
        // must precede init, which uses them.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        topActionTitle.setText("申诉");
        Intent intent = getIntent();
        // Prefill depends on parkA alone; if it is present but parkE or plate is missing, that
        // field is set to empty text.
        if (intent.getStringExtra("parkA") != null) {
            parkArray.setText(intent.getStringExtra("parkA"));
            parkE.setText(intent.getStringExtra("parkE"));
            etParkNo.setText(intent.getStringExtra("plate"));
        }
        driveImg.setOnClickListener(this);
        shenfenImg.setOnClickListener(this);
        parkA.setOnClickListener(this);
        parkB.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drive_img:
                // Request codes 10 and 11 mark the two photos when they come back; 2 and 3 are the
                // plate pickers.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 10);
                break;
            case R.id.shenfen_img:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);
                break;
            case R.id.parkA:
                startActivityForResult(new Intent(this, ChoiceParkActivity.class).putExtra("flag", "2"), 2);
                break;
            case R.id.parkB:
                startActivityForResult(new Intent(this, ChoiceParkActivity.class).putExtra("flag", "3"), 3);
                break;
            case R.id.next:
                String no = etParkNo.getText().toString().trim().toUpperCase();
                // Same plate rule as when adding: province and letter chosen, and five letters or
                // digits typed, checked after trimming and upper-casing.
                if (parkArray.getText().length() == 0 || parkE.getText().length() == 0 || !no.matches("[A-Z0-9]{5}")) {
                    showToast(this, "请输入正确的车牌号");
                } else if (drive.equals("") || cert.equals("")) {
                    showToast(this, "请上传行驶证和身份证照片");
                } else if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    // The plate is joined from the views plus the normalized text, so P, A and "
                    // b12cd " give "PAB12CD".
                    http(parkArray.getText().toString() + parkE.getText() + no);
                }
                break;
        }
    }

    private void http(String plate) {
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "P002");
            json.put("car_no", plate);
            // Both images go inline as Base64 strings in the same JSON body, so the request grows
            // with photo size.
            json.put("drive_img", drive);
            json.put("cert_img", cert);
            // Credentials are sent as in AddParkActivity: the SM2-encrypted login name and the
            // stored session id.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            showLoadDialog(this, "正在提交...");
            baseHttp(json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog closes on every reply, including connection failures.
            closeLoadDialog();
            if (msg.what == XUtilsHelper.FAILURE) {
                showToast(ParkComplaintActivity.this, "与服务器连接异常，请稍候重试！");
                return;
            }
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                String result = json.getString("result");
                // Only result "0" leaves the page. 999996 opens the login dialog, and any other
                // code toasts the server msg while keeping the entered data.
                if (result.equals("0")) {
                    startActivity(new Intent(ParkComplaintActivity.this, ParkComResultActivity.class));
                    finish();
                } else if (result.equals("999996")) {
                    loginDialog(ParkComplaintActivity.this);
                } else {
                    showToast(ParkComplaintActivity.this, json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data, such as a cancelled pick, changes nothing.
        if (data == null) {
            return;
        }
        // Here the request code picks the field: 2 sets the province and 3 the letter. An empty or
        // missing "park" keeps the old text.
        if (requestCode == 2 || requestCode == 3) {
            String park = data.getStringExtra("park");
            if (park != null && !park.equals("")) {
                (requestCode == 2 ? parkArray : parkE).setText(park);
            }
        } else if (data.getData() != null) {
            try {
                Uri uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The image is compressed to JPEG at quality 80 and encoded with NO_WRAP, so the
                // Base64 string has no line breaks inside the JSON.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                String img = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                if (requestCode == 10) {
                    drive = img;
                    driveImg.setImageBitmap(bitmap);
                } else {
                    cert = img;
                    shenfenImg.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                showToast(this, "图片读取失败，请重新选择");
            }
        }
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("ParkComplaintActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ParkComplaintActivity");
    }
}
