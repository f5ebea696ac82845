/*
 * Connects ShopBillDetailActivity's annotated fields to views found by id and releases them again.
 * The one-argument constructor searches the activity's window; the two-argument one fills each
 * field with Utils.findRequiredViewAsType, which fails when a required view is missing or has the
 * wrong type. The fh view also gets a click listener that forwards to onViewClicked. unbind clears
 * every field and that listener, and can run only once per binding.
 */
package com.solrofen.nannsmk.shop.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ShopBillDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private ShopBillDetailActivity target;

    /**
     * Keeps the fh view so unbind can remove the click listener set on it.
     */
    private View view2131362401;

    public ShopBillDetailActivity_ViewBinding(ShopBillDetailActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout is found under it.
        this(target, target.getWindow().getDecorView());
    }

    public ShopBillDetailActivity_ViewBinding(final ShopBillDetailActivity target, View source) {
        this.target = target;

        target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
        target.tvNetpoint = Utils.findRequiredViewAsType(source, R.id.tv_netpoint, "field 'tvNetpoint'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.peisongTxt = Utils.findRequiredViewAsType(source, R.id.peisongTxt, "field 'peisongTxt'", TextView.class);
        target.youhuiTxt = Utils.findRequiredViewAsType(source, R.id.youhuiTxt, "field 'youhuiTxt'", TextView.class);
        target.amtTxt = Utils.findRequiredViewAsType(source, R.id.amtTxt, "field 'amtTxt'", TextView.class);
        target.messageTxt = Utils.findRequiredViewAsType(source, R.id.messageTxt, "field 'messageTxt'", TextView.class);
        target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
        // fh is first found as a plain View because the same reference serves both the cast field
        // and the listener.
        view2131362401 = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
        target.fh = Utils.castView(view2131362401, R.id.fh, "field 'fh'", FrameLayout.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // open two confirm dialogs.
        view2131362401.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.originalTxt = Utils.findRequiredViewAsType(source, R.id.originalTxt, "field 'originalTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopBillDetailActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing a target that is
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderState = null;
        target.orderId = null;
        target.tvNetpoint = null;
        target.tvAddress = null;
        target.listview = null;
        target.peisongTxt = null;
        target.youhuiTxt = null;
        target.amtTxt = null;
        target.messageTxt = null;
        target.timeTxt = null;
        target.fh = null;
        target.originalTxt = null;

        // Removing the listener stops a later click from calling onViewClicked on a released
        // activity.
        view2131362401.setOnClickListener(null);
        view2131362401 = null;
    }
}
