/*
 * Connects NickRegisterFragment to its layout. The constructor looks up each view by ID and stores
 * it in the fragment's field. For the five clickable views it also installs a listener that
 * forwards the tap to onViewClicked, and it keeps those views here so unbind can remove their
 * listeners. unbind clears the fragment's view fields and then the listeners, and it may run only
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

public class NickRegisterFragment_ViewBinding implements Unbinder {
  private NickRegisterFragment target;

  private View setView;

  private View getcodeView;

  private View selectAgreeView;

  private View agreeView;

  private View comfirView;

  /**
   * Each required lookup throws an exception naming the field if the layout lacks the ID, so the
   * layout must keep all nine IDs used here.
   */
  public NickRegisterFragment_ViewBinding(final NickRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onViewClicked'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageView.class);
    setView = view;
    // DebouncingOnClickListener drops a tap that arrives right after another one, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // Same pattern as for set: find the view, cast it to the field type, keep it for unbind and
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.getcode, "field 'getcode' and method 'onViewClicked'");
    target.getcode = Utils.castView(view, R.id.getcode, "field 'getcode'", TextView.class);
    getcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_agree, "field 'selectAgree' and method 'onViewClicked'");
    target.selectAgree = Utils.castView(view, R.id.select_agree, "field 'selectAgree'", ImageView.class);
    selectAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is nulled first, so a second call throws
    // IllegalStateException instead of touching cleared views.
    NickRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.pwd = null;
    target.set = null;
    target.phone = null;
    target.code = null;
    target.getcode = null;
    target.selectAgree = null;
    target.agree = null;
    target.comfir = null;

    // Listeners are detached through the views kept in this class, because the fragment's fields
    // were already nulled above.
    setView.setOnClickListener(null);
    setView = null;
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    selectAgreeView.setOnClickListener(null);
    selectAgreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    comfirView.setOnClickListener(null);
    comfirView = null;
  }
}
