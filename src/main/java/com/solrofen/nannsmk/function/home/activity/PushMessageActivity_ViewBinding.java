/*
 * Binds PushMessageActivity's toolbar and WebView fields to the views with ids tool_bar and
 * webview, and fails at once if either view is missing or of the wrong type. unbind() clears both
 * fields again.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.tencent.smtt.sdk.WebView;

public class PushMessageActivity_ViewBinding implements Unbinder {
  private PushMessageActivity target;

  public PushMessageActivity_ViewBinding(PushMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushMessageActivity_ViewBinding(PushMessageActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    PushMessageActivity target = this.target;
    // Unbinding is allowed only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.webview = null;
  }
}
