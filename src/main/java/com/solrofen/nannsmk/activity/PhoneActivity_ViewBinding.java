/*
 * Binds the views of PhoneActivity's layout to the activity's fields and forwards clicks on three
 * of them to the activity. The constructor looks up each view in the source view and casts it to
 * the field's type. For the phone image and the two recharge rows, it also installs a click
 * listener that calls target.onViewClicked. unbind() reverses all of this: it clears the fields,
 * detaches the three listeners and may run only once per binding.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

/**
 * One instance serves one activity. It stays valid from construction until unbind() and cannot be
 * reused after that.
 */
public class PhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind() sets it to null, and that null is what marks the binding as
   * already released.
   */
  private PhoneActivity target;

  /**
   * These three views are kept here only so that unbind() can remove their click listeners later.
   * The activity's own fields are cleared first and cannot be used for that.
   */
  private View phoneImgView;
  private View rechargePhoneLlView;
  private View rechargeFlushLlView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view. Otherwise the required views are not found.
   */
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing from the layout or when the view
    // has a different class. A layout change therefore fails here at bind time, not later.
    target.phoneTxNum = Utils.findRequiredViewAsType(source, R.id.phone_tx_num, "field 'phoneTxNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_img, "field 'phoneImg' and method 'onViewClicked'");
    target.phoneImg = Utils.castView(view, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    phoneImgView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled. All three clickable views share the single onViewClicked(View) handler, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneTxAdd = Utils.findRequiredViewAsType(source, R.id.phone_tx_add, "field 'phoneTxAdd'", TextView.class);
    target.phoneTxAddNot = Utils.findRequiredViewAsType(source, R.id.phone_tx_add_not, "field 'phoneTxAddNot'", TextView.class);
    target.rechargePhoneTx = Utils.findRequiredViewAsType(source, R.id.rechargePhone_tx, "field 'rechargePhoneTx'", TextView.class);
    target.rechargePhoneImg = Utils.findRequiredViewAsType(source, R.id.rechargePhone_img, "field 'rechargePhoneImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rechargePhone_ll, "field 'rechargePhoneLl' and method 'onViewClicked'");
    target.rechargePhoneLl = Utils.castView(view, R.id.rechargePhone_ll, "field 'rechargePhoneLl'", LinearLayout.class);
    rechargePhoneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rechargeFlushTx = Utils.findRequiredViewAsType(source, R.id.rechargeFlush_tx, "field 'rechargeFlushTx'", TextView.class);
    target.rechargeFlushImg = Utils.findRequiredViewAsType(source, R.id.rechargeFlush_img, "field 'rechargeFlushImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rechargeFlush_ll, "field 'rechargeFlushLl' and method 'onViewClicked'");
    target.rechargeFlushLl = Utils.castView(view, R.id.rechargeFlush_ll, "field 'rechargeFlushLl'", LinearLayout.class);
    rechargeFlushLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A second call to unbind() fails fast, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTxNum = null;
    target.phoneImg = null;
    target.phoneTxAdd = null;
    target.phoneTxAddNot = null;
    target.rechargePhoneTx = null;
    target.rechargePhoneImg = null;
    target.rechargePhoneLl = null;
    target.rechargeFlushTx = null;
    target.rechargeFlushImg = null;
    target.rechargeFlushLl = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    phoneImgView.setOnClickListener(null);
    phoneImgView = null;
    rechargePhoneLlView.setOnClickListener(null);
    rechargePhoneLlView = null;
    rechargeFlushLlView.setOnClickListener(null);
    rechargeFlushLlView = null;
  }
}
