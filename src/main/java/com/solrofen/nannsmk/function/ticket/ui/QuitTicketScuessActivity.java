/*
 * Final screen after a refund request is accepted. Both the toolbar's back image and the back
 * button return to the ticket index. They close every activity above TicketIndexActivity and keep
 * that one open.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Description:申请退款成功
 */
public class QuitTicketScuessActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.back)
    Button back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_scuess;
    }

    @Override
    protected void init() {
        toolBar.setTitle("退款成功");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With false as the second argument, ActivityUtils finishes the activities above
                // TicketIndexActivity but not that activity itself.
                ActivityUtils.finishToActivity(TicketIndexActivity.class,false);
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        ActivityUtils.finishToActivity(TicketIndexActivity.class,false);
    }
}
