/*
 * Lets the user move the bike function from one citizen card number to another. init sets up the
 * toolbar and the model. The button handler checks both numbers and passes them to
 * BikeModel.queryCard. The two BikeView callbacks show the outcome as a toast.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.cardmange.model.BikeModel;
import com.solrofen.nannsmk.function.cardmange.view.BikeView;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * 自行车功能转移
 */

public class BikeChangeActivity extends BaseActivity implements BikeView {

    BikeModel model;

    @BindView(R.id.oldcard_ed)
    EditText oldcardEd;
    @BindView(R.id.newcard_ed)
    EditText newcardEd;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.next_btn)
    Button nextBtn;

    @Override
    protected void init() {
        toolBar.setTitle("自行车功能转移");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // The activity is passed as both constructor arguments; it also implements BikeView.
        model = new BikeModel(this, this);
    }

    /**
     * 确定掉接口
     */
    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // Both numbers are trimmed and must be exactly 12 characters. For example, an old number
        // of 11 digits plus a trailing space trims to 11, so the toast is shown and no query is
        // made.
        if (oldcardEd.getText().toString().trim().length() == 12 &&
                newcardEd.getText().toString().trim().length() == 12) {
            model.queryCard(oldcardEd.getText().toString().trim(), newcardEd.getText().toString().trim());
        } else {
            showToast("请输入正确的市民卡卡号");
        }
    }

    @Override
    public void bikeOnScuess(BaseResponly responly) {
        showToast(responly.getMsg());
    }

    @Override
    public void bikeOnFailure(String s) {
        showToast(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bike;
    }
}
