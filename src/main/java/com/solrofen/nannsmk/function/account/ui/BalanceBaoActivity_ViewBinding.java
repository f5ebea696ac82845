/*
 * Connects BalanceBaoActivity's annotated fields to views in its layout and sends clicks on its
 * three buttons to its onViewClicked. The constructor looks up each view by id, assigns it into
 * the activity's package-visible fields and installs the listeners. unbind undoes this by clearing
 * those fields and listeners, and it may run only once per binding.
 */
package com.solrofen.nannsmk.function.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BalanceBaoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private BalanceBaoActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View quitBalanceView;
    private View dcbVipRechargeView;
    private View dcbVipDetailView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set.
     */
    public BalanceBaoActivity_ViewBinding(BalanceBaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BalanceBaoActivity_ViewBinding(final BalanceBaoActivity target, View source) {
        this.target = target;

        View view;
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.quit_balance, "field 'quitBalance' and method 'onViewClicked'");
        target.quitBalance = Utils.castView(view, R.id.quit_balance, "field 'quitBalance'", Button.class);
        quitBalanceView = view;
        // The debouncing listener drops rapid repeat clicks. Each button passes itself, so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.txQueryBalanceMy = Utils.findRequiredViewAsType(source, R.id.tx_query_balance_my, "field 'txQueryBalanceMy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dcb_vip_recharge, "field 'dcbVipRecharge' and method 'onViewClicked'");
        target.dcbVipRecharge = Utils.castView(view, R.id.dcb_vip_recharge, "field 'dcbVipRecharge'", Button.class);
        dcbVipRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dcb_vip_detail, "field 'dcbVipDetail' and method 'onViewClicked'");
        target.dcbVipDetail = Utils.castView(view, R.id.dcb_vip_detail, "field 'dcbVipDetail'", Button.class);
        dcbVipDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BalanceBaoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notice = null;
        target.quitBalance = null;
        target.toolBar = null;
        target.txQueryBalanceMy = null;
        target.dcbVipRecharge = null;
        target.dcbVipDetail = null;

        // Removing the listeners stops later clicks from reaching the activity once its fields are
        // null.
        quitBalanceView.setOnClickListener(null);
        quitBalanceView = null;
        dcbVipRechargeView.setOnClickListener(null);
        dcbVipRechargeView = null;
        dcbVipDetailView.setOnClickListener(null);
        dcbVipDetailView = null;
    }
}
