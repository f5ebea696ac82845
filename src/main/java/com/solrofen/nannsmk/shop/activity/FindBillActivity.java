/*
 * Screen with a single text field and a search button: a trimmed, non-blank entry goes to
 * FindBillPresenter.Submit, and a blank entry only shows a toast. onCreate binds the views through
 * ButterKnife, runs the base class's initlayout, then init, which sets the title, and creates the
 * presenter last.
 */
package com.solrofen.nannsmk.shop.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.shop.model.FindBillPresenter;
import com.solrofen.nannsmk.shop.view.FindBillView;
import com.umeng.analytics.MobclickAgent;

public class FindBillActivity extends BaseTypeActivity {
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.edit_order)
    EditText editOrder;
    @BindView(R.id.search_btn)
    Button searchBtn;
    FindBillPresenter qcter;
    FindBillView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill);
        ButterKnife.bind(this);
        initlayout();
        init();
        qcter = new FindBillPresenter(this, view);
    }
    
    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        topActionTitle.setText("网点发货");
    }

    @Override
    public void setback() {
        finish();
    }


    @OnClick(R.id.search_btn)
    public void onViewClicked() {
        String type = editOrder.getText().toString().trim();
        // Because of the trim above, input made only of whitespace counts as empty.
        if (type.equals("")){
            showToast(this,"请填写登录名或订单号");
        }else {
            qcter.Submit(type);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart here pairs with onPageEnd in onPause under the same page
        // name, so both must change together.
        MobclickAgent.onPageStart("FindBillActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindBillActivity");
    }
}
