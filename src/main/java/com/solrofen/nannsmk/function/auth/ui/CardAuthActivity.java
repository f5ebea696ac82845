/*
 * Collects a citizen card number to verify the identity passed in from the previous screen. init
 * builds a hint showing the last digits of cert and creates CardAuthModel. The button sends
 * cert_type, name, cert and the card number through model.auth. On success the identity is stored
 * in SharePerenceUntil and TureName3Activity opens with verify_way "04"; on failure a toast shows
 * the message.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.auth.model.CardAuthModel;
import com.solrofen.nannsmk.function.auth.view.CardAuthView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.ToolBar;

public class CardAuthActivity extends BaseActivity implements CardAuthView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.card)
    EditText card;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.cert_ed)
    TextView certEd;
    CardAuthModel model;
    String name, cert, card_no, cert_type;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_auth_card);
    }

    @Override
    protected void init() {
        toolBar.setTitle("南宁市民卡认证");
        toolBar.setBackImage(R.drawable.fanh3x);
        toolBar.back(this);
        name = getIntent().getStringExtra("name");
        cert = getIntent().getStringExtra("cert");
        cert_type = getIntent().getStringExtra("cert_type");
        // The hint is set only when cert_type is present. Type "00" shows the last six characters
        // of cert and any other type the last four, so cert "AB123456" gives "123456" or "3456";
        // cert must be at least that long.
        if (cert_type != null && !cert_type.equals("")) {
            if (cert_type.equals("00")) {
                certEd.setText("请填写以本人证件号（************" + cert.substring(cert.length() - 6) + "）办理的市 民卡卡号：");
            } else {
                certEd.setText("请填写以本人证件号（************" + cert.substring(cert.length() - 4) + "）办理的市 民卡卡号：");
            }
        }
        model = new CardAuthModel(this, this);
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        card_no = card.getText().toString().trim();
        // The trimmed input must have at least 12 characters; an empty string also fails the
        // length test.
        if (card_no.equals("")||card_no.length()<12) {
            showToast("请输入正确的市民卡号");
            return;
        }
        // Disabled until a callback arrives so a second request can't be sent meanwhile; both
        // callbacks turn it back on.
        nextBtn.setEnabled(false);
        model.auth(cert_type, name, cert, card_no);
    }

    @Override
    public void CardAuthOnScuess(BaseResponly bean) {
        nextBtn.setEnabled(true);
        // Saved before moving on so later screens see the user as verified with this name and
        // cert.
        SharePerenceUntil.setCertNO(getApplicationContext(), cert);
        SharePerenceUntil.setName(getApplicationContext(), name);
        SharePerenceUntil.setVerify(getApplicationContext(), "1");
        showToast(bean.getMsg());
        Intent intent = new Intent(this, TureName3Activity.class);
        intent.putExtra("verify_way", "04");
        startActivity(intent);
        finish();
    }

    @Override
    public void CardAuthOnFail(String msg) {
        nextBtn.setEnabled(true);
        showToast(msg);
    }
}
