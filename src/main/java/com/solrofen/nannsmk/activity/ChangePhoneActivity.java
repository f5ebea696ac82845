/*
 * Lets the user enter a 6-digit value and hands the check to ChangePhonePresenter, which receives
 * this activity as its view. ButterKnife binds the fields before init sets the title and the
 * button listener.
 */
package com.solrofen.nannsmk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.presenter.ChangePhonePresenter;
import com.solrofen.nannsmk.activity.view.ChangePhoneInterView;
import com.umeng.analytics.MobclickAgent;

public class ChangePhoneActivity extends BaseTypeActivity implements ChangePhoneInterView {
  @BindView(R.id.top_action_title)
  TextView topActionTitle;
  @BindView(R.id.et_user_phone)
  EditText etUserPhone;
  @BindView(R.id.next_btn)
  Button nextBtn;

  ChangePhonePresenter qcter;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_phone);
    ButterKnife.bind(this);
    init();
    initlayout();
    // The presenter is created after init, but the listener reads qcter only on a click, and by
    // then it is set.
    qcter = new ChangePhonePresenter(this, this);
    qcter.showPassword();
  }

  @Override
  public void init() {
    topActionTitle.setText("手机修改");
    nextBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Input of any length other than 6 shows a toast and leaves the button clickable.
        if(etUserPhone.getText().length() == 6){
          // Clicking is turned off before the check so that further taps are ignored. This class
          // never turns it back on, and getNextBtn exposes the button through the view interface.
          nextBtn.setClickable(false);
          qcter.check();
        }else {
          showToast(ChangePhoneActivity.this, "请输入6位支付密码");
        }

      }
    });
  }

  @Override
  public void setback() {
    finish();
  }

  @Override
  public void setIntent() {

  }

  @Override
  public Button getNextBtn() {
    return nextBtn;
  }

  @Override
  public EditText getEdit() {
    return etUserPhone;
  }
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ChargePhoneActivity");
  }

  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ChargePhoneActivity");
  }


}
