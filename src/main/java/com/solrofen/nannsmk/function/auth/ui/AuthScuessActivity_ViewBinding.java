/*
 * Connects AuthScuessActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view in the source view and assigns it to the matching activity field.
 * For comfir, next and complete it also keeps the view and attaches a listener that forwards to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class AuthScuessActivity_ViewBinding implements Unbinder {
    private AuthScuessActivity target;

    public AuthScuessActivity_ViewBinding(AuthScuessActivity target) {
        // Searches the whole window from its decor view, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AuthScuessActivity_ViewBinding(AuthScuessActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it isn't a ToolBar; the quoted text names
        // the field in the error message.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
        target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
        // Kept so unbind can detach the listener from this exact view.
        viewSource = view;
        // A debouncing listener drops rapid repeat clicks, so a quick double tap on confirm
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onViewClicked'");
        target.complete = Utils.castView(view, R.id.complete, "field 'complete'", Button.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scuessText = Utils.findRequiredViewAsType(source, R.id.scuess_text, "field 'scuessText'", TextView.class);
        target.notice2 = Utils.findRequiredViewAsType(source, R.id.notice2, "field 'notice2'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthScuessActivity target = this.target;
        // Nulling target before clearing the fields makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.list = null;
        target.cardList = null;
        target.comfir = null;
        target.next = null;
        target.complete = null;
        target.scuessText = null;
        target.notice2 = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // classes that call target.
        viewSource.setOnClickListener(null);
        viewSource = null;
        nextView.setOnClickListener(null);
        nextView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }

    private View viewSource;
    private View nextView;
    private View completeView;
}
