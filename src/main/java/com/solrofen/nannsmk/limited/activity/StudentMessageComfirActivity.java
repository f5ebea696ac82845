/*
 * Starts the student review flow: the user enters a certificate number and a card number and must
 * accept the agreement, then the model queries the student record. On success the raw JSON reply
 * is passed unchanged to StudentMessageActivity and this screen closes. flag records the agreement
 * tick (1 ticked, 2 not) and starts at 1. The right title opens help with flag "limited", and the
 * agreement text opens WebActivity with flag "27".
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyHelpActivity;
import com.solrofen.nannsmk.limited.model.StudentMessageComfirModel;
import com.solrofen.nannsmk.limited.view.StudentView;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentMessageComfirActivity extends BaseTypeActivity implements StudentView {

    @BindView(R.id.cert_no)
    EditText certNo;
    @BindView(R.id.card_no)
    EditText cardNo;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;
    StudentMessageComfirModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_studentcomfir);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("学生优待功能年审");
        setRightTitle("帮助");
        // The model is created in init, so init must run before any click can reach queryMessage.
        model = new StudentMessageComfirModel(this, this);
        // Html.fromHtml gives the lead-in and the agreement title different colours in one
        // TextView.
        txUserAgree.setText(Html.fromHtml("<p><font color='#999999'>我已阅读并同意</font><font color='#29A1F7'>《南宁市市民卡公共交通领域优待功能注册管理办法》</font></p>"));
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
        Intent intent = new Intent(StudentMessageComfirActivity.this, ApplyHelpActivity.class);
        intent.putExtra("flag", "limited");
        startActivity(intent);
    }

    @OnClick({R.id.next_step, R.id.check_img, R.id.tx_userAgree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                String cert = certNo.getText().toString().trim();
                String card = cardNo.getText().toString().trim();
                // Checks run in order and only the first failure is shown, e.g. with both fields
                // empty only the certificate prompt appears.
                if (cert.equals("")) {
                    showToast(this, "请输入学籍号或者身份证号");
                } else if (card.equals("")) {
                    showToast(this, "请输入市民卡号");
                } else if (flag != 1) {
                    showToast(this, "请阅读并同意《南宁市市民卡公共交通领域优待功能注册管理办法》");
                } else {
                    model.queryMessage(cert, card);
                }

                break;
            case R.id.check_img:
                // Each tap swaps both the icon and flag, so the two stay in step.
                if (flag == 1) {
                    checkImg.setBackgroundResource(R.drawable.icon_w_2x);
                    flag = 2;
                } else {
                    checkImg.setBackgroundResource(R.drawable.duigou);
                    flag = 1;
                }
                break;
            case R.id.tx_userAgree:
                Intent intent1 = new Intent(StudentMessageComfirActivity.this, WebActivity.class);
                intent1.putExtra("flag", "27");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Starting at 1 means the agreement counts as accepted until the first tap on the tick box.
     */
    int flag = 1;


    @Override
    public void queryStudentMessage(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The whole reply becomes the "message" extra, and StudentMessageActivity.init reads
            // name, cert_no, school_name, stu_code, card_no and mobile from it.
            if (object.getString("result").equals("0")) {
                Intent intent = new Intent(StudentMessageComfirActivity.this, StudentMessageActivity.class);
                intent.putExtra("message", result);
                StudentMessageComfirActivity.this.startActivity(intent);
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(StudentMessageComfirActivity.this);
            } else {
                showToast(StudentMessageComfirActivity.this, object.getString("msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
