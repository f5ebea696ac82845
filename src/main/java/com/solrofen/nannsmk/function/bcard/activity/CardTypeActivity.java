/*
 * Shows a progress-query menu with two rows. type2 opens ApplyQueryActivity and type1 opens
 * BcardApplyQueryActivity. Neither tap finishes this screen, so going back from either query
 * returns to this choice.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;

public class CardTypeActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.type2)
    RelativeLayout type2;
    @BindView(R.id.type1)
    RelativeLayout type1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cardtype;
    }

    @Override
    protected void init() {
        toolBar.setTitle("申领进度查询");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);

    }

    /**
     * Both rows only start a new screen without extras, so the query screens must work without
     * data from here.
     */
    @OnClick({R.id.type2, R.id.type1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type2:
                startActivity(new Intent(CardTypeActivity.this, ApplyQueryActivity.class));
                break;
            case R.id.type1:
                startActivity(new Intent(CardTypeActivity.this, BcardApplyQueryActivity.class));
                break;
        }
    }
}
