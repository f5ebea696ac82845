/*
 * Binds AuthSecondActivity's toolBar and grid fields to views found by id and clears both on
 * unbind.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class AuthSecondActivity_ViewBinding implements Unbinder {
    private AuthSecondActivity target;

    public AuthSecondActivity_ViewBinding(AuthSecondActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AuthSecondActivity_ViewBinding(AuthSecondActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    }

    @Override
    public void unbind() {
        AuthSecondActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.grid = null;
    }
}
