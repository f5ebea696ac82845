/*
 * Connects BcardUpSelfPictureActivity's fields to the views in its layout with ButterKnife's
 * helpers. It sends clicks on the four images and the next button to onViewClicked. The
 * constructor looks up each view by id and fails if a required one is missing or has the wrong
 * type. It keeps the five clickable views so that unbind can remove their listeners after clearing
 * the activity's fields; unbind may run only once.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BcardUpSelfPictureActivity_ViewBinding implements Unbinder {
    private BcardUpSelfPictureActivity target;

    /**
     * Kept only for unbind. The listeners capture the activity, so unbind detaches them from these
     * views.
     */
    private View view7f0a02e9;
    private View view7f0a02ea;
    private View view7f0a0465;
    private View view7f0a02eb;
    private View view7f0a02ec;

    public BcardUpSelfPictureActivity_ViewBinding(BcardUpSelfPictureActivity target) {
        // Searches the activity's whole window decor view, so the views can be found only after
        // the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public BcardUpSelfPictureActivity_ViewBinding(final BcardUpSelfPictureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception that names the field if the id is missing or
        // the view is not a ToolBar.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field and then given a listener.
        view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
        target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
        view7f0a02e9 = view;
        // The debouncing listener drops a rapid repeat click, so a quick double tap calls
        // onViewClicked only once.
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
        view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
        target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
        view7f0a0465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
        target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
        view7f0a02eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
        target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
        view7f0a02ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", LinearLayout.class);
        target.selfTitle = Utils.findRequiredViewAsType(source, R.id.self_title, "field 'selfTitle'", TextView.class);
        target.selfNotice = Utils.findRequiredViewAsType(source, R.id.self_notice, "field 'selfNotice'", TextView.class);
        target.selfNotice2 = Utils.findRequiredViewAsType(source, R.id.self_notice2, "field 'selfNotice2'", TextView.class);
    }

    @Override
    public void unbind() {
        BcardUpSelfPictureActivity target = this.target;
        // A second unbind throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.img1 = null;
        target.img2 = null;
        target.nextStep = null;
        target.img3 = null;
        target.img4 = null;
        target.relative = null;
        target.selfTitle = null;
        target.selfNotice = null;
        target.selfNotice2 = null;

        // Removing the listeners keeps the views from holding the activity through the anonymous
        // listeners once the bindings are cleared.
        view7f0a02e9.setOnClickListener(null);
        view7f0a02e9 = null;
        view7f0a02ea.setOnClickListener(null);
        view7f0a02ea = null;
        view7f0a0465.setOnClickListener(null);
        view7f0a0465 = null;
        view7f0a02eb.setOnClickListener(null);
        view7f0a02eb = null;
        view7f0a02ec.setOnClickListener(null);
        view7f0a02ec = null;
    }
}
