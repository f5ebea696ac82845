/*
 * Looks up ResultActivity's toolbar, list, confirm button and right toolbar text under a root
 * view, stores them in its fields, and wires the confirm button to onViewClicked. unbind clears
 * those fields and the listener, and it can run only once.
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

public class ResultActivity_ViewBinding implements Unbinder {
    private ResultActivity target;
    private View comfirView;

    public ResultActivity_ViewBinding(ResultActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    public ResultActivity_ViewBinding(final ResultActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.unopennedList = Utils.findRequiredViewAsType(source, R.id.unopenned_list, "field 'unopennedList'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
        target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
        // Saved so unbind can remove the listener after the activity's field has been nulled.
        comfirView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
        target.toolBarRightTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_tv, "field 'toolBarRightTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ResultActivity target = this.target;
        // target is nulled below, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.unopennedList = null;
        target.comfir = null;
        target.toolBarRightTv = null;

        comfirView.setOnClickListener(null);
        comfirView = null;
    }
}
