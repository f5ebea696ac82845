/*
 * Butter Knife binding that copies views from the layout into UnOpenedActivity's fields and wires
 * the open button to onViewClicked. The one-argument constructor binds against the window's decor
 * view, so the activity's content must already be set. unbind clears the fields and the listener;
 * a second call throws.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class UnOpenedActivity_ViewBinding implements Unbinder {
    private UnOpenedActivity target;

    /**
     * Kept so unbind can remove the click listener from the open button.
     */
    private View view7f0a049c;

    public UnOpenedActivity_ViewBinding(UnOpenedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnOpenedActivity_ViewBinding(final UnOpenedActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.opennedList = Utils.findRequiredViewAsType(source, R.id.openned_list, "field 'opennedList'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onViewClicked'");
        target.open = Utils.castView(view, R.id.open, "field 'open'", Button.class);
        view7f0a049c = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.toolBarRightTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_tv, "field 'toolBarRightTv'", TextView.class);
    }

    @Override
    public void unbind() {
        UnOpenedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.opennedList = null;
        target.open = null;
        target.toolBarRightTv = null;

        view7f0a049c.setOnClickListener(null);
        view7f0a049c = null;
    }
}
