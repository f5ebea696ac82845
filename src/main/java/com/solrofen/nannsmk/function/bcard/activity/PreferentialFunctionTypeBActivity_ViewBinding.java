/*
 * Connects PreferentialFunctionTypeBActivity's annotated view fields to views found by id under a
 * root view. Clicks on the nine clickable views are routed to onViewClicked. Each clickable view
 * is also kept in a field of its own so that unbind can detach its listener. unbind then nulls the
 * activity's view fields and can run only once.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class PreferentialFunctionTypeBActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private PreferentialFunctionTypeBActivity target;

    /**
     * The nine clickable views, held only so unbind can remove their click listeners.
     */
    private View view2131363412;
    private View view2131363411;
    private View view2131363707;
    private View view2131363097;
    private View view2131363096;
    private View view2131362917;
    private View view2131362094;
    private View view2131362183;
    private View view2131363706;

    /**
     * Uses the window's decor view as the search root, so it must run after setContentView, as
     * onCreate does.
     */
    public PreferentialFunctionTypeBActivity_ViewBinding(PreferentialFunctionTypeBActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreferentialFunctionTypeBActivity_ViewBinding(final PreferentialFunctionTypeBActivity target,
                                                         View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // absent under source; castView then checks the view against the type the field expects.
        view = Utils.findRequiredView(source, R.id.preferent_type, "field 'preferentType' and method 'onViewClicked'");
        target.preferentType = Utils.castView(view, R.id.preferent_type, "field 'preferentType'", TextView.class);
        view2131363412 = view;
        // DebouncingOnClickListener drops clicks that come too soon after another and forwards the
        // rest to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preferent_attribute, "field 'preferentAttribute' and method 'onViewClicked'");
        target.preferentAttribute = Utils.castView(view, R.id.preferent_attribute, "field 'preferentAttribute'", TextView.class);
        view2131363411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
        target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
        view2131362917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_finish, "field 'butFinish' and method 'onViewClicked'");
        target.butFinish = Utils.castView(view, R.id.but_finish, "field 'butFinish'", Button.class);
        view2131362094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
        target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
        view2131362183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_userAgree, "field 'txUserAgree' and method 'onViewClicked'");
        target.txUserAgree = Utils.castView(view, R.id.tx_userAgree, "field 'txUserAgree'", TextView.class);
        view2131363707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views take no clicks, so they are found and cast in one call and need no
        // field for unbind.
        target.noticesFunction = Utils.findRequiredViewAsType(source, R.id.notices_function, "field 'noticesFunction'", TextView.class);
        target.relativeCondition = Utils.findRequiredViewAsType(source, R.id.relative_condition, "field 'relativeCondition'", RelativeLayout.class);
        target.relativeStudent = Utils.findRequiredViewAsType(source, R.id.relative_student, "field 'relativeStudent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tx_userAgree2, "field 'txUserAgree2' and method 'onViewClicked'");
        target.txUserAgree2 = Utils.castView(view, R.id.tx_userAgree2, "field 'txUserAgree2'", TextView.class);
        view2131363706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stu_school, "field 'stuSchool' and method 'onViewClicked'");
        target.stuSchool = Utils.castView(view, R.id.stu_school, "field 'stuSchool'", TextView.class);
        view2131363097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stu_grade, "field 'stuGrade' and method 'onViewClicked'");
        target.stuGrade = Utils.castView(view, R.id.stu_grade, "field 'stuGrade'", TextView.class);
        view2131363096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last lookup; every field bound with @BindView is now set.
        target.stuCondition = Utils.findRequiredViewAsType(source, R.id.stu_condition, "field 'stuCondition'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PreferentialFunctionTypeBActivity target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views; any later use of them
        // in the activity finds null.
        target.preferentType = null;
        target.preferentAttribute = null;
        target.nextStep = null;
        target.butFinish = null;
        target.checkImg = null;
        target.txUserAgree = null;
        target.noticesFunction = null;
        target.relativeCondition = null;
        target.relativeStudent = null;
        target.txUserAgree2 = null;
        target.stuSchool = null;
        target.stuGrade = null;
        target.stuCondition = null;

        // Listeners are removed so the views no longer hold the click handlers that reference the
        // activity.
        view2131363412.setOnClickListener(null);
        view2131363412 = null;
        view2131363411.setOnClickListener(null);
        view2131363411 = null;
        view2131362917.setOnClickListener(null);
        view2131362917 = null;
        view2131362094.setOnClickListener(null);
        view2131362094 = null;
        view2131362183.setOnClickListener(null);
        view2131362183 = null;
        view2131363707.setOnClickListener(null);
        view2131363707 = null;
        view2131363706.setOnClickListener(null);
        view2131363706 = null;
        view2131363097.setOnClickListener(null);
        view2131363097 = null;
        view2131363096.setOnClickListener(null);
        view2131363096 = null;
    }
}
