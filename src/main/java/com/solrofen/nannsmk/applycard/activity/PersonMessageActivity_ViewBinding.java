/*
 * Wires the views of a PersonMessageActivity to its fields and sends clicks on nine of them to its
 * onViewClicked method, then undoes all of that in unbind. The constructor looks up each view by
 * id in the source tree, assigns it to the matching field of the target, and stores each clickable
 * view in a field of its own. Those stored views let unbind detach the listeners later.
 * ButterKnife's required lookups throw if a view is missing or has the wrong type, so the layout
 * must contain every id used here. unbind clears target first, so any second call throws.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class PersonMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; null means the bindings were already
     * released.
     */
    private PersonMessageActivity target;

    /**
     * Each of these nine fields keeps one clickable view so unbind can remove its listener; they
     * stay non-null from construction until unbind.
     */
    private View view7f0a061f;
    private View view7f0a0608;
    private View view7f0a0125;
    private View view7f0a0665;
    private View view7f0a02e9;
    private View view7f0a02ea;
    private View view7f0a045b;
    private View view7f0a0607;
    private View view7f0a0084;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * or the required lookups fail.
     */
    public PersonMessageActivity_ViewBinding(PersonMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view is looked up in source by id and stored on target; a clickable view gets its
     * listener only after it has been found and cast.
     */
    public PersonMessageActivity_ViewBinding(final PersonMessageActivity target, View source) {
        this.target = target;

        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        // Clickable views are fetched as a plain View and then cast, so the same reference can be
        // kept for removing the listener in unbind.
        view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
        target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
        view7f0a061f = view;
        // All nine click targets call the same onViewClicked, which tells them apart by the view
        // it is passed; the debouncing base class drops a repeat tap that comes in before the
        // first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
        target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
        view7f0a0608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
        target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
        view7f0a0125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
        target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
        view7f0a0665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
        target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
        view7f0a02e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
        target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
        view7f0a02ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nation, "field 'nation' and method 'onViewClicked'");
        target.nation = Utils.castView(view, R.id.nation, "field 'nation'", TextView.class);
        view7f0a045b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
        target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
        view7f0a0607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
        target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
        view7f0a0084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // relativeCode is bound without a listener, so it has no stored view to detach in unbind.
        target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so this method can both
        // reject a repeat call and still null the activity's fields.
        PersonMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views that are no longer bound.
        target.name = null;
        target.sex = null;
        target.cert = null;
        target.selectAddress = null;
        target.adress = null;
        target.phone = null;
        target.authCode = null;
        target.butAuthcode = null;
        target.sumbit = null;
        target.img1 = null;
        target.img2 = null;
        target.nation = null;
        target.companyAddress = null;
        target.select = null;
        target.agree = null;
        target.relativeCode = null;

        // The anonymous listeners capture target, so each is removed before its view reference is
        // dropped; otherwise the views would keep the activity reachable.
        view7f0a061f.setOnClickListener(null);
        view7f0a061f = null;
        view7f0a0608.setOnClickListener(null);
        view7f0a0608 = null;
        view7f0a0125.setOnClickListener(null);
        view7f0a0125 = null;
        view7f0a0665.setOnClickListener(null);
        view7f0a0665 = null;
        view7f0a02e9.setOnClickListener(null);
        view7f0a02e9 = null;
        view7f0a02ea.setOnClickListener(null);
        view7f0a02ea = null;
        view7f0a045b.setOnClickListener(null);
        view7f0a045b = null;
        view7f0a0607.setOnClickListener(null);
        view7f0a0607 = null;
        view7f0a0084.setOnClickListener(null);
        view7f0a0084 = null;
    }
}
