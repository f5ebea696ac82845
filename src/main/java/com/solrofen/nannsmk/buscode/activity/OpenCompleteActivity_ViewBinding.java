/*
 * Connects three views of OpenCompleteActivity to its fields and sends clicks on two of them to
 * the activity's onViewClicked, which gets the clicked view and must tell them apart itself. The
 * constructor looks up each view by id inside the source view, casts it to the field's type and
 * keeps each clickable one in a private field so unbind can later detach its listener. The
 * one-argument constructor uses the window's decor view as the source, so it only finds views
 * after the content view has been set. Unbind may run only once.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class OpenCompleteActivity_ViewBinding implements Unbinder {
  private OpenCompleteActivity target;

  private View view2131361966;

  private View view2131362074;

  public OpenCompleteActivity_ViewBinding(OpenCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenCompleteActivity_ViewBinding(final OpenCompleteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, and the description
    // string appears in that error.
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
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenCompleteActivity target = this.target;
    // Clearing target first is what lets a repeated unbind be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.openBut = null;
    target.name = null;

    view2131361966.setOnClickListener(null);
    view2131361966 = null;
    view2131362074.setOnClickListener(null);
    view2131362074 = null;
  }
}
