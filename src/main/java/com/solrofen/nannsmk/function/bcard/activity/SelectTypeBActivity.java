/*
 * Lets the user choose between applying in person and applying on someone's behalf, for the card
 * face picked on the previous screen. init reads the face id and name from the intent, and both
 * paths pass them on unchanged. The self path opens BcardPersonMessageActivity directly. The agent
 * path starts a model request with "0", and the move to AgentMessageTypeBActivity happens only in
 * infoJudge. When the result there is "130049", the returned message is shown instead.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.bcard.model.SelectTypeBModel;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SelectTypeBActivity extends BaseActivity implements PersonMessageView {


    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.self_apply)
    RelativeLayout selfApply;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.agent_apply)
    RelativeLayout agentApply;

    Dialog dialog;
    Dialog noticeDialog;
    String apply_id;
    SelectTypeBModel model;
    /**
     * Read from the "card_face_id" and "card_face_name" extras; each is null when its extra is
     * absent.
     */
    String card_face_id;
    String card_face_name;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    protected void init() {
        toolBar.setTitle("市民卡申领");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        card_face_name = getIntent().getStringExtra("card_face_name");
        card_face_id = getIntent().getStringExtra("card_face_id");
        // The hint is built from HTML font tags so that part of the sentence shows in a different
        // colour.
        text.setText(Html.fromHtml("<font color='#333333'>为小孩（含</font><font color='#29a1f7'>10岁</font><font color='#333333'>以下的儿童）申领市民卡</font>"));
    }
//    0：代办申领
    @OnClick({R.id.agent_apply, R.id.self_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_apply:
                // Each agent tap creates a new model bound to this activity.
                model=new SelectTypeBModel(this,this);
                model.http("0");
                break;
            case R.id.self_apply:
                Intent intent=new Intent(this, BcardPersonMessageActivity.class);
                // card_face_id is already a String, so String.valueOf passes it through, but a
                // missing extra becomes the text "null".
                intent.putExtra("card_face_id",String.valueOf(card_face_id));
                intent.putExtra("card_face_name",card_face_name);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void authCode(String result) {

    }

    @Override
    public void verifyCode(String result) {

    }

    @Override
    public void verifyCodeFailure(String msg) {

    }

    @Override
    public void judge(String judge) {

    }

    @Override
    public void sumbitOnScuess(BaseResponly responly) {

    }

    @Override
    public void sumbitOnFauilure(String msg) {

    }

    @Override
    public void infoJudge(ApplyCardBean bean) {
        // Any result other than "130049" continues to the agent form with the same face id and
        // name.
        if (bean.getResult().equals("130049")){
            showToast(bean.getMsg());
        }else{
            Intent intent=new Intent(this,AgentMessageTypeBActivity.class);
            intent.putExtra("card_face_id",String.valueOf(card_face_id));
            intent.putExtra("card_face_name",card_face_name);
            startActivity(intent);
        }
    }

    @Override
    public void infoJudgeOnFailure(String flag) {

    }
}
