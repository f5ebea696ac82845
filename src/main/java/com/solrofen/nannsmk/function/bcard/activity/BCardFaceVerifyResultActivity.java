/*
 * Shows the face-recognition result screen for opening a ride discount and sends the user on from
 * it. init reads the agent-apply flag, the discount flag and the card face id and name from the
 * launching intent. The confirm button either refuses with a toast or opens
 * PreferentialFunctionTypeBActivity, while the next button calls the model's jumpPudge. judge
 * handles the reply of the face-recognition request: it parses the JSON and opens the payment
 * screen, shows the login dialog, or shows the reply's message.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.view.FaceResultView;
import com.solrofen.nannsmk.function.bcard.bean.BcardVerifyMessageBean;
import com.solrofen.nannsmk.function.bcard.model.BcardFaaceVerifyResultModel;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别结果
 *
 */
public class BCardFaceVerifyResultActivity extends BaseTypeActivity implements FaceResultView {


    @BindView(R.id.comfir)
    Button comfir;
    @BindView(R.id.next)
    Button next;

    BcardFaaceVerifyResultModel model;
    String is_agent_apply;//是否代理申请
    String is_favour_flag;//是否可享优待标志

    String cardface_id;
    String cardface_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceverifyresult);
        ButterKnife.bind(this);
        // Views are bound before init runs, and init then reads the intent extras that the click
        // handlers rely on.
        initlayout();
        init();

    }

    @Override
    public void init() {
        setTitle("开通乘车优待");
        model = new BcardFaaceVerifyResultModel(this, this);
        // Any of these extras may be missing and then stays null. is_agent_apply is passed on
        // unchanged, and the card face pair goes only to the payment screen.
        is_agent_apply = getIntent().getStringExtra("is_agent_apply");
        is_favour_flag = getIntent().getStringExtra("is_favour_flag");

        cardface_id = getIntent().getStringExtra("card_face_id");
        cardface_name = getIntent().getStringExtra("card_face_name");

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
                // Only the exact value "0" blocks the user. A null flag, for example from a
                // missing extra, or any other value goes straight on to
                // PreferentialFunctionTypeBActivity.
                if (null != is_favour_flag && is_favour_flag.equals("0")) {
                    showToast(this, "您名下已有其它记名卡开通过优待功能，不能继续开通");
                } else {
                    Intent pudge = new Intent(this, PreferentialFunctionTypeBActivity.class);
                    pudge.putExtra("is_agent_apply", is_agent_apply);
                    startActivity(pudge);
                    // finish removes this result screen, so pressing Back on the next screen does
                    // not return here.
                    finish();
                }
                break;
            case R.id.next:
                model.jumpPudge();
                break;
        }
    }

    //    人脸识别是否通过的异步请求返回之后的跳转处理
    @Override
    public void judge(String str) {
        try {
            JSONObject object = new JSONObject(str);
            // jump_flag "1" is added to the reply before conversion, so the bean sent to the
            // payment screen carries it.
            object.put("jump_flag", "1");
            BcardVerifyMessageBean bean = FastJsonUtils.jsonString2Bean(object.toString(), BcardVerifyMessageBean.class);
            // Result "0" sends the bean, the card face name and id, and flag "2" to
            // BcardApplyPayActivity.
            if (bean.getResult().equals("0")) {
                Intent pay = new Intent(this, BcardApplyPayActivity.class);//人证比对返回结果对象
                pay.putExtra("VerifyMessageBean", bean);
                pay.putExtra("card_face_name", cardface_name);
                pay.putExtra("card_face_id", cardface_id);
                pay.putExtra("flag", "2");
                startActivity(pay);
                finish();

            } else if (bean.getResult().equals("999996")) {
                // Result 999996 opens the login dialog instead of showing a toast.
                loginDialog(this);
            } else {
                showToast(this, bean.getMsg());
            }
        } catch (JSONException e) {
            // Only a reply string that is not valid JSON reaches this point, and the user sees a
            // generic retry message.
            e.printStackTrace();
            showToast(this, "人脸识别结果获取失败，请稍后重试");
        }
    }
}
