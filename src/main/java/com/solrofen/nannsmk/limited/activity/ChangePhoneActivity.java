/*
 * Starts the change of the reserved mobile number. The submit button asks ChangeMobleModel to
 * check the user, and judge handles the JSON reply. Result "0" opens LimitedFaceVerifyActivity
 * with flag "phone", so face verification comes before the number change. "999996" opens the login
 * dialog, and any other result shows the server's msg.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.limited.model.ChangeMobleModel;
import com.solrofen.nannsmk.limited.view.ChangeMobleView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseTypeActivity implements ChangeMobleView{

    @BindView(R.id.sumbit)
    Button sumbit;


    ChangeMobleModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limitemd_changephone);
        ButterKnife.bind(this);
        initlayout();
        init();

    }

    @Override
    public void init() {
        setTitle("预留手机号修改");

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
        // A new model is built on each click, with this activity as both its context and the view
        // that receives its callback.
        model = new ChangeMobleModel(this,this);
        model.infoJudge();
    }

    @Override
    public void judge(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            if(object.getString("result").equals("0")){
                Intent intent = new Intent(this,LimitedFaceVerifyActivity.class);
                // The "phone" flag is not "limited", so the next screen reads the name and
                // certificate number from stored preferences.
                intent.putExtra("flag","phone");
                startActivity(intent);
                finish();
            }else if(object.getString("result").equals("999996"))
            {
                loginDialog(this);
            }
            else{
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed ends in a parse-failure toast instead of an exception.
            showToast(this, "数据解析失败");
        }

    }
}
