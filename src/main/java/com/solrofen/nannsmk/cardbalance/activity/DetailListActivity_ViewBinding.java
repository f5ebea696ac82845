/*
 * Fills DetailListActivity's four annotated view fields by looking each id up in a source view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that source. Each lookup requires the view to exist with the given type; the quoted
 * field name is used in the error message when it does not.
 */
package com.solrofen.nannsmk.cardbalance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class DetailListActivity_ViewBinding implements Unbinder {
    private DetailListActivity target;

    public DetailListActivity_ViewBinding(DetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailListActivity_ViewBinding(DetailListActivity target, View source) {
        this.target = target;

        target.ivImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_img_left, "field 'ivImgLeft'", ImageView.class);
        target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
        target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailListActivity target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgLeft = null;
        target.topActionTitle = null;
        target.list = null;
        target.centerNull = null;
    }
}
