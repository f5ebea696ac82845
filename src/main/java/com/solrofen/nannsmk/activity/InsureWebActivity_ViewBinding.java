/*
 * Binds and clears InsureWebActivity's webview field, looking the view up by R.id.webview.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InsureWebActivity_ViewBinding implements Unbinder {
  private InsureWebActivity target;

  public InsureWebActivity_ViewBinding(InsureWebActivity target) {
    // The window's decor view serves as the root view for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InsureWebActivity_ViewBinding(InsureWebActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or its type does not match.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    InsureWebActivity target = this.target;
    // Unbinding twice throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
