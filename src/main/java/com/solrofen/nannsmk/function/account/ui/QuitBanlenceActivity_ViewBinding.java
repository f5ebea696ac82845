/*
 * Binds QuitBanlenceActivity's four view fields from its layout and sends clicks on the button
 * with id back to the activity's no-argument onViewClicked. unbind clears those fields and the
 * listener, and it throws if called a second time.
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

public class QuitBanlenceActivity_ViewBinding implements Unbinder {
    private QuitBanlenceActivity target;

    /**
     * Only the clickable view is kept, because unbind must remove its listener.
     */
    private View backView;

    public QuitBanlenceActivity_ViewBinding(QuitBanlenceActivity target) {
        // Searches from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public QuitBanlenceActivity_ViewBinding(final QuitBanlenceActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.balance1 = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
        backView = view;
        // The listener is debounced, so rapid repeat presses are dropped instead of each one
        // starting a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        QuitBanlenceActivity target = this.target;
        // A null target shows that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.title = null;
        target.balance1 = null;
        target.back = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
