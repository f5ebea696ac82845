/*
 * Runs a face check for an application whose details arrive as intent extras. A tap on sumbit asks
 * FaceVerifyModel for a face number. The faceNum callback passes that number, the
 * IdentityAuthManager and the stored extras to identityAuthThenHttp. sumbitMessage then receives
 * the JSON reply, opens FaceVerifyResultActivity and closes this screen when result is "0".
 */
package com.solrofen.nannsmk.function.bcard.activity;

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
import com.solrofen.nannsmk.applycard.activity.FaceVerifyResultActivity;
import com.solrofen.nannsmk.applycard.model.FaceVerifyModel;
import com.solrofen.nannsmk.applycard.view.IdVerifyView;
import com.solraLin.androidsm2.util.IdentityAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BcardFaceVerifyActivity extends BaseTypeActivity implements IdVerifyView {


    String apply_id;
    String sex;
    String phone;
    String address;
    Intent intent;
    Dialog dialog3;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.img)
    ImageView img;
    int face_num;
    FaceVerifyModel model = null;


    private IdentityAuthManager manager;
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";
    private String buinessCode = "10003";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceverify);
        ButterKnife.bind(this);
        initlayout();
        init();
        // The model is created last in onCreate, but sumbit clicks can only arrive after onCreate
        // returns, so onViewClicked finds it set.
        model = new FaceVerifyModel(this, this);
    }


    @Override
    public void init() {


        // The manager and the four extras are fixed here for the activity's lifetime, and faceNum
        // reads them again on each attempt.
        manager = new IdentityAuthManager(this, IdentityAuthManager.businessCode);
        intent = getIntent();
        sex = intent.getStringExtra("sex");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        apply_id = intent.getStringExtra("apply_id");
        setTitle("人脸识别");

    }

    @Override
    public void setIntent() {


    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick(R.id.sumbit)
    public void onViewClicked() {
        model.getFaceNum();
    }


    @Override
    public void sumbitMessage(String msg) {

        JSONObject jsonObject = null;
        try {
            // The loading dialog is closed before parsing, so it closes even when the reply is not
            // valid JSON.
            closeLoadDialog();
            jsonObject = new JSONObject(msg);
            String result = jsonObject.getString("result");
            // A non-"0" result returns with no message and leaves the screen open for another tap.
            if (result.equals("0")) {
                Intent intent = new Intent(this, FaceVerifyResultActivity.class);
                startActivity(intent);
                finish();
            }

        } catch (JSONException e) {
            // Only a reply that is not JSON or lacks result reaches this failure toast.
            e.printStackTrace();
            Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The String parameter face_num hides the int field of the same name, so the value passed on
     * is the one the model supplied.
     */
    @Override
    public void faceNum(String face_num){
        // The values read in init go to the check and submission. Any of them is null if the
        // launcher did not put that extra.
        model.identityAuthThenHttp(face_num, manager, buinessCode, appId, appKey, apply_id, address, sex, phone);
     }
   }
