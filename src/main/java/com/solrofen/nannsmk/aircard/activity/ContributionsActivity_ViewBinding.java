/*
 * Links ContributionsActivity's annotated fields to views found by id under a root view, and sends
 * clicks on pay_but to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as that root. unbind clears the fields and the click listener. It may run once, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ContributionsActivity_ViewBinding implements Unbinder {
    private ContributionsActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after target.payBut has been
     * nulled.
     */
    private View payButView;

    public ContributionsActivity_ViewBinding(ContributionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContributionsActivity_ViewBinding(final ContributionsActivity target, View source) {
        this.target = target;

        target.armt = Utils.findRequiredViewAsType(source, R.id.armt, "field 'armt'", TextView.class);
        target.totalArmt = Utils.findRequiredViewAsType(source, R.id.total_armt, "field 'totalArmt'",
                TextView.class);
        // findRequiredView throws when the id is missing; the description string names both the
        // field and the method so that error says which binding needs the view.
        View view = Utils.findRequiredView(source, R.id.pay_but, "field 'payBut' and method 'onViewClicked'");
        target.payBut = Utils.castView(view, R.id.pay_but, "field 'payBut'", Button.class);
        payButView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap does not start two order requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ContributionsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.armt = null;
        target.totalArmt = null;
        target.payBut = null;

        payButView.setOnClickListener(null);
        payButView = null;

    }
}
