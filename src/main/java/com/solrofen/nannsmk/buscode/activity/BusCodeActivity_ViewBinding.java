/*
 * Connects BusCodeActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view and casts it into the matching activity field. For the six clickable
 * views it attaches a debouncing listener that forwards to onViewClicked and keeps the view so
 * unbind can detach it. unbind clears the fields and listeners and may run only once.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BusCodeActivity_ViewBinding implements Unbinder {
  private BusCodeActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View view2131361966;

  private View view2131362854;

  private View view2131362209;

  private View view2131362018;

  private View view2131362072;

  private View view2131362075;

  public BusCodeActivity_ViewBinding(BusCodeActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BusCodeActivity_ViewBinding(final BusCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131361966 = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_functions, "field 'moreFunctions' and method 'onViewClicked'");
    target.moreFunctions = Utils.castView(view, R.id.more_functions, "field 'moreFunctions'", TextView.class);
    view2131362854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_img, "field 'codeImg' and method 'onViewClicked'");
    target.codeImg = Utils.castView(view, R.id.code_img, "field 'codeImg'", ImageView.class);
    view2131362209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text and relative have no click handler, so they are only looked up and cast.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131362018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bus_line, "field 'busLine' and method 'onViewClicked'");
    target.busLine = Utils.castView(view, R.id.bus_line, "field 'busLine'", TextView.class);
    view2131362072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_recoder, "field 'busRecoder' and method 'onViewClicked'");
    target.busRecoder = Utils.castView(view, R.id.bus_recoder, "field 'busRecoder'", TextView.class);
    view2131362075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusCodeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.moreFunctions = null;
    target.codeImg = null;
    target.text = null;
    target.btn = null;
    target.relative = null;
    target.busLine = null;
    target.busRecoder = null;

    // Removing the listeners stops the views from calling back into the activity.
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
    view2131362854.setOnClickListener(null);
    view2131362854 = null;
    view2131362209.setOnClickListener(null);
    view2131362209 = null;
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
    view2131362072.setOnClickListener(null);
    view2131362072 = null;
    view2131362075.setOnClickListener(null);
    view2131362075 = null;
  }
}
