/*
 * Shows one held ticket's details and its ride QR code, fetched through MyTicketModel whenever the
 * screen comes back into view and applied in queryTicketDetailOnScusee. The reply is kept in bean,
 * so that the button can pass it with the user ticket id to QuitTicketActivity. The button stays
 * hidden until a reply arrives. The code and banner callbacks of MyTicketView are not used by this
 * screen.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.buscode.bean.CodeBean;
import com.solrofen.nannsmk.function.ticket.bean.UserTicketDetailResponly;
import com.solrofen.nannsmk.function.ticket.model.MyTicketModel;
import com.solrofen.nannsmk.function.ticket.view.MyTicketView;
import com.solrofen.nannsmk.utils.QrCode;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * One ticket of "my tickets" (MyTickerAdapter passes user_ticket_id as "ticket_id"): its details
 * and ride QR code from T004, and the refund (QuitTicketActivity) while refund_flag is "0".
 */
public class MyTicketDetailActivity extends BaseActivity implements MyTicketView {
    ToolBar toolBar;
    TextView name;
    TextView date;
    TextView count;
    TextView notice;
    ImageView codeImg;
    Button but;
    MyTicketModel model;
    String userTicketId;
    /**
     * Null until the first reply; the button is hidden until then, so a click never passes a null
     * bean.
     */
    UserTicketDetailResponly bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ticket_detail;
    }

    @Override
    protected void init() {
        toolBar = findViewById(R.id.tool_bar);
        name = findViewById(R.id.name);
        date = findViewById(R.id.date);
        count = findViewById(R.id.count);
        notice = findViewById(R.id.notice);
        codeImg = findViewById(R.id.code_img);
        but = findViewById(R.id.but);
        toolBar.setTitle("票务详情");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // Null if the starter put no "ticket_id" extra; it is then passed on to the model
        // unchanged.
        userTicketId = getIntent().getStringExtra("ticket_id");
        // Fills the count from the "times" extra before the request returns; if the extra is
        // missing, string concatenation shows "剩余null次".
        count.setText("剩余" + getIntent().getStringExtra("times") + "次");
        but.setVisibility(View.GONE);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyTicketDetailActivity.this, QuitTicketActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("user_ticket_id", userTicketId);
                startActivity(intent);
            }
        });
        model = new MyTicketModel(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every return, so a refund or a ride shows at once.
        model.getTicketDetail(userTicketId);
    }

    @Override
    public void queryTicketDetailOnScusee(UserTicketDetailResponly responly) {
        // Saved before the views are filled, for the button's click handler.
        bean = responly;
        name.setText(responly.getTicket_name());
        date.setText("有效期:" + responly.getStart_time() + "至" + responly.getEnd_time());
        count.setText("剩余" + responly.getRemain_times() + "次");
        notice.setText(responly.getRemark());
        // 110078 / 220009: the ticket can no longer be used; its details show without a code.
        if (responly.getResult().equals("0") && responly.getQrcode() != null && !responly.getQrcode().equals("")) {
            // An 800 by 800 pixel bitmap built from the qrcode text, generated again on every
            // reply.
            codeImg.setImageBitmap(QrCode.generateBitmap(responly.getQrcode(), 800, 800));
            codeImg.setVisibility(View.VISIBLE);
        } else {
            codeImg.setVisibility(View.GONE);
            showToast(responly.getMsg());
        }
        // Recomputed on every reply, so a ticket refunded elsewhere hides the button after the
        // next resume.
        but.setVisibility("0".equals(responly.getRefund_flag()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows only a toast: the views keep what the intent or the previous reply put there.
     */
    @Override
    public void queryTicketDetailOnfai(String msg) {
        showToast(msg);
    }

    /**
     * Required by MyTicketView; this screen only calls getTicketDetail, so these callbacks have
     * empty bodies.
     */
    @Override
    public void getCodeOnScuess(CodeBean code) {
    }

    @Override
    public void getCodeOnFailure(String msg) {
    }

    @Override
    public void getBannerOnScuess(BannerBean bannerBean) {
    }

    @Override
    public void getBannerOnFailure(String msg) {
    }
}
