/*
 * Connects TicketIndexActivity's annotated fields to views found in a source view. It also routes
 * clicks on the five tab buttons to onViewClicked. unbind reverses both steps. Each lookup throws
 * if the id is absent or the view has another type, so a layout change that drops one of these ids
 * fails at bind time.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class TicketIndexActivity_ViewBinding implements Unbinder {
  private TicketIndexActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's own
   * fields have been nulled.
   */
  private View button1ClickView;
  private View button2ClickView;
  private View button3ClickView;
  private View button4ClickView;
  private View button5ClickView;

  public TicketIndexActivity_ViewBinding(TicketIndexActivity target) {
    // Uses the window's decor view as the source, so the lookups cover the whole window. The
    // layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TicketIndexActivity_ViewBinding(final TicketIndexActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click method. The message names both, so an error
    // for a missing id points at each of them.
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onViewClicked'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", RadioButton.class);
    button1ClickView = view;
    // The debouncing listener passes the clicked view on. Its id is what onViewClicked uses to
    // choose the tab, and closely repeated clicks are filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onViewClicked'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", RadioButton.class);
    button2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onViewClicked'");
    target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", RadioButton.class);
    button3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "field 'button4' and method 'onViewClicked'");
    target.button4 = Utils.castView(view, R.id.button4, "field 'button4'", RadioButton.class);
    button4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "field 'button5' and method 'onViewClicked'");
    target.button5 = Utils.castView(view, R.id.button5, "field 'button5'", RadioButton.class);
    button5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBarRightTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_tv, "field 'toolBarRightTv'", TextView.class);
    target.toolBarRightImage = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_image, "field 'toolBarRightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TicketIndexActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails fast at the null
    // check.
    this.target = null;

    target.toolBar = null;
    target.radioGroup = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.toolBarRightTv = null;
    target.toolBarRightImage = null;

    // Removing the listeners drops their references to the activity, which the views would
    // otherwise keep.
    button1ClickView.setOnClickListener(null);
    button1ClickView = null;
    button2ClickView.setOnClickListener(null);
    button2ClickView = null;
    button3ClickView.setOnClickListener(null);
    button3ClickView = null;
    button4ClickView.setOnClickListener(null);
    button4ClickView = null;
    button5ClickView.setOnClickListener(null);
    button5ClickView = null;
  }
}
