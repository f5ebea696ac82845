/*
 * Connects OpenLinkAccountActivity's view fields to views in a layout and routes their clicks. The
 * constructor looks up each id under source, casts the view and stores it in the activity's field.
 * It gives the checkbox, the agreement text and the button click listeners that all call
 * onViewClicked with the tapped view. unbind undoes this once: it clears the fields and listeners
 * and rejects a second call.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class OpenLinkAccountActivity_ViewBinding implements Unbinder {
    private OpenLinkAccountActivity target;
    /**
     * These three references let unbind detach the listeners after the activity's own fields have
     * been nulled.
     */
    private View checkImgView;
    private View txUserAgreeView;
    private View butView;

    public OpenLinkAccountActivity_ViewBinding(OpenLinkAccountActivity target) {
        // The single-argument form searches from the window's decor view, so every id must be
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public OpenLinkAccountActivity_ViewBinding(final OpenLinkAccountActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        // The description names both the field and the method, and it appears in the error raised
        // when the id cannot be found.
        View view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
        target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);

        // view is reused for the next lookups, so it is saved here before it is reassigned.
        this.checkImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 through lets onViewClicked switch on the tapped view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_userAgree, "field 'txUserAgree' and method 'onViewClicked'");
        target.txUserAgree = Utils.castView(view, R.id.tx_userAgree, "field 'txUserAgree'", TextView.class);
        this.txUserAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");

        target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);

        this.butView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolBarRightTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_tv, "field 'toolBarRightTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenLinkAccountActivity target = this.target;
        // target is nulled just below, so a second unbind fails here instead of touching null view
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.checkImg = null;
        target.txUserAgree = null;
        target.but = null;
        target.toolBarRightTv = null;

        // Removing the listeners drops their captured reference to the activity.
        this.checkImgView.setOnClickListener(null);
        this.checkImgView = null;
        this.txUserAgreeView.setOnClickListener(null);
        this.txUserAgreeView = null;
        this.butView.setOnClickListener(null);
        this.butView = null;


    }
}
