/*
 * Connects a TicketOrderFragment's layout views to its fields, including the empty-state text, and
 * forwards clicks on the type label to onViewClicked, which opens the month picker. Each lookup
 * under the root fails at once if the id is missing or has the wrong type, so the layout must hold
 * all five views. unbind clears every field and the listener kept in view7f0a078d; a second call
 * throws.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketOrderFragment_ViewBinding implements Unbinder {
    private TicketOrderFragment target;

    private View view7f0a078d;

    public TicketOrderFragment_ViewBinding(final TicketOrderFragment target, View source) {
        this.target = target;

        View view;
        // Found once because the same view serves as both field and click target.
        view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
        target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
        view7f0a078d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recycleService = Utils.findRequiredViewAsType(source, R.id.recycle_service, "field 'recycleService'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.realtiveNull = Utils.findRequiredViewAsType(source, R.id.realtive_null, "field 'realtiveNull'", RelativeLayout.class);
        target.textNull = Utils.findRequiredViewAsType(source, R.id.text_null, "field 'textNull'", TextView.class);
    }

    @Override
    public void unbind() {
        TicketOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.recycleService = null;
        target.refreshLayout = null;
        target.realtiveNull = null;
        target.textNull = null;

        // Clearing the listener releases the fragment captured as target in the anonymous class.
        view7f0a078d.setOnClickListener(null);
        view7f0a078d = null;
    }
}
