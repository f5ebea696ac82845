/*
 * Wires MainActivity to its layout. The constructor finds each required view under a root view,
 * stores the frame and four text views in the activity's fields, and attaches a debounced listener
 * to six views. All six listeners forward to the activity's single click(View) method, which must
 * tell the views apart by id. The view references are kept here so that unbind can later detach
 * every listener and null every activity field; unbind may run only once, and a second call
 * throws.
 */
package com.solrofen.nannsmk.function.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvHomeView;

  private View tvLifeView;

  private View tvMoneyView;

  private View tvUserView;

  private View tvCodeView;

  private View ivCodeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before binding.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent from the layout, so binding fails at
    // once instead of leaving a null field.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'click'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_life, "field 'tvLife' and method 'click'");
    target.tvLife = Utils.castView(view, R.id.tv_life, "field 'tvLife'", TextView.class);
    tvLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'click'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'click'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_code and iv_code have no matching field in the activity; their references are kept only
    // so their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'click'");
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code, "method 'click'");
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared first, a repeated unbind hits this check instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.tvHome = null;
    target.tvLife = null;
    target.tvMoney = null;
    target.tvUser = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so views that
    // outlive it stop referencing it.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvLifeView.setOnClickListener(null);
    tvLifeView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
  }
}
