/*
 * Binds the views of a TicketMarketDetailActivity to its fields and routes clicks on the buy
 * button to the activity's onViewClicked, then undoes all of it in unbind. The constructor
 * resolves each view by id under a root view and fails if one is absent or of the wrong type. It
 * keeps the clickable view in view7f0a0139 so unbind can detach its listener. unbind may run only
 * once per instance.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class TicketMarketDetailActivity_ViewBinding implements Unbinder {
    private TicketMarketDetailActivity target;

    private View view7f0a0139;

    public TicketMarketDetailActivity_ViewBinding(TicketMarketDetailActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public TicketMarketDetailActivity_ViewBinding(final TicketMarketDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buy_but, "field 'buyBut' and method 'onViewClicked'");
        target.buyBut = Utils.castView(view, R.id.buy_but, "field 'buyBut'", TextView.class);
        view7f0a0139 = view;
        // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ticketName = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'ticketName'", TextView.class);
    }

    @Override
    public void unbind() {
        TicketMarketDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.count = null;
        target.date = null;
        target.notice = null;
        target.price = null;
        target.buyBut = null;
        target.ticketName = null;

        // Detaching the listener drops the anonymous class's hold on the activity through the
        // captured target.
        view7f0a0139.setOnClickListener(null);
        view7f0a0139 = null;
    }
}
