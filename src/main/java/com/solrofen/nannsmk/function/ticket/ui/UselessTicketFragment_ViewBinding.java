/*
 * Wires a UselessTicketFragment's list, refresh layout and empty placeholder to its fields, with
 * no click handling. Each view is looked up by id under the given root and must exist with the
 * expected type. unbind nulls the three fields and may run only once, because a second call finds
 * target cleared and throws.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UselessTicketFragment_ViewBinding implements Unbinder {
    private UselessTicketFragment target;


    public UselessTicketFragment_ViewBinding(UselessTicketFragment target, View source) {
        this.target = target;

        target.recycleService = Utils.findRequiredViewAsType(source, R.id.recycle_service, "field 'recycleService'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.realtiveNull = Utils.findRequiredViewAsType(source, R.id.realtive_null, "field 'realtiveNull'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UselessTicketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleService = null;
        target.refreshLayout = null;
        target.realtiveNull = null;

    }
}
