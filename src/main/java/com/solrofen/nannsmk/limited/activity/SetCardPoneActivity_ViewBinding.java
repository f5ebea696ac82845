/*
 * Binds SetCardPoneActivity's phone, code, resend and submit views to its fields, and sends clicks
 * on the last two to onViewClicked. A lookup fails with a message naming the field if an id is
 * missing or the view has the wrong type. unbind clears fields and listeners and throws if the
 * binding was already released.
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

public class SetCardPoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SetCardPoneActivity target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View butAuthcodeView;

  private View sumbitView;

  /**
   * Searches from the window's decor view.
   */
  public SetCardPoneActivity_ViewBinding(SetCardPoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCardPoneActivity_ViewBinding(final SetCardPoneActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    butAuthcodeView = view;
    // The debouncing listener forwards one click at a time to onViewClicked and drops a click that
    // follows another at once.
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
    SetCardPoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.authCode = null;
    target.butAuthcode = null;
    target.sumbit = null;

    butAuthcodeView.setOnClickListener(null);
    butAuthcodeView = null;
    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
