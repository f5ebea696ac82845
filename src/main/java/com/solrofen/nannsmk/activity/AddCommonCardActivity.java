package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.presenter.AddCommonCardPresenter;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.view.AddCommonCardView;

/**
 * Adds a common card (extra "remark" = "2") or edits one picked in CitizenCardActivity ("remark" =
 * "1", with "cardno", "cardremark" and "cardid"): editing keeps the card number and offers saving
 * the remark (CC26) or deleting the card (CC27) through AddCommonCardPresenter.
 */
public class AddCommonCardActivity extends BaseActivity implements AddCommonCardView {
    @BindView(R.id.ed_cardno)
    EditText edCardno;
    @BindView(R.id.ed_remark)
    EditText edRemark;
    @BindView(R.id.add_but)
    Button addBut;
    @BindView(R.id.card_notice)
    ImageView cardNotice;
    @BindView(R.id.remark_notice)
    ImageView remarkNotice;

    AddCommonCardPresenter presenter;
    String flag;
    String com_id = "";
    Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_commoncard;
    }

    @Override
    protected void init() {
        presenter = new AddCommonCardPresenter(this, this);
        Intent intent = getIntent();
        flag = intent.getStringExtra("remark");
        if ("1".equals(flag)) {
            edCardno.setText(intent.getStringExtra("cardno"));
            edCardno.setEnabled(false);
            edRemark.setText(intent.getStringExtra("cardremark"));
            com_id = intent.getStringExtra("cardid");
            addBut.setText("修改");
        } else {
            flag = "2";
            addBut.setText("添加");
        }
    }

    @OnClick(R.id.add_but)
    public void onViewClicked() {
        if (!flag.equals("1")) {
            presenter.addCard();
            return;
        }
        dialog = DialogUtils.getNoticeDialog(this, "保存备注，或删除这张常用卡片？", "删除", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.deleteCardHttp();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.addCard();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.card_notice, R.id.remark_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_notice:
                showToast("请输入12位市民卡卡号");
                break;
            case R.id.remark_notice:
                showToast("备注用于区分常用卡片，如：家人的卡");
                break;
        }
    }

    @Override
    public String getCardNO() {
        return edCardno.getText().toString().trim();
    }

    @Override
    public String getRemark() {
        return edRemark.getText().toString().trim();
    }

    @Override
    public String getCom_id() {
        return com_id == null ? "" : com_id;
    }

    @Override
    public String getFlag() {
        return flag;
    }

    @Override
    public View getView() {
        return getWindow().getDecorView();
    }
}
