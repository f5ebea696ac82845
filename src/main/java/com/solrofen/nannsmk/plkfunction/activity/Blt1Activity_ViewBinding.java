/*
 * ButterKnife binding for Blt1Activity. The constructor finds each annotated view in the source
 * tree and stores it in the activity's fields. It also attaches debounced click listeners to the
 * five clickable views, and all five route to onViewClicked, which switches on the view id. unbind
 * reverses this by nulling the activity fields and detaching the listeners. It may run only once:
 * the first call clears target, and a second call throws.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class Blt1Activity_ViewBinding implements Unbinder {
  private Blt1Activity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View butLinkView;
  private View chargeView;
  private View balanceView;
  private View dealRecoderView;
  private View budengView;

  /**
   * Using the window's decor view as the root makes the lookups search the whole activity layout.
   */
  public Blt1Activity_ViewBinding(Blt1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Blt1Activity_ViewBinding(final Blt1Activity target, View source) {
    this.target = target;

    View view;
    target.plkTxt = Utils.findRequiredViewAsType(source, R.id.plk_txt, "field 'plkTxt'", TextView.class);
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error, and castView checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.but_link, "field 'butLink' and method 'onViewClicked'");
    target.butLink = Utils.castView(view, R.id.but_link, "field 'butLink'", ImageView.class);
    butLinkView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge, "field 'charge' and method 'onViewClicked'");
    target.charge = Utils.castView(view, R.id.charge, "field 'charge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance, "field 'balance' and method 'onViewClicked'");
    target.balance = Utils.castView(view, R.id.balance, "field 'balance'", TextView.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_recoder, "field 'dealRecoder' and method 'onViewClicked'");
    target.dealRecoder = Utils.castView(view, R.id.deal_recoder, "field 'dealRecoder'", TextView.class);
    dealRecoderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.budeng, "field 'budeng' and method 'onViewClicked'");
    target.budeng = Utils.castView(view, R.id.budeng, "field 'budeng'", TextView.class);
    budengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  public void unbind() {
    Blt1Activity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plkTxt = null;
    target.butLink = null;
    target.charge = null;
    target.balance = null;
    target.dealRecoder = null;
    target.budeng = null;
    target.toolBar = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the activity.
    butLinkView.setOnClickListener(null);
    butLinkView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    dealRecoderView.setOnClickListener(null);
    dealRecoderView = null;
    budengView.setOnClickListener(null);
    budengView = null;
  }
}
