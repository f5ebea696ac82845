/*
 * Balance query screen. The user types a 12-character card number or picks one from a saved-card
 * popup, and the screen asks CardBalanceModel to look it up and then query it. A TextWatcher on
 * the card field drives the flow. Whenever the text reaches 12 characters, it sends the real
 * number to model.http1. Shorter text hides and clears the certificate row. When the number comes
 * from the intent or the popup, flag becomes 2: the field shows a masked form, while card and
 * realCardNo hold the real digits. The query button requires the ticked agreement and passes
 * realCardNo to model.judge. onPause resets everything to typed input.
 */
package com.solrofen.nannsmk.cardbalance.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.beans.CommmCardBean;
import com.solrofen.nannsmk.cardbalance.adapter.BalanceAdapter;
import com.solrofen.nannsmk.cardbalance.model.CardBalanceModel;
import com.solrofen.nannsmk.cardbalance.view.CardBananceView;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CardBanlanceActivity extends BaseTypeActivity implements CardBananceView {
    @BindView(R.id.card_no)
    EditText cardNo;
    @BindView(R.id.cert_no)
    EditText certNo;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;
    @BindView(R.id.register_layout_agree)
    LinearLayout registerLayoutAgree;
    @BindView(R.id.query_but)
    Button queryBut;
    @BindView(R.id.img_xl)
    ImageView imgXl;
    @BindView(R.id.relative_cardno)
    RelativeLayout relativeCardno;
    @BindView(R.id.relative_cert)
    LinearLayout relativeCert;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.card_show)
    RelativeLayout cardShow;
    CardBalanceModel model;
    /**
     * 1: the field text is the number itself. 2: the field shows a masked number and the real
     * digits are in card and realCardNo. init and the popup set it to 2, and onPause sets it back
     * to 1.
     */
    int flag = 1;
    /**
     * realCardNo is the number sent to the model. Card_no is the incoming extra.
     */
    String realCardNo,Card_no;
    /**
     * Held in a field so the item listener can dismiss the popup it belongs to. It is replaced on
     * each showPupwindow call.
     */
    private PopupWindow pupwin;
    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field, trimmed, rather than s, so leading or trailing spaces do not count
            // toward the 12.
            String typed = cardNo.getText().toString().trim();
            // Only an exact length of 12 triggers a lookup. Every edit that lands on 12 triggers
            // it again, including the programmatic setText in init and in the popup.
            if (typed.length() == 12) {
                if (flag == 2) {
                    // 脱敏位('*')保留原卡号字符，其余位取输入内容
                    char[] input = typed.toCharArray();
                    // Example: card holds 123456789012 and the field reads 1234****9013. Positions
                    // 0-3 and 8-11 are copied, and the '*' positions keep 5678, giving
                    // 123456789013. card is changed in place, so later edits build on the merged
                    // digits.
                    for (int i = 0; i < input.length; i++) {
                        if (input[i] != '*') {
                            card[i] = input[i];
                        }
                    }
                    realCardNo = new String(card);
                    model.http1(realCardNo);
                }else{
                    // Typed mode: the visible text is the number itself.
                    realCardNo=cardNo.getText().toString().trim();
                    model.http1(realCardNo);
                }
                // Changes the query button's background once a full-length number is present.
                queryBut.setBackgroundResource(R.drawable.charge_but_select);
            } else {
                // Any other length hides the certificate row and clears whatever was entered in
                // certNo.
                relativeCert.setVisibility(View.GONE);
                certNo.setText("");
            }
        }
    };
    /**
     * Real digits of the chosen card as chars. The watcher merges them with the masked field text.
     * Only init and the popup set this field, both in flag 2.
     */
    char[] card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbanlance);
        ButterKnife.bind(this);
        // The model is created before init, because the setText in init can fire the watcher,
        // which calls model.http1.
        model = new CardBalanceModel(CardBanlanceActivity.this, this);
        initlayout();
        init();
    }
    @Override
    public void init() {
        HDutils.behavior("balance",CardBanlanceActivity.this);
        // The watcher is attached before the preset number is written at the end of init, so that
        // write runs the watcher just as typing would.
        cardNo.addTextChangedListener(textatch);
        setTitle("市民卡余额");
         Card_no = getIntent().getStringExtra("card_no");
        // A non-empty card_no extra switches to masked mode. A null or empty extra leaves the
        // field for typing.
        if (Card_no != null&&!Card_no.equals("")) {
            flag = 2;
            realCardNo=Card_no;
            card = realCardNo.toCharArray(); //将字符串转换为字符数组
            cardNo.setText(StringUtils.Desensit(realCardNo,4,8));
        }
    }
    @Override
    public void setIntent() {

    }
    @Override
    public void setback() {
        finish();
    }
    /**
     * 1: agreement ticked, which is the default. 2: not ticked. check_img toggles it and query_but
     * checks it.
     */
    private int check_flag = 1;
    @OnClick({R.id.card_show,R.id.check_img,R.id.tx_userAgree, R.id.img_xl, R.id.query_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_show:
            // Asks the model for saved cards; the result can come back through showPupwindow.
            model.http();
            break;
            case R.id.check_img:
                if (check_flag == 1) {
                    checkImg.setBackgroundResource(R.drawable.icon_w_2x);
                    check_flag = 2;
                } else {
                    checkImg.setBackgroundResource(R.drawable.duigou);
                    check_flag = 1;
                }
                break;
            case R.id.tx_userAgree:
                Intent ag1 = new Intent(CardBanlanceActivity.this, WebActivity.class);
                ag1.putExtra("flag", "13");
                startActivity(ag1);
                break;
            case R.id.query_but:
                // Blocks the query while the agreement is unticked.
                if (check_flag == 2) {
                    showToast(CardBanlanceActivity.this, "请勾选相关协议");
                    return;
                } else {
                    // Sends the real number in realCardNo, not the field text, which may be masked.
                    model.judge(realCardNo);
                }
                break;
        }
    }

    @Override
    public String getCardNo() {
        // Returns the field text. In flag 2 this is the masked form, not realCardNo.
        return cardNo.getText().toString().trim();

    }

    @Override
    public String getCertNO() {
        return certNo.getText().toString().trim();
    }

    /**
     * Shows a dropdown under the card row that lists the cards through BalanceAdapter. Picking an
     * entry switches to masked mode with that card.
     */
    @Override
    public void showPupwindow(final List<CommmCardBean> list) {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(this).inflate(
                R.layout.carbalance_pupwin, null);

        pupwin = new PopupWindow(view);
        ListView listView = (ListView)view.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // flag and card are set before setText, so the watcher fired by setText merges
                // against the newly picked card and not the previous one.
                flag=2;
                realCardNo=list.get(i).getCard_no();
                card=realCardNo.toCharArray();
                cardNo.setText(StringUtils.Desensit(realCardNo,4,8));
                pupwin.dismiss();
                // Clearing focus takes the cursor out of the field now holding the masked number.
                cardNo.clearFocus();

            }
        });
        // Matches the card row's width. The row must already be laid out, or getWidth returns 0.
        pupwin.setWidth(relativeCardno.getWidth());
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置点击窗口外边窗口消失
        pupwin.setTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        BalanceAdapter adapter=new BalanceAdapter(list,CardBanlanceActivity.this);
        listView.setAdapter(adapter);
        pupwin.showAsDropDown(relativeCardno);
    }

    @Override
    public LinearLayout getCertLayout() {
        return relativeCert;
    }

    @Override
    public Button getBut() {
        return queryBut;
    }

    @Override
    protected void onPause() {
        super.onPause();
        flag = 1;
        cardNo.setText("");
        // After this, query_but sends null to model.judge until a new 12-character number arrives.
        realCardNo=null;
        relativeCert.setVisibility(View.GONE);
        MobclickAgent.onPageEnd("CardBlanceActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardBlanceActivity");
    }
}
