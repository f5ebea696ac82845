/*
 * Connects StudentMessageActivity's annotated fields to views in its layout and sends clicks on
 * the code button and the submit button to onViewClicked. The constructor looks up and casts each
 * view and attaches the listeners, and unbind clears those fields and listeners again, once only.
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

public class StudentMessageActivity_ViewBinding implements Unbinder {
  private StudentMessageActivity target;

  private View viewButAuthcode;

  private View viewSumbit;

  public StudentMessageActivity_ViewBinding(StudentMessageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, which is why onCreate binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public StudentMessageActivity_ViewBinding(final StudentMessageActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is absent or the view has another type,
    // naming the field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", EditText.class);
    target.stuCode = Utils.findRequiredViewAsType(source, R.id.stu_code, "field 'stuCode'", EditText.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    // The view is kept so unbind can detach its listener after the target's fields are nulled.
    viewButAuthcode = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one burst of taps on the code
    // button sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    viewSumbit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentMessageActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cert = null;
    target.school = null;
    target.stuCode = null;
    target.cardNo = null;
    target.phone = null;
    target.authCode = null;
    target.butAuthcode = null;
    target.sumbit = null;

    // Removing the listeners breaks their references to the activity.
    viewButAuthcode.setOnClickListener(null);
    viewButAuthcode = null;
    viewSumbit.setOnClickListener(null);
    viewSumbit = null;
  }
}
