/*
 * Lets the user pick one coupon from a list or choose none, while a SelectCouponsPresenter loads
 * the list and handles both outcomes. onCreate binds the views with ButterKnife, sets the title,
 * builds the presenter and starts its load. Only after that does it attach the no-select and row
 * listeners, so neither can reach a null presenter. A row tap records its index for getPosition
 * and passes it to selectItem. The no-select button calls NoSelect, and the back action goes to
 * the presenter's finish.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.coupons.model.SelectCouponsPresenter;
import com.solrofen.nannsmk.coupons.view.SelectCouponsView;
import com.umeng.analytics.MobclickAgent;

public class SelectCouponsActivity extends BaseTypeActivity implements SelectCouponsView, AdapterView.OnItemClickListener, View.OnClickListener {


    SelectCouponsPresenter qcter;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.cardcoupons_list)
    ListView cardcouponsList;
    @BindView(R.id.center_null)
    TextView centerNull;
    @BindView(R.id.nselect_btn)
    Button nselectBtn;
    String lottery_id;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupons);
        // Binding must come before init, because init writes to topActionTitle, which is null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        init();
        initlayout();
        qcter = new SelectCouponsPresenter(this, this);
        qcter.http();
        // The listeners are attached after the presenter is created, since both handlers call it.
        nselectBtn.setOnClickListener(this);
        cardcouponsList.setOnItemClickListener(this);
    }

    @Override
    public void init() {

        topActionTitle.setText("选择卡劵");
    }

    @Override
    public void setback() {
        // Back navigation is handed to the presenter, which decides how this screen closes.
        qcter.finish();
    }

    @Override
    public int getPosition() {
        return pos;
    }

    @Override
    public ListView getList() {
        return cardcouponsList;
    }

    @Override
    public TextView getTx() {
        return centerNull;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pos is stored before selectItem, so a presenter that calls getPosition during selection
        // sees the new index.
        pos = position;
        qcter.selectItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nselect_btn:
                qcter.NoSelect();
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectCouponsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectCouponsActivity");
    }

    @Override
    public void setIntent() {

    }
}
