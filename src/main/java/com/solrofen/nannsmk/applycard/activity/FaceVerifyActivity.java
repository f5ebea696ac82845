/*
 * Runs the face-recognition step of a card application. It keeps the sex, phone, address and
 * apply_id extras from the starting intent and hands them, together with an IdentityAuthManager,
 * to FaceVerifyModel once the face number reply arrives. The model reports back only through the
 * IdVerifyView callbacks faceNum and sumbitMessage.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.FaceVerifyModel;
import com.solrofen.nannsmk.applycard.view.IdVerifyView;
import com.solraLin.androidsm2.util.IdentityAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flow: button, then getFaceNum(), then faceNum() and the identity check, then http() with the
 * intent extras, then sumbitMessage(). Only result "0" moves on to the result screen.
 */
public class FaceVerifyActivity extends BaseTypeActivity implements IdVerifyView {
    @BindView(R.id.sumbit)
    Button sumbit;
    /**
     * Created in init with IdentityAuthManager.businessCode, while identityAuthThenHttp receives
     * the separate buinessCode field; the two values are passed independently.
     */
    private IdentityAuthManager manager;
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";
    private String buinessCode = "10003";
    /**
     * Read from the intent in init; getStringExtra gives null for any extra the caller left out,
     * and such nulls are passed to the model unchanged.
     */
    String sex, phone, address, apply_id;
    Dialog dialog3;
    int face_num;
    Intent intent;
    @BindView(R.id.img)
    ImageView img;
    FaceVerifyModel model = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceverify);
        ButterKnife.bind(this);
        initlayout();
        init();
        // model is created after init, so init must not use it; it is set before any click can
        // reach onViewClicked.
        model = new FaceVerifyModel(this, this);
    }

    @Override
    public void init() {
        manager = new IdentityAuthManager(this, IdentityAuthManager.businessCode);
        intent = getIntent();
        sex = intent.getStringExtra("sex");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        apply_id = intent.getStringExtra("apply_id");
        setTitle("人脸识别");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @OnClick(R.id.sumbit)
    public void onViewClicked() {
        // Only starts the chain; the reply arrives later in faceNum.
        model.getFaceNum();
    }

    @Override
    public void sumbitMessage(String string) {
        try {
            // Closed before parsing so the loading dialog goes away even on a JSON error or a
            // non-zero result. Both of those show a message.
            closeLoadDialog();
            JSONObject object = new JSONObject(string);
            String result = object.getString("result");
            // Only "0" opens FaceVerifyResultActivity and closes this screen; no extras are added,
            // so that screen reads null for is_agent_apply and is_favour_flag.
            if (result.equals("0")) {
                startActivity(new Intent(this,FaceVerifyResultActivity.class));
                finish();
            } else {
                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void faceNum(String string) {
        // The extras used here are the values read once in init, not re-read from the intent at
        // this point.
        model.identityAuthThenHttp(string, manager, buinessCode, appId, appKey, apply_id, address, sex, phone);
    }

}
