/*
 * Fills FlushChargeFragment's actuallyTxt and actuallyRl fields from a given view and sets them
 * back to null on unbind.
 */
package com.solrofen.nannsmk.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class FlushChargeFragment_ViewBinding implements Unbinder {
    private FlushChargeFragment target;

    /**
     * The only constructor takes an explicit source view, so the caller must pass the fragment's
     * inflated root. Each lookup throws if its id is missing or the view has the wrong type.
     */
    public FlushChargeFragment_ViewBinding(FlushChargeFragment target, View source) {
        this.target = target;

        target.actuallyTxt = Utils.findRequiredViewAsType(source, R.id.actually_txt, "field 'actuallyTxt'", TextView.class);
        target.actuallyRl = Utils.findRequiredViewAsType(source, R.id.actually_rl, "field 'actuallyRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FlushChargeFragment target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actuallyTxt = null;
        target.actuallyRl = null;
    }
}
