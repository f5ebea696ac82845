/*
 * Shows the card application progress list and handles refusing or confirming an order from it.
 * onCreate binds the views, and init builds the model and three stage labels. Each onResume calls
 * model.http(), and queryList turns the returned JSON into an ApplyQueryBean and a fresh adapter.
 * A row click reaches onClick, which stores the order type and number in fields and opens the
 * password keyboard through the model. refuse and comfirOrder then branch on the reply's result
 * code to show a toast, a retry dialog or a frozen-account notice, and the retry reuses the fields
 * onClick stored.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.applycard.model.ApplyQueryBean;
import com.solrofen.nannsmk.applycard.model.ApplyQueryModel;
import com.solrofen.nannsmk.applycard.view.ApplyQueryView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.wedget.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyQueryActivity extends BaseTypeActivity implements ApplyQueryView, ApplyListAdaapter.AappterClicckListener {
    ApplyQueryModel model;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tx_nomessage)
    TextView  txNomessage;
    /**
     * noticeDialog1 holds the wrong-password dialog and noticeDialog5 the one-button notices;
     * their click listeners read these fields when clicked, so each is assigned before show() and
     * a click dismisses the most recently assigned dialog.
     */
    private Dialog noticeDialog1,noticeDialog5;      //密码输入
    /**
     * Order number and type from the last row click; they stay "" and 0 until onClick runs, and
     * the 809009 retry button passes them back to showKeyBoard.
     */
    private String        refus_order      = "";
    List<DataBean> textList       = new ArrayList<>();
    int order_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyquery);
        ButterKnife.bind(this);
        initlayout();
        // init runs here, before the first onResume, so model and textList already exist when
        // onResume calls model.http().
        init();
    }

    @Override
    public void init() {
        setTitle("申领进度");
        model=new ApplyQueryModel(this,this);
        // These three labels are handed to every adapter queryList builds; init runs once per
        // activity instance, so the list does not grow on each resume.
        textList.add(new DataBean("审核中"));
        textList.add(new DataBean("纸卡中"));
        textList.add(new DataBean("邮寄"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from PassWordCtrlActivity, so
        // model.http() runs again each time.
        model.http();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void queryList(String string) {
        ApplyQueryBean applyQueryBean= FastJsonUtils.jsonString2Bean(string,ApplyQueryBean.class);
        // An empty list shows tx_nomessage and a non-empty one hides it; the adapter is set in
        // both cases, replacing whatever adapter was there before.
        if (applyQueryBean.getList().size()==0){
            txNomessage.setVisibility(View.VISIBLE);
        }else {
            txNomessage.setVisibility(View.GONE);
        }
        // A new adapter is built for each reply, and this activity registers as its click
        // listener, which is how row clicks reach onClick.
        ApplyListAdaapter adaapter=new ApplyListAdaapter(applyQueryBean,this,textList);
        list.setAdapter(adaapter);
        adaapter.setOnAappterClicckListener(this);

    }


    /**
     * Handles the reply to a refusal: result "0" is success, a few listed codes get dialogs, and
     * anything else gets a toast with msg.
     */
    @Override
    public void refuse(String string) {
        // Any JSONException, including a missing result, msg or leave_input_count key, is only
        // logged, so the user sees nothing for that reply.
        try {
            JSONObject object=new JSONObject(string);

            String result=object.getString("result");
            String msg=object.getString("msg");
            // Result "0": toast the server message and run model.http() again, the same call
            // onResume makes, so the list is fetched after the change.
            if (result.equals("0")){
                showToast(this,msg);
                model.http();
            }else if (result.equals("809009")){
                noticeDialog1 = DialogUtils.getNoticeDialog(this, "支付密码错误，您还可以输入" + object.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ApplyQueryActivity.this, PassWordCtrlActivity.class);
                        startActivity(intent);
                        noticeDialog1.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.showKeyBoard(order_type,refus_order);
                        noticeDialog1.dismiss();
                    }
                });
                noticeDialog1.show();
            }else if (result.equals("809034")){
                noticeDialog5 = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
                noticeDialog5.show();
            }else if (result.equals("809033")){
                noticeDialog5 = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
                noticeDialog5.show();
            } else if (result.equals("120034")) {
                noticeDialog5 = DialogUtils.getNoticeDialog(this, msg, "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
                noticeDialog5.show();
            } else {
                showToast(this, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the confirm reply with exactly the same result-code branches and dialogs as refuse,
     * so a change to that handling has to be made in both methods.
     */
    @Override
    public void comfirOrder(String string) {
        try {
            JSONObject object=new JSONObject(string);

            String result=object.getString("result");
            String msg=object.getString("msg");
            if (result.equals("0")){
                showToast(this,msg);
                model.http();
            }else if (result.equals("809009")){
                noticeDialog1 = DialogUtils.getNoticeDialog(this, "支付密码错误，您还可以输入" + object.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ApplyQueryActivity.this, PassWordCtrlActivity.class);
                        startActivity(intent);
                        noticeDialog1.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.showKeyBoard(order_type,refus_order);
                        noticeDialog1.dismiss();
                    }
                });
                noticeDialog1.show();
            }else if (result.equals("809034")){
                noticeDialog5 = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
                noticeDialog5.show();
            }else if (result.equals("809033")){
                noticeDialog5 = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
                noticeDialog5.show();
            } else if (result.equals("120034")) {
                noticeDialog5 = DialogUtils.getNoticeDialog(this, msg, "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
                noticeDialog5.show();
            } else {
                showToast(this, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row-click callback from ApplyListAdaapter; the fields are set before showKeyBoard so that a
     * later 809009 retry reuses this same order.
     */
    @Override
    public void onClick(int order_type, String refus_order) {
        this.order_type=order_type;
        this.refus_order=refus_order;
        model.showKeyBoard(order_type,refus_order);
    }
}
