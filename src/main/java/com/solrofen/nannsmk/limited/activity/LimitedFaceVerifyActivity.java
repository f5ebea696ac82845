/*
 * Runs the face-verification step for two flows, chosen by the flag extra. With "limited", the six
 * identity and contact fields come from the intent and are sent for verification after the
 * face-count callback; the reply then decides between ScuessActivity and UpLimitedPictureActivity.
 * With any other flag, or none, only the name and certificate number are read from stored
 * preferences, and the face-count callback leads straight to SetCardPoneActivity.
 */
package com.solrofen.nannsmk.limited.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.limited.model.FaceModel;
import com.solrofen.nannsmk.limited.view.FaceView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solraLin.androidsm2.util.IdentityAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedFaceVerifyActivity extends BaseTypeActivity implements FaceView {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.sumbit)
    Button sumbit;

    Dialog dialog3;


    private IdentityAuthManager manager;
    private String appKey = "YOUR_APP_KEY";
    private String buinessCode = "10003";
    private String appId = "YOUR_APP_ID";


    int face_num;
    FaceModel model;
    String flag;
    String name;
    String cert;
    String card_no;
    String sex;
    String address;
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_face);
        ButterKnife.bind(this);
        initlayout();
        init();
    }
    @Override
    public void init() {
        setTitle("人脸识别");
        Intent intent = getIntent();
         flag = intent.getStringExtra("flag");
         // The null check lets the activity start without a flag; that case takes the preferences
         // branch.
         if(flag!=null&&flag.equals("limited")){
             name = intent.getStringExtra("name");
             cert = intent.getStringExtra("cert_no");
             card_no = intent.getStringExtra("card_no");
             sex = intent.getStringExtra("sex");
             address = intent.getStringExtra("address");
             phone = intent.getStringExtra("mobile");
         }else{
             name = SharePerenceUntil.getName(this);
             cert = SharePerenceUntil.getCertNo(this);
         }


        model = new FaceModel(this,this);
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
        // Only starts the getFaceNum request. The next step happens in getCount, which does not
        // read its msg.
        model.getFaceNum();
    }

    @Override
    public void getCount(String msg) {
        if(flag!=null && flag.equals("limited")){
            // sex, address and phone are set only in the limited branch of init, and that branch
            // is the only one that reaches this call.
            model.verifyMessage(name,sex,cert,address,card_no,phone);
        }else{
            startActivity(new Intent(this, SetCardPoneActivity.class));
            finish();
        }

    }

    @Override
    public void verifyMessage(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            if(object.getString("result").equals("0")){
                // jump_flag "1" leads to the success screen. Any other value opens the picture
                // upload with the server's message and an empty audit_id.
                if(object.getString("jump_flag").equals("1")){
                    startActivity(new Intent(this,ScuessActivity.class));
                    finish();
                }else{
                    Intent  intent = new Intent(this, UpLimitedPictureActivity.class);
                    intent.putExtra("message",object.getString("message"));
                    intent.putExtra("audit_id","");
                    startActivity(intent);
                    finish();
                }


            }else if(object.getString("result").equals("999996")){
                loginDialog(this);
            }

        } catch (JSONException e) {
            // A reply that cannot be parsed only prints the stack trace.
            e.printStackTrace();
        }

    }


}
