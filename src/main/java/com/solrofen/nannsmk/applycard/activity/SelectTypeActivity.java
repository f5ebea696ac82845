/*
 * Lets the user choose between applying for the citizen card for themselves or on behalf of a
 * child. The self option opens PersonMessageActivity directly. The agent option builds a
 * PersonMessageModel and calls http with "0". infoJudge then either shows the returned message or
 * opens AgentMessageActivity. Of the PersonMessageView callbacks, only infoJudge does anything
 * here.
 */
package com.solrofen.nannsmk.applycard.activity;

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
import com.solrofen.nannsmk.applycard.model.PersonMessageModel;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * 申领方式选择
 */

public class SelectTypeActivity extends BaseActivity implements PersonMessageView {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.self_apply)
    RelativeLayout selfApply;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.agent_apply)
    RelativeLayout agentApply;
    /**
     * Replaced with a new instance on every agent-apply click.
     */
    PersonMessageModel model;
    String apply_id;
    Dialog dialog;
    Dialog noticeDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_type;
    }

    /**
     * Html.fromHtml lets one TextView show the age part in a different color from the grey text
     * around it.
     */
    @Override
    protected void init() {
        //设置title
        toolBar.setTitle("市民卡申领");
        //设置回退按钮图标
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        //设置显示文字
        text.setText(Html.fromHtml("<font color='#333333'>" +
                "为小孩（含</font>" +
                "<font color='#29a1f7'>10岁</font>" +
                "<font color='#333333'>以下的儿童）申领市民卡</font>"));
    }

    /**
     * Callbacks that this screen has no use for are left empty.
     */
    @Override
    public void verifyCode(String orderID) {

    }

    @Override
    public void verifyCodeFailure(String type) {

    }

    @Override
    public void judge(String judge) {

    }

    @Override
    public void infoJudgeOnFailure(String type) {

    }

    @Override
    public void infoJudge(ApplyCardBean applyCardBean) {
        // A result equal to "130049" keeps the user on this screen and shows the bean's message;
        // any other result moves on to the agent information screen.
        if (applyCardBean.getResult().equals("130049")){
            showToast(applyCardBean.getMsg());
        }else {
            startActivity(new Intent(SelectTypeActivity.this,AgentMessageActivity.class));
        }

    }

    @Override
    public void sumbitOnScuess(BaseResponly baseResponly) {

    }

    @Override
    public void sumbitOnFauilure(String type) {

    }

    @Override
    public void authCode(String json) {

    }

    /**
     * Both option rows share this handler and are told apart by view id; a click from any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.self_apply, R.id.agent_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_apply:
                startActivity(new Intent(this,PersonMessageActivity.class));
                break;
            case R.id.agent_apply:
               // The activity is passed for both constructor arguments before the request is
               // started with "0".
               model = new PersonMessageModel(this,this);
                model.http("0");
                break;
        }
    }
}
