/*
 * Binds the recharge screen's views to RechargeCardActivity's fields by resource id and sends
 * clicks on nine of them to its onViewClicked. The constructor looks up each view, casts it to the
 * field's type and stores it. Clickable views are also kept in the Click fields so that unbind can
 * detach their listeners. unbind reverses the binding and may run only once; after it, the
 * activity's view fields are null.
 */
package com.solrofen.nannsmk.function.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class RechargeCardActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind. A null target means unbinding already happened, which is why a second call
   * throws.
   */
  private RechargeCardActivity target;

  /**
   * Each Click field holds the view whose listener was set, so unbind can remove that listener
   * without looking the view up again.
   */
  private View btnRd1Click;
  private View btnRd2Click;
  private View btnRd3Click;
  private View btnRd4Click;
  private View btnRd5Click;
  private View btnRd6Click;
  private View btnVipRechargeClick;
  private View moreFunctionsClick;
  private View backClick;

  public RechargeCardActivity_ViewBinding(RechargeCardActivity target) {
    // When only the activity is given, its window decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCardActivity_ViewBinding(final RechargeCardActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the field when an id is missing from
    // source. The failure therefore shows up at bind time rather than at first use, and castView
    // fails the same way when the view has another type.
    target.blanceText = Utils.findRequiredViewAsType(source, R.id.blance_text, "field 'blanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rd_1, "field 'btnRd1' and method 'onViewClicked'");
    target.btnRd1 = Utils.castView(view, R.id.btn_rd_1, "field 'btnRd1'", RadioButton.class);
    btnRd1Click = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
    // posted after the first click has run. A quick double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_2, "field 'btnRd2' and method 'onViewClicked'");
    target.btnRd2 = Utils.castView(view, R.id.btn_rd_2, "field 'btnRd2'", RadioButton.class);
    btnRd2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_3, "field 'btnRd3' and method 'onViewClicked'");
    target.btnRd3 = Utils.castView(view, R.id.btn_rd_3, "field 'btnRd3'", RadioButton.class);
    btnRd3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_4, "field 'btnRd4' and method 'onViewClicked'");
    target.btnRd4 = Utils.castView(view, R.id.btn_rd_4, "field 'btnRd4'", RadioButton.class);
    btnRd4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_5, "field 'btnRd5' and method 'onViewClicked'");
    target.btnRd5 = Utils.castView(view, R.id.btn_rd_5, "field 'btnRd5'", RadioButton.class);
    btnRd5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rd_6, "field 'btnRd6' and method 'onViewClicked'");
    target.btnRd6 = Utils.castView(view, R.id.btn_rd_6, "field 'btnRd6'", RadioButton.class);
    btnRd6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.edTradeMoney = Utils.findRequiredViewAsType(source, R.id.ed_tradeMoney, "field 'edTradeMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_vipRecharge, "field 'btnVipRecharge' and method 'onViewClicked'");
    target.btnVipRecharge = Utils.castView(view, R.id.btn_vipRecharge, "field 'btnVipRecharge'", Button.class);
    btnVipRechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutAmtedit = Utils.findRequiredViewAsType(source, R.id.layout_amtedit, "field 'layoutAmtedit'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_functions, "field 'moreFunctions' and method 'onViewClicked'");
    target.moreFunctions = Utils.castView(view, R.id.more_functions, "field 'moreFunctions'", TextView.class);
    moreFunctionsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and nulled before the fields are cleared, so a second unbind
    // sees null and throws instead of repeating the work.
    RechargeCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blanceText = null;
    target.btnRd1 = null;
    target.btnRd2 = null;
    target.btnRd3 = null;
    target.btnRd4 = null;
    target.btnRd5 = null;
    target.btnRd6 = null;
    target.edTradeMoney = null;
    target.btnVipRecharge = null;
    target.layoutAmtedit = null;
    target.imgBack = null;
    target.moreFunctions = null;
    target.back = null;

    // Removing the listeners drops the anonymous listeners that keep a reference to the activity.
    btnRd1Click.setOnClickListener(null);
    btnRd1Click = null;
    btnRd2Click.setOnClickListener(null);
    btnRd2Click = null;
    btnRd3Click.setOnClickListener(null);
    btnRd3Click = null;
    btnRd4Click.setOnClickListener(null);
    btnRd4Click = null;
    btnRd5Click.setOnClickListener(null);
    btnRd5Click = null;
    btnRd6Click.setOnClickListener(null);
    btnRd6Click = null;
    btnVipRechargeClick.setOnClickListener(null);
    btnVipRechargeClick = null;
    moreFunctionsClick.setOnClickListener(null);
    moreFunctionsClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
