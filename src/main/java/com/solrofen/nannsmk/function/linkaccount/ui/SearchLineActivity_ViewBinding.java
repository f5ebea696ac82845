/*
 * Finds SearchLineActivity's toolbar, search view, recycler view and refresh layout under a root
 * view and stores them in its fields. unbind nulls them and can be called only once. No click
 * listeners are set here, so only the target reference is kept.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLineActivity_ViewBinding implements Unbinder {
    private SearchLineActivity target;

    public SearchLineActivity_ViewBinding(SearchLineActivity target) {
        // Uses the decor view as root, so all four ids must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SearchLineActivity_ViewBinding(SearchLineActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchLineActivity target = this.target;
        // target is nulled below, so a repeated unbind throws here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.searchview = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
