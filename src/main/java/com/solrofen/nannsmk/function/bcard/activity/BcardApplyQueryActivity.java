/*
 * Loads a list of application records through BcardApplyQueryModel and shows them with
 * BcardApplyListAdaapter, and lets a row tap start a keyboard entry for that record. The model is
 * built with this activity as both its context and its ApplyQueryView. http() runs on every
 * onResume and again after any reply whose result is "0", and each list reply reaches queryList,
 * which rebuilds the adapter. A row tap reaches onClick, which stores the record's order type and
 * id before opening the keyboard. refuse and comfirOrder then handle the JSON replies and reuse
 * that stored pair when the user chooses re-entry in the retry dialog.
 */
package com.solrofen.nannsmk.function.bcard.activity;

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
import com.solrofen.nannsmk.applycard.view.ApplyQueryView;
import com.solrofen.nannsmk.function.bcard.model.BcardApplyQueryModel;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.wedget.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申领进度查询
 */
public class BcardApplyQueryActivity extends BaseTypeActivity implements ApplyQueryView, BcardApplyListAdaapter.AappterClicckListener {
    @BindView(R.id.list)
    ListView list;
    /**
     * Created in init with this activity passed twice; it is set before onResume calls http(),
     * because onCreate always runs first.
     */
    BcardApplyQueryModel model;
    @BindView(R.id.tx_nomessage)
    TextView txNomessage;
    /**
     * Kept as fields rather than locals because each dialog's click listeners read the field to
     * dismiss it; the read happens at click time, so it gets whichever dialog was assigned last.
     */
    private Dialog noticeDialog1;
    private Dialog noticeDialog5;
    /**
     * The id and order type of the row last tapped, written by onClick and read again by the
     * re-entry button of the 809009 dialog; they stay empty and 0 until the first tap.
     */
    private String refus_order = "";
    int order_type;
    /**
     * Three status labels that every adapter built in queryList receives unchanged.
     */
    List<DataBean> textList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyquery);
        ButterKnife.bind(this);
        // Views are bound before init, so queryList, which writes to list and txNomessage, never
        // meets unbound fields.
        initlayout();
        init();

    }

    @Override
    public void init() {

        setTitle("申领进度");
        model = new BcardApplyQueryModel(this, this);
        // onCreate calls init once, which leaves these three entries in this order.
        textList.add(new DataBean("审核中"));
        textList.add(new DataBean("纸卡中"));
        textList.add(new DataBean("邮寄"));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to the foreground, so the list is fetched again
        // after PassWordCtrlActivity or any other screen closes.
        model.http();
    }

    @Override
    public void setIntent() {
    }

    @Override
    public void setback() {
        finish();
    }


    /**
     * Receives the list reply as a JSON string and redraws the whole list from it.
     */
    @Override
    public void queryList(String data) {
        // An empty list shows txNomessage; a non-empty one hides it again, so the hint never
        // survives a later reload that finds records.
        ApplyQueryBean applyQueryBean = FastJsonUtils.jsonString2Bean(data,ApplyQueryBean.class);
        if (applyQueryBean.getList().size() == 0) {
            txNomessage.setVisibility(View.VISIBLE);
        } else {
            txNomessage.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on each reply, so the click listener has to be
        // attached again every time.
        BcardApplyListAdaapter listadaapter = new BcardApplyListAdaapter(applyQueryBean, BcardApplyQueryActivity.this,textList);
        list.setAdapter(listadaapter);
        listadaapter.setOnAappterClicckListener(this);


    }

    /**
     * Handles the reply to the request started from onClick.
     */
    @Override
    public void refuse(String data) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            // getString throws JSONException when result or msg is missing; the catch below takes
            // that case, so such a reply shows nothing.
            String result = jsonObject.getString("result");
            String msg = jsonObject.getString("msg");

            // A "0" result toasts msg and fetches the list again so the changed record appears.
            if (result.equals("0")) {
                showToast(BcardApplyQueryActivity.this, msg);
                model.http();
            } else {
                // The dialog text includes leave_input_count. Its left button opens
                // PassWordCtrlActivity, and its right button reopens the keyboard with the stored
                // order_type and refus_order; both buttons then dismiss it. If leave_input_count
                // is absent, the exception skips the dialog.
                if (result.equals("809009")) {
                    noticeDialog1 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BcardApplyQueryActivity.this, PassWordCtrlActivity.class);
                            startActivity(intent);
                            noticeDialog1.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.showKeyBoard(order_type, refus_order);
                            noticeDialog1.dismiss();
                        }
                    });
                    noticeDialog1.show();

                } else if (result.equals("809034")) {
                    noticeDialog5 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog5.dismiss();
                        }
                    }, null);
                    noticeDialog5.show();

                } else if (result.equals("809033")) {
                    noticeDialog5 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog5.dismiss();
                        }
                    }, null);
                    noticeDialog5.show();

                } else if (result.equals("120034")) {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog5.dismiss();
                        }
                    };
                    noticeDialog5 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, msg, "确定", null, onClickListener, null);
                    noticeDialog5.show();

                } else {
                    showToast(BcardApplyQueryActivity.this, msg);
                }
            }

        } catch (JSONException e) {

            // Parsing failures end here with only a printed stack trace; no toast or dialog
            // appears.
            e.printStackTrace();
        }


    }

    /**
     * Handles a confirm reply with the same result codes and dialogs as refuse, including the
     * re-entry button that reuses refus_order and order_type.
     */
    @Override
    public void comfirOrder(String data) {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            String msg = jsonObject.getString("msg");
            if (result.equals("0")) {
                showToast(BcardApplyQueryActivity.this, msg);
                model.http();
            } else {
                if (result.equals("809009")) {
                    noticeDialog1 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BcardApplyQueryActivity.this, PassWordCtrlActivity.class);
                            startActivity(intent);
                            noticeDialog1.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.showKeyBoard(order_type, refus_order);
                            noticeDialog1.dismiss();
                        }
                    });
                    noticeDialog1.show();

                } else if (result.equals("809034")) {
                    noticeDialog5 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog5.dismiss();
                        }
                    }, null);
                    noticeDialog5.show();

                } else if (result.equals("809033")) {
                    noticeDialog5 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog5.dismiss();
                        }
                    }, null);
                    noticeDialog5.show();

                } else if (result.equals("120034")) {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog5.dismiss();
                        }
                    };
                    noticeDialog5 = DialogUtils.getNoticeDialog(BcardApplyQueryActivity.this, msg, "确定", null, onClickListener, null);
                    noticeDialog5.show();

                } else {
                    showToast(BcardApplyQueryActivity.this, msg);
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for a row tap. The pair is stored before showKeyBoard, so a later re-entry
     * from the 809009 dialog reopens the keyboard with the same values.
     */
    @Override
    public void onClick(int order, String id) {
        order_type = order;
        refus_order = id;
        model.showKeyBoard(order, id);
    }

}
