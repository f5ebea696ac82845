/*
 * Binds CardTypeActivity's toolbar and its two row layouts from the view tree, and sends clicks on
 * both rows to onViewClicked through debouncing listeners. It keeps the two clicked views so that
 * unbind can detach their listeners after nulling the activity's fields. A second unbind throws.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class CardTypeActivity_ViewBinding implements Unbinder {
    private CardTypeActivity target;

    private View view7f0a078f;
    private View view7f0a078e;

    public CardTypeActivity_ViewBinding(CardTypeActivity target) {
        // Uses the activity's decor view as the search root, so it must run after the layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    public CardTypeActivity_ViewBinding(final CardTypeActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        // Missing ids or wrong view types make these lookups throw an exception that names the
        // field, instead of leaving a null.
        view = Utils.findRequiredView(source, R.id.type2, "field 'type2' and method 'onViewClicked'");
        target.type2 = Utils.castView(view, R.id.type2, "field 'type2'", RelativeLayout.class);
        view7f0a078f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type1, "field 'type1' and method 'onViewClicked'");
        target.type1 = Utils.castView(view, R.id.type1, "field 'type1'", RelativeLayout.class);
        view7f0a078e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CardTypeActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind is reported instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.type2 = null;
        target.type1 = null;

        // The listeners capture the activity, so they are removed here to let go of it once the
        // bindings are cleared.
        view7f0a078f.setOnClickListener(null);
        view7f0a078f = null;
        view7f0a078e.setOnClickListener(null);
        view7f0a078e = null;
    }
}
