/*
 * Connects the five views that SetBusCodeActivity marks with @BindView to its fields and sends a
 * click on any of them to onViewClicked, which switches on the view id. Each clickable view is
 * also kept in a private field of this binder so unbind can remove its listener. The
 * DebouncingOnClickListener wrappers ignore a rapid second click until the first one has been
 * handled, which spares the activity from double taps on most of these views. Unbind may run only
 * once, and afterwards the activity's view fields are null.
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

public class SetBusCodeActivity_ViewBinding implements Unbinder {
  private SetBusCodeActivity target;

  private View view2131361966;

  private View view2131362074;

  private View view2131363337;

  private View view2131363270;

  private View view2131362973;

  public SetBusCodeActivity_ViewBinding(SetBusCodeActivity target) {
    // Uses the window's decor view as the search root, so it only works after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SetBusCodeActivity_ViewBinding(final SetBusCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the description names both the
    // field and the handler it was meant for.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131361966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_but, "field 'openBut' and method 'onViewClicked'");
    target.openBut = Utils.castView(view, R.id.open_but, "field 'openBut'", Button.class);
    view2131362074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // busAgree is bound as a TextView but clicks on it also reach onViewClicked, where it opens
    // the agreement page.
    view = Utils.findRequiredView(source, R.id.bus_agree, "field 'busAgree' and method 'onViewClicked'");
    target.busAgree = Utils.castView(view, R.id.bus_agree, "field 'busAgree'", TextView.class);
    view2131363337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_agree, "field 'selectAgree' and method 'onViewClicked'");
    target.selectAgree = Utils.castView(view, R.id.select_agree, "field 'selectAgree'", ImageView.class);
    view2131363270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rightImg both serves as the popup's anchor and sends its own clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    view2131362973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's fields before detaching listeners; target is nulled first so a second
   * call throws instead of dereferencing already cleared view fields.
   */
  @Override
  public void unbind() {
    SetBusCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.openBut = null;
    target.busAgree = null;
    target.selectAgree = null;
    target.rightImg = null;

    view2131361966.setOnClickListener(null);
    view2131361966 = null;
    view2131362074.setOnClickListener(null);
    view2131362074 = null;
    view2131363337.setOnClickListener(null);
    view2131363337 = null;
    view2131363270.setOnClickListener(null);
    view2131363270 = null;
    view2131362973.setOnClickListener(null);
    view2131362973 = null;
  }
}
