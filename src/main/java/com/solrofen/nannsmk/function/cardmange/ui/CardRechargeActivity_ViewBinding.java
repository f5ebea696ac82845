/*
 * Connects CardRechargeActivity's annotated fields to views found by id and routes clicks on the
 * clickable ones to onViewClicked, the way Butterknife's generated bindings work; unbind undoes
 * all of it. Each clickable view goes through the same steps: find it, cast it into the activity
 * field, keep it in a field here, and attach a debouncing listener. Views with no click handler
 * are only looked up and cast. The views kept here are exactly the ones unbind later strips of
 * their listeners.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class CardRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private CardRechargeActivity target;

  /**
   * These ten fields keep each clickable view so unbind can remove its listener even after the
   * activity fields are cleared.
   */
  private View view7f0903bb;

  private View view7f090236;

  private View view7f09071a;

  private View view7f090107;

  private View view7f0900bd;

  private View view7f0900be;

  private View view7f0900bf;

  private View view7f0900c0;

  private View view7f0900ed;

  private View view7f0900c5;

  public CardRechargeActivity_ViewBinding(CardRechargeActivity target) {
    // With no root given, lookups search the window's decor view, that is the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CardRechargeActivity_ViewBinding(final CardRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view7f0903bb = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its posted reset
    // runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_functions, "field 'moreFunctions' and method 'onViewClicked'");
    target.moreFunctions = Utils.castView(view, R.id.more_functions, "field 'moreFunctions'", TextView.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one call, for views that need no listener and so are not kept here.
    target.blanceText = Utils.findRequiredViewAsType(source, R.id.blance_text, "field 'blanceText'", TextView.class);
    target.editCardno = Utils.findRequiredViewAsType(source, R.id.edit_cardno, "field 'editCardno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    view7f09071a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_but1, "field 'chargeBut1' and method 'onViewClicked'");
    target.chargeBut1 = Utils.castView(view, R.id.charge_but1, "field 'chargeBut1'", Button.class);
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_but2, "field 'chargeBut2' and method 'onViewClicked'");
    target.chargeBut2 = Utils.castView(view, R.id.charge_but2, "field 'chargeBut2'", Button.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_but3, "field 'chargeBut3' and method 'onViewClicked'");
    target.chargeBut3 = Utils.castView(view, R.id.charge_but3, "field 'chargeBut3'", Button.class);
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_but4, "field 'chargeBut4' and method 'onViewClicked'");
    target.chargeBut4 = Utils.castView(view, R.id.charge_but4, "field 'chargeBut4'", Button.class);
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupontext, "field 'coupontext' and method 'onViewClicked'");
    target.coupontext = Utils.castView(view, R.id.coupontext, "field 'coupontext'", TextView.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargr_btn, "field 'chargrBtn' and method 'onViewClicked'");
    // The charge button gets the same debounce; the activity also disables it while an order
    // request is in flight.
    target.chargrBtn = Utils.castView(view, R.id.chargr_btn, "field 'chargrBtn'", Button.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handler, so they are only looked up and cast.
    target.actuallyTxt = Utils.findRequiredViewAsType(source, R.id.actually_txt, "field 'actuallyTxt'", TextView.class);
    target.actuallyRl = Utils.findRequiredViewAsType(source, R.id.actually_rl, "field 'actuallyRl'", RelativeLayout.class);
    target.bstateImg = Utils.findRequiredViewAsType(source, R.id.bstate_img, "field 'bstateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.point_rl, "field 'pointRl' and method 'onViewClicked'");
    target.pointRl = Utils.castView(view, R.id.point_rl, "field 'pointRl'", RelativeLayout.class);
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardRechargeActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so the guard trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields stops it from holding views after unbind.
    target.back = null;
    target.moreFunctions = null;
    target.blanceText = null;
    target.editCardno = null;
    target.delete = null;
    target.chargeBut1 = null;
    target.chargeBut2 = null;
    target.chargeBut3 = null;
    target.chargeBut4 = null;
    target.coupontext = null;
    target.chargrBtn = null;
    target.actuallyTxt = null;
    target.actuallyRl = null;
    target.bstateImg = null;
    target.pointRl = null;

    // Each stored view loses its listener and then its reference, in the same order the views were
    // bound.
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f09071a.setOnClickListener(null);
    view7f09071a = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
