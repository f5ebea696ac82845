/*
 * Shows one coupon's details and lets the user use or delete it, while a CouponsDetailPresenter
 * does the network work. The coupon id, state and use_state arrive as Intent extras read in init.
 * The presenter, created afterwards, reads them back through getId and getTag and fills the name,
 * amount, date, remark and condition views through the other getters. onCreate starts with http2,
 * the main button calls http, and the delete button in the bottom popup calls http3. The state
 * extra decides whether the main button is usable at all.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.coupons.model.CouponsDetailPresenter;
import com.solrofen.nannsmk.coupons.view.CouponsDetaiView;
import com.umeng.analytics.MobclickAgent;

public class CouponsDetailActivity extends Activity implements View.OnClickListener,CouponsDetaiView {

    private RelativeLayout iv_actionbar_left;
    private Button but;
    private ImageView top_img_right;
    private TextView name,detail,amt,date,condition,user_time;
    /**
     * Coupon id from the launching Intent; an empty value blocks the use request in onClick.
     */
    private String id;
    /**
     * State extra from the Intent; "1" marks the coupon usable, and getTag hands this value to the
     * presenter.
     */
    private String state;
    /**
     * Recreated by showDialog on every tap of the top-right icon, so it is null until the first
     * tap.
     */
    private PopupWindow pupwin;
    /**
     * Read only when state is not "1", to choose the disabled button's label.
     */
    private String use_state;
    private CouponsDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//注意 一定要在setContentView()之前调用。
        setContentView(R.layout.activity_couponsdetail);
        init();
        // Created after init, so getId and getTag already return the extras when the presenter is
        // built and http2 runs.
        presenter = new CouponsDetailPresenter(this,this);
        presenter.http2();
    }

    public void init(){
        top_img_right = (ImageView)findViewById(R.id.top_img_right);
        top_img_right.setOnClickListener(this);
        name = (TextView)findViewById(R.id.name);
        amt = (TextView)findViewById(R.id.amt);
        date=(TextView)findViewById(R.id.date);
        detail = (TextView)findViewById(R.id.detail);
        condition = (TextView)findViewById(R.id.condition);
        iv_actionbar_left =(RelativeLayout)findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(this);
        but = (Button)findViewById(R.id.but);
        but.setOnClickListener(this);
        Intent intent = getIntent();
        state = intent.getStringExtra("state");
        id = intent.getStringExtra("id");
        use_state = intent.getStringExtra("use_state");

        // Example: state "1" gives an enabled use button. State "0" with use_state "1" gives a
        // grey, disabled button labelled as used. Any other state whose use_state is neither "0"
        // nor "1" keeps the layout's label but is still greyed and disabled.
        if (state.equals("1")){
            but.setText("去使用");
        }else {
            if (use_state.equals("0")){
                but.setText("已过期");
            }else if (use_state.equals("1")){
                but.setText("已使用");
            }
            but.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            but.setEnabled(false);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.top_img_right:
                // showDialog builds a fresh popup each time, so it must run before showAtLocation.
                // The popup is shown at the bottom of the window that holds the tapped view.
                showDialog();
                pupwin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.but:
                MobclickAgent.onEvent(this, "UseCoupoons");
                // An empty id stops the request with a connection-error toast and leaves the
                // button enabled.
                if (id.equals("")){
                    Toast.makeText(CouponsDetailActivity.this, "与服务器连接异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send it twice.
                // The presenter can reach the button through getBut.
                but.setEnabled(false);

                presenter.http();


                break;
        }

    }
    /*
    获取卡券id
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public TextView getTime() {
        return date;
    }

    @Override
    public TextView getName() {
        return name;
    }

    @Override
    public TextView getRemark() {
        return detail;
    }

    @Override
    public TextView getCondition() {
        return condition;
    }

    @Override
    public TextView getUsetime() {
        return user_time;
    }

    /**
     * Builds the delete/cancel popup at full width. Pairing a background drawable with
     * outside-touchable lets a tap outside the popup dismiss it.
     */
    private void showDialog() {
        View popWindoView = LayoutInflater.from(this).inflate(
                R.layout.item_coupons, null);
        pupwin = new PopupWindow(popWindoView);
        pupwin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        Button delete = (Button) popWindoView.findViewById(R.id.delete);
        Button cancle = (Button) popWindoView.findViewById(R.id.cancle);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is handled by presenter.http3, and this listener does not dismiss the
                // popup itself.
                presenter.http3();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pupwin.dismiss();
            }
        });
    }

    @Override
    public String getTag() {
        return state;
    }
    @Override
    public Button getBut() {
        return but;
    }

    @Override
    public TextView getAmt() {
        return amt;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics library pairs
        // the start and end of each visit.
        MobclickAgent.onPageStart("CarpouonsDetaiActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarpouonsDetaiActivity");
    }
}
