/*
 * Connects the views of LimitedMessageActivity's layout to its fields and routes clicks on sex,
 * select_address, but_authcode and sumbit to onViewClicked. The constructor looks up each view by
 * id, failing if one is missing, and keeps the four clickable views so unbind can detach their
 * listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class LimitedMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private LimitedMessageActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners.
   */
  private View sexView;

  private View selectAddressView;

  private View butAuthcodeView;

  private View sumbitView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public LimitedMessageActivity_ViewBinding(LimitedMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LimitedMessageActivity_ViewBinding(final LimitedMessageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is not found or the view has
    // the wrong type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    sexView = view;
    // The debouncing listener forwards to the activity's single onViewClicked switch and ignores a
    // click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    butAuthcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LimitedMessageActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.sex = null;
    target.cert = null;
    target.selectAddress = null;
    target.adress = null;
    target.cardNo = null;
    target.phone = null;
    target.authCode = null;
    target.butAuthcode = null;
    target.sumbit = null;

    // Listeners are removed as well as the fields, so the views stop calling into the released
    // activity.
    sexView.setOnClickListener(null);
    sexView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    butAuthcodeView.setOnClickListener(null);
    butAuthcodeView = null;
    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
