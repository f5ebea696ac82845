/*
 * Shows the screen after face verification with two choices. comfir either blocks with a toast
 * when is_favour_flag is "0" or opens PreferentialFunctionActivity carrying is_agent_apply. next
 * asks FaaceVerifyResultModel, whose reply comes back in judge and leads to ApplyPayActivity, a
 * login dialog or a toast.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.FaaceVerifyResultModel;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.FaceResultView;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceVerifyResultActivity extends BaseTypeActivity implements FaceResultView {

    @BindView(R.id.comfir)
    Button comfir;
    @BindView(R.id.next)
    Button next;
    FaaceVerifyResultModel model;
    String is_agent_apply;
    String is_favour_flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceverifyresult);
        ButterKnife.bind(this);
        initlayout();
        init();
    }
    @Override
    public void init() {
        setTitle("开通乘车优待");
        model=new FaaceVerifyResultModel(this,this);
        // Either extra is null when the starting intent lacks it; the null check in onViewClicked
        // keeps that case on the opening path.
        is_agent_apply=this.getIntent().getStringExtra("is_agent_apply");
        is_favour_flag=this.getIntent().getStringExtra("is_favour_flag");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }


    @OnClick({R.id.comfir, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comfir:
               // Only the exact string "0" blocks; null or any other value opens the preferential
               // screen and closes this one.
               if (is_favour_flag!=null&&is_favour_flag.equals("0")){
                showToast(this,"您名下已有其它记名卡开通过优待功能，不能继续开通");
               }else {
                   Intent intent=new Intent(this,PreferentialFunctionActivity.class);
                   intent.putExtra("is_agent_apply",is_agent_apply);
                   startActivity(intent);
                   finish();

                }
                break;
            case R.id.next:
                model.jumpPudge();
                break;
        }
    }

    @Override
    public void judge(String string) {
        try {
            JSONObject object=new JSONObject(string);
            // jump_flag "1" is added before parsing, so both the bean and the JSON string
            // forwarded as the VerifyMessageBean extra carry it; flag "2" is sent alongside.
            object.put("jump_flag","1");
            VerifyMessageBean verifyMessageBean= FastJsonUtils.jsonString2Bean(object.toString(),VerifyMessageBean.class);
            if (verifyMessageBean.getResult().equals("0")){
                Intent intent=new Intent(this, ApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean",object.toString());
                intent.putExtra("flag","2");
                startActivity(intent);
                finish();
            }else if (verifyMessageBean.getResult().equals("999996")){
                loginDialog(this);
            }else {
                showToast(this,verifyMessageBean.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
