/*
 * Binds SafeCenterActivity's annotated views under a root view and attaches debounced click
 * listeners to the six clickable ids, all of which call onViewClicked, which tells them apart by
 * id. freeMoney and questionSet are bound without listeners, and the back row is not handled here
 * because the activity looks it up itself in init. unbind nulls every bound field and then
 * detaches each listener through the views saved in this class.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SafeCenterActivity_ViewBinding implements Unbinder {
  private SafeCenterActivity target;

  /**
   * One reference per clickable view, kept so unbind can still detach each listener after the
   * target's fields are cleared.
   */
  private View setPwdView;
  private View fingerSwitchView;
  private View questionRlView;
  private View imgBackView;
  private View GestureSwitchView;
  private View fingerTxtView;

  public SafeCenterActivity_ViewBinding(SafeCenterActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SafeCenterActivity_ViewBinding(final SafeCenterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with this description when the layout lacks the id or the view has a
    // different type.
    target.freeMoney = Utils.findRequiredViewAsType(source, R.id.free_money, "field 'freeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_pwd, "field 'setPwd' and method 'onViewClicked'");
    target.setPwd = Utils.castView(view, R.id.set_pwd, "field 'setPwd'", RelativeLayout.class);
    setPwdView = view;
    // The listener passes the clicked view on, so the activity's single handler can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_switch, "field 'fingerSwitch' and method 'onViewClicked'");
    target.fingerSwitch = Utils.castView(view, R.id.finger_switch, "field 'fingerSwitch'", ImageView.class);
    fingerSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionSet = Utils.findRequiredViewAsType(source, R.id.question_set, "field 'questionSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_rl, "field 'questionRl' and method 'onViewClicked'");
    target.questionRl = Utils.castView(view, R.id.question_rl, "field 'questionRl'", RelativeLayout.class);
    questionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Gesture_switch, "field 'GestureSwitch' and method 'onViewClicked'");
    target.GestureSwitch = Utils.castView(view, R.id.Gesture_switch, "field 'GestureSwitch'", ImageView.class);
    GestureSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fingerTxt, "field 'fingerTxt' and method 'onViewClicked'");
    target.fingerTxt = Utils.castView(view, R.id.fingerTxt, "field 'fingerTxt'", TextView.class);
    fingerTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeCenterActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeMoney = null;
    target.setPwd = null;
    target.fingerSwitch = null;
    target.questionSet = null;
    target.questionRl = null;
    target.imgBack = null;
    target.GestureSwitch = null;
    target.fingerTxt = null;

    // Removing the listeners drops the views' references to the activity held inside the anonymous
    // listener objects.
    setPwdView.setOnClickListener(null);
    setPwdView = null;
    fingerSwitchView.setOnClickListener(null);
    fingerSwitchView = null;
    questionRlView.setOnClickListener(null);
    questionRlView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    GestureSwitchView.setOnClickListener(null);
    GestureSwitchView = null;
    fingerTxtView.setOnClickListener(null);
    fingerTxtView = null;
  }
}
