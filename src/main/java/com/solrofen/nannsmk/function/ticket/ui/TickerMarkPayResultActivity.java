/*
 * Confirmation screen after a ticket payment. Both buttons lead back to a fresh
 * TicketIndexActivity, and each passes its own jump_flag value. The two branches of onViewClicked
 * differ only in that value.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Description:支付成功
 */
public class TickerMarkPayResultActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.charge_but)
    Button chargeBut;
    @BindView(R.id.back)
    Button back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_result;
    }

    @Override
    protected void init() {
        toolBar.setTitle("支付成功");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // The layout's back button is relabelled here at runtime.
        back.setText("再逛逛");

    }


    @OnClick({R.id.charge_but, R.id.back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.charge_but:
                // Any existing index screen is finished first, including itself because of true.
                // The new Intent then starts a single fresh copy instead of stacking a second one.
                if (ActivityUtils.isActivityExistsInStack(TicketIndexActivity.class)) {
                    ActivityUtils.finishToActivity(TicketIndexActivity.class, true);
                }
                intent = new Intent(this, TicketIndexActivity.class);
                // The charge button sends 1; the back button below sends 3.
                intent.putExtra("jump_flag", 1);
                startActivity(intent);
                // This screen is finished too, so it is not left in the back stack.
                finish();
                break;
            case R.id.back:
                if (ActivityUtils.isActivityExistsInStack(TicketIndexActivity.class)) {
                    ActivityUtils.finishToActivity(TicketIndexActivity.class, true);
                }
                intent = new Intent(this, TicketIndexActivity.class);
                intent.putExtra("jump_flag", 3);
                startActivity(intent);
                finish();

                break;
        }
    }
}
