/*
 * Binds the toolbar, the confirm button and the agreement text of AuthServiceActivity. The button
 * and the text each get a debounced listener that passes the clicked view to the same
 * onViewClicked(View), which branches on the view id, so the two handlers differ only in the view
 * they sit on. unbind may run only once; it nulls the three fields and detaches both listeners
 * through the view references kept for that purpose.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class AuthServiceActivity_ViewBinding implements Unbinder {
  private AuthServiceActivity target;

  private View comfirView;

  private View agreeView;

  public AuthServiceActivity_ViewBinding(AuthServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthServiceActivity_ViewBinding(final AuthServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirView = view;
    // Passing p0 through is what lets onViewClicked switch on getId(), since p0 is the clicked
    // view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.comfir = null;
    target.agree = null;

    comfirView.setOnClickListener(null);
    comfirView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
