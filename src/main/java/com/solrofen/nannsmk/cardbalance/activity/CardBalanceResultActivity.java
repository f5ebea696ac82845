/*
 * Shows one card's balance and lets the user go on to recharge or to the transaction detail list.
 * onCreate binds the views and reads card_no from the launching intent in init. It then creates
 * CardBalanceResultModel with this activity and calls http1. Through the CardBalanceResultView
 * getters, the model can read the number and write into the balance and time TextViews. Before
 * opening recharge, the recharge button checks stored verification and account values, and it may
 * send the user to an authentication screen instead.
 */
package com.solrofen.nannsmk.cardbalance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.cardbalance.model.CardBalanceResultModel;
import com.solrofen.nannsmk.cardbalance.view.CardBalanceResultView;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;

public class CardBalanceResultActivity extends BaseTypeActivity implements CardBalanceResultView {
    @BindView(R.id.tx_balance)
    TextView txBalance;
    @BindView(R.id.but_charge)
    Button butCharge;
    @BindView(R.id.but_detail)
    Button butDetail;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.card_no)
    TextView cardNo;
    CardBalanceResultModel   model;
    /**
     * Card number taken from the "card_no" extra. It is shown in cardNo and passed on to both the
     * recharge screen and the detail screen.
     */
    String card_no;
    /**
     * Kept as fields because each dialog's click listeners are created inside the call that builds
     * that dialog, so the listeners can only reach the dialog to dismiss it through a field.
     */
    Dialog noticeDialog,noticeDialog1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbalanceresult);
        ButterKnife.bind(this);
        initlayout();
        // init must run before the model is built and http1 starts, so that card_no is already set
        // by then.
        init();
        // The activity is passed in both constructor arguments.
        model=new CardBalanceResultModel(this,this);
        model.http1();
    }
    @Override
    public void init(){
         // Null if the extra is missing; TextView.setText(null) then shows an empty field.
         card_no=getIntent().getStringExtra("card_no");
        cardNo.setText(card_no);
        setTitle("市民卡余额");
    }
    @Override
    public void setIntent() {

    }
    @Override
    public void setback() {
        // Closes the screen without setting a result.
        finish();
    }

    /**
     * Handles clicks from both buttons; the binding class routes each of them here.
     */
    @OnClick({R.id.but_charge, R.id.but_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_charge:
                SharePerenceUntil.getSesId(CardBalanceResultActivity.this);
                // A stored verify value of "0" stops the recharge and offers the authentication
                // screen instead. The return leaves the handler, so the recharge branch is never
                // reached in that case.
                String verify=SharePerenceUntil.getVerify(CardBalanceResultActivity.this);
                String acc_id= SharePerenceUntil.getAccId(CardBalanceResultActivity.this);
                if(verify.equals("0")){
                    noticeDialog = DialogUtils.getNoticeDialog(this, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //前往实名认证
                            Intent intentAuth = new Intent(CardBalanceResultActivity.this, AuthFirstActivity.class);
                            startActivity(intentAuth);
                            // The dialog is dismissed after the new activity is started, so it is
                            // gone when the user comes back.
                            noticeDialog.dismiss();
                        }
                    });
                    noticeDialog.show();
                    return;
                }

                else if(acc_id.equals("")){
                    noticeDialog1 = DialogUtils.getNoticeDialog(this, "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog1.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CardBalanceResultActivity.this, TureName3Activity.class);
                            startActivity(intent);
                            noticeDialog1.dismiss();
                        }
                    });
                    noticeDialog1.show();

                }else {
                    // The recharge screen gets the card number and the flag "1".
                    Intent charge = new Intent(CardBalanceResultActivity.this, CardRechargeActivity.class);
                    charge.putExtra("card_no", card_no);
                    charge.putExtra("flag", "1");
                    startActivity(charge);
                }
                break;
            case R.id.but_detail:
                // The detail list gets the same card number the balance was shown for.
                Intent detail=new Intent(CardBalanceResultActivity.this,DetailListActivity.class);
                detail.putExtra("card_no",card_no);
                startActivity(detail);
                break;
        }
    }

    /**
     * These getters form the CardBalanceResultView contract. The model holds this activity as its
     * view and can use them to read the number and to fill in the balance and time.
     */
    @Override
    public String getCardNo() {
        return card_no;
    }

    @Override
    public TextView getbalance() {
        return txBalance;
    }

    @Override
    public TextView getTime() {
        return time;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that the analytics
        // start and end pair up.
        MobclickAgent.onPageStart("CardBlanceResultActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CardBlanceResultActivity");
    }
}
