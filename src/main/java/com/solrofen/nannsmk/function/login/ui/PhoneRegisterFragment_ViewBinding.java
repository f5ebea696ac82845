/*
 * Connects PhoneRegisterFragment's annotated fields and click handler to a view tree. The
 * constructor looks up each view by id and stores it in the fragment's field. For the five
 * clickable views it also attaches a listener that sends the click to onViewClicked, which tells
 * them apart by view id. unbind clears those fields and removes the listeners, and it can run only
 * once.
 */
package com.solrofen.nannsmk.function.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class PhoneRegisterFragment_ViewBinding implements Unbinder {
  private PhoneRegisterFragment target;

  /**
   * These references exist only so that unbind can remove the click listeners; the fragment's own
   * fields are nulled separately.
   */
  private View getcodeView;

  private View setView;

  private View selectAgreeView;

  private View agreeView;

  private View comfirView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source, and the
   * description string names the field in that error.
   */
  public PhoneRegisterFragment_ViewBinding(final PhoneRegisterFragment target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    View view;
    // Views that also take a click are found as plain View first. The cast to the field type comes
    // next, so the same object can be kept in getcodeView for unbind.
    view = Utils.findRequiredView(source, R.id.getcode, "field 'getcode' and method 'onViewClicked'");
    target.getcode = Utils.castView(view, R.id.getcode, "field 'getcode'", TextView.class);
    getcodeView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onViewClicked'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_agree, "field 'selectAgree' and method 'onViewClicked'");
    target.selectAgree = Utils.castView(view, R.id.select_agree, "field 'selectAgree'", ImageView.class);
    selectAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRegisterFragment target = this.target;
    // target is set to null before anything else is cleared, so a second unbind call fails here
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.getcode = null;
    target.pwd = null;
    target.set = null;
    target.selectAgree = null;
    target.agree = null;
    target.comfir = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    setView.setOnClickListener(null);
    setView = null;
    selectAgreeView.setOnClickListener(null);
    selectAgreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    comfirView.setOnClickListener(null);
    comfirView = null;
  }
}
