/*
 * Shows the details of a ticket the user asks to refund, takes a six-digit payment password
 * through a secure keyboard, and submits the refund through QuitTicketModel, which reports back to
 * quitTicketOnScuess or quitTicketOnFail. init reads the ticket from the launching Intent and
 * fills the labels. Each press of the button, and each retry, calls keyboard(), which builds a
 * fresh password dialog and keyboard and replaces the shared fields kb1, et1 and dialog1. The
 * result handler picks the next screen, a notice dialog or a toast from the server's result code.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.ticket.bean.QuitResponly;
import com.solrofen.nannsmk.function.ticket.bean.UserTicketDetailResponly;
import com.solrofen.nannsmk.function.ticket.model.QuitTicketModel;
import com.solrofen.nannsmk.function.ticket.view.QutiTicketView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.union.app.UnionSafeNumKeyboard;

/**
 * Description:退款界面
 */
public class QuitTicketActivity extends BaseActivity implements QutiTicketView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.dicount)
    TextView dicount;
    @BindView(R.id.refused_price)
    TextView refusedPrice;
    @BindView(R.id.but)
    Button but;
    /**
     * Ticket passed in the "bean" extra; init reads it without a null check, so callers must
     * supply it.
     */
    UserTicketDetailResponly bean;
    QuitTicketModel model;

    /**
     * Identifier sent with the password cipher on each refund request.
     */
    String user_ticket_id;
    private UnionSafeNumKeyboard kb1;
    PwdEditText et1;
    /**
     * Notice dialog for the latest result; its click listeners read this field to dismiss it, so
     * it must hold the dialog they belong to.
     */
    android.app.Dialog dialog;
    /**
     * Holder dialog for the password layout; it is rebuilt on every keyboard() call.
     */
    android.app.Dialog dialog1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_ticket;
    }

    @Override
    protected void init() {
        toolBar.setTitle("票务退款");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        bean = (UserTicketDetailResponly) getIntent().getSerializableExtra("bean");
        user_ticket_id = getIntent().getStringExtra("user_ticket_id");
        name.setText(bean.getTicket_name());
        date.setText(bean.getStart_time() + "至" + bean.getEnd_time());
        price.setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
        // Discount is the paid amount minus the refund, parsed as doubles: a paid amount of
        // "20.00" with a refund of "15.00" shows 5 here. A non-numeric amount throws
        // NumberFormatException.
        dicount.setText(StringUtils.changeMoney(String.valueOf(Double.valueOf(bean.getTr_amt()) - Double.valueOf(bean.getRefund_price())), 2) + "元");
        refusedPrice.setText(StringUtils.changeMoney(bean.getRefund_price(), 2) + "元");
        // The model is given this activity as its view, so its results arrive through the two
        // callbacks below.
        model = new QuitTicketModel(this, this);
    }


    @OnClick(R.id.but)
    public void onViewClicked() {
        keyboard();
    }

    @Override
    public void quitTicketOnScuess(QuitResponly responly) {
        // Result "0" means success. The activity finishes after starting the success screen, so
        // Back does not return to this form.
        if (responly.getResult().equals("0")) {
            Intent intent = new Intent(this, QuitTicketScuessActivity.class);
            startActivity(intent);
            finish();
        } else if (responly.getResult().equals("809009")) {
            if (responly.getLeave_input_count().equals("0")) {
                dialog = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
            } else {
                dialog = DialogUtils.getNoticeDialog(this, responly.getMsg() + ",还有" + responly.getLeave_input_count() + "次输入机会", "取消", "重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyboard();
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();

        } else if (responly.getResult().equals("809034") || responly.getResult().equals("809033")) {
            dialog = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);
            dialog.show();
        } else {
            // Any other code shows the server message only, and the user may press the button
            // again.
            Toast.makeText(getApplicationContext(), responly.getMsg(), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void quitTicketOnFail(String msg) {
        showToast(msg);
    }

    private void keyboard() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);
        dialog1 = new AlertDialog.Builder(this).create();
        et1 = view.findViewById(R.id.pet_pwd);
        TextView textView = view.findViewById(R.id.Text_Input);
        textView.setText("请输入支付密码");
        kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setContentView(view);

        // Closing the keyboard is what submits. It closes the holder dialog and sends the cipher
        // only if at least six digits were entered and a network is available. In any other case
        // the dialog simply closes and no request is made.
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                if (et1.getText().toString().length() >= 6) {
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        model.quitTicket(kb1.getPinCipher(), user_ticket_id);
                    }
                }


            }
        });

        // Closing the holder dialog also closes the keyboard. Both listeners check isShowing, so
        // each close happens once and the two listeners do not loop.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(kb1.isShowing()){
                    kb1.dismiss();
                }
            }
        });
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Once the sixth digit arrives, both the keyboard and the dialog close, and the
                // keyboard's dismiss listener sends the request.
                if (et1.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });

    }



}
