/*
 * Connects BcardApplyPayActivity's annotated fields and its onViewClicked handler to the views of
 * its layout. The constructor looks up each required view by id, casts it to the field's type, and
 * for the ten clickable views installs a listener that forwards to onViewClicked, keeping those
 * views in fields of their own. unbind undoes this once, clearing the activity's view fields and
 * removing the listeners. The binding must be created after the layout is in place, since every
 * lookup starts from the given root view.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BcardApplyPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private BcardApplyPayActivity target;

  /**
   * Each clickable view is held separately so unbind can remove its listener after the activity's
   * fields are nulled.
   */
  private View viewSwitchCharge;

  private View viewBtnRd1;

  private View viewBtnRd2;

  private View viewBtnRd3;

  private View viewBtnRd4;

  private View viewBtnRd5;

  private View viewBtnRd6;

  private View viewCoastDep;

  private View viewAddress;

  private View viewPay;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set or
   * the lookups fail.
   */
  public BcardApplyPayActivity_ViewBinding(BcardApplyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws with its description text when the id is absent from source or
   * the view has another type, so a layout change fails here rather than as a later null.
   */
  public BcardApplyPayActivity_ViewBinding(final BcardApplyPayActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", TextView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardType'", TextView.class);
    target.coast = Utils.findRequiredViewAsType(source, R.id.coast, "field 'coast'", TextView.class);
    // Views that are both fields and click targets are found once as plain Views and then cast, so
    // the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.switch_charge, "field 'switchCharge' and method 'onViewClicked'");
    target.switchCharge = Utils.castView(view, R.id.switch_charge, "field 'switchCharge'", TextView.class);
    viewSwitchCharge = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, then calls the activity's shared handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_1, "field 'btnRd1' and method 'onViewClicked'");
    target.btnRd1 = Utils.castView(view, R.id.btn_rd_1, "field 'btnRd1'", RadioButton.class);
    viewBtnRd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_2, "field 'btnRd2' and method 'onViewClicked'");
    target.btnRd2 = Utils.castView(view, R.id.btn_rd_2, "field 'btnRd2'", RadioButton.class);
    viewBtnRd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_3, "field 'btnRd3' and method 'onViewClicked'");
    target.btnRd3 = Utils.castView(view, R.id.btn_rd_3, "field 'btnRd3'", RadioButton.class);
    viewBtnRd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_4, "field 'btnRd4' and method 'onViewClicked'");
    target.btnRd4 = Utils.castView(view, R.id.btn_rd_4, "field 'btnRd4'", RadioButton.class);
    viewBtnRd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_5, "field 'btnRd5' and method 'onViewClicked'");
    target.btnRd5 = Utils.castView(view, R.id.btn_rd_5, "field 'btnRd5'", RadioButton.class);
    viewBtnRd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_6, "field 'btnRd6' and method 'onViewClicked'");
    target.btnRd6 = Utils.castView(view, R.id.btn_rd_6, "field 'btnRd6'", RadioButton.class);
    viewBtnRd6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // coast_dep is wired like the others, but onViewClicked takes no action for it.
    view = Utils.findRequiredView(source, R.id.coast_dep, "field 'coastDep' and method 'onViewClicked'");
    target.coastDep = Utils.castView(view, R.id.coast_dep, "field 'coastDep'", TextView.class);
    viewCoastDep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // total_coast and tool_bar are only read into fields and get no click listener.
    target.totalCoast = Utils.findRequiredViewAsType(source, R.id.total_coast, "field 'totalCoast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
  }

  /**
   * Can run only once; a second call throws IllegalStateException because target was cleared the
   * first time.
   */
  @Override
  public void unbind() {
    BcardApplyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view hierarchy; afterwards
    // any use of them in the activity sees null.
    target.name = null;
    target.cert = null;
    target.cardType = null;
    target.coast = null;
    target.switchCharge = null;
    target.btnRd1 = null;
    target.btnRd2 = null;
    target.btnRd3 = null;
    target.btnRd4 = null;
    target.btnRd5 = null;
    target.btnRd6 = null;
    target.coastDep = null;
    target.address = null;
    target.totalCoast = null;
    target.pay = null;
    target.toolBar = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that capture the
    // activity.
    viewSwitchCharge.setOnClickListener(null);
    viewSwitchCharge = null;
    viewBtnRd1.setOnClickListener(null);
    viewBtnRd1 = null;
    viewBtnRd2.setOnClickListener(null);
    viewBtnRd2 = null;
    viewBtnRd3.setOnClickListener(null);
    viewBtnRd3 = null;
    viewBtnRd4.setOnClickListener(null);
    viewBtnRd4 = null;
    viewBtnRd5.setOnClickListener(null);
    viewBtnRd5 = null;
    viewBtnRd6.setOnClickListener(null);
    viewBtnRd6 = null;
    viewCoastDep.setOnClickListener(null);
    viewCoastDep = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
