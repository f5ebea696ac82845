/*
 * Binds AuthWebviewActivity's toolBar and webview fields to views found by id and nulls them on
 * unbind; a second unbind throws.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.tencent.smtt.sdk.WebView;

public class AuthWebviewActivity_ViewBinding implements Unbinder {
    private AuthWebviewActivity target;

    public AuthWebviewActivity_ViewBinding(AuthWebviewActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AuthWebviewActivity_ViewBinding(AuthWebviewActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        // The type is the SDK WebView imported above, not android.webkit.WebView, so the layout's
        // view must be that class or the lookup throws.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        AuthWebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.webview = null;
    }
}
