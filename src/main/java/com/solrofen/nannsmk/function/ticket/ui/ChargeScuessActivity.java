/*
 * Confirms a redeemed code and offers one button that returns to the ticket home screen, started
 * with jump_flag 1.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Shown after a ticket code was redeemed (TicketExChangeFragment); the button opens my tickets.
 */
public class ChargeScuessActivity extends BaseActivity {
    ToolBar toolBar;
    Button back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_scuess;
    }

    @Override
    protected void init() {
        toolBar = findViewById(R.id.tool_bar);
        back = findViewById(R.id.back);
        toolBar.setTitle("兑换成功");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a TicketIndexActivity is already in the stack, finishToActivity closes every
                // screen above it and, because of true, that instance too, so the start below
                // creates one fresh copy rather than a second one.
                if (ActivityUtils.isActivityExistsInStack(TicketIndexActivity.class)) {
                    ActivityUtils.finishToActivity(TicketIndexActivity.class, true);
                }
                Intent intent = new Intent(ChargeScuessActivity.this, TicketIndexActivity.class);
                intent.putExtra("jump_flag", 1);
                startActivity(intent);
                // Closes this screen in both branches, including when no TicketIndexActivity was
                // in the stack, so it never stays behind the new screen.
                finish();
            }
        });
    }
}
