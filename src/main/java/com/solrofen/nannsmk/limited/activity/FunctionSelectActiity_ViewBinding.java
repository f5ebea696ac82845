/*
 * Connects FunctionSelectActiity to its layout. Each annotated field is looked up by id and cast
 * to its declared widget type. Five of the views get a click listener that passes the clicked view
 * to onViewClicked, which switches on its id. Those five views are also held in fields so that
 * unbind can detach their listeners, while the other three views are only assigned. unbind clears
 * every bound field and listener and can run only once per binding.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class FunctionSelectActiity_ViewBinding implements Unbinder {
  private FunctionSelectActiity target;

  private View view2131363097;

  private View view2131363096;

  private View view2131362917;

  private View view2131362183;

  private View view2131363706;

  public FunctionSelectActiity_ViewBinding(FunctionSelectActiity target) {
    // The activity's decor view is the search root when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public FunctionSelectActiity_ViewBinding(final FunctionSelectActiity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the layout. A
    // renamed or removed view therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.preferent_type, "field 'preferentType' and method 'onViewClicked'");
    target.preferentType = Utils.castView(view, R.id.preferent_type, "field 'preferentType'", TextView.class);
    view2131363097 = view;
    // The debouncing listener drops repeated taps that arrive before the previous one is handled,
    // so a double tap on a picker or next_step triggers only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preferent_attribute, "field 'preferentAttribute' and method 'onViewClicked'");
    target.preferentAttribute = Utils.castView(view, R.id.preferent_attribute, "field 'preferentAttribute'", TextView.class);
    view2131363096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views need no click handling, so no listener or held reference is kept for them.
    target.inputNo = Utils.findRequiredViewAsType(source, R.id.input_no, "field 'inputNo'", EditText.class);
    target.noticesFunction = Utils.findRequiredViewAsType(source, R.id.notices_function, "field 'noticesFunction'", TextView.class);
    target.relativeCondition = Utils.findRequiredViewAsType(source, R.id.relative_condition, "field 'relativeCondition'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    view2131362917 = view;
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
    view2131363706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FunctionSelectActiity target = this.target;
    // Calling unbind again throws instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferentType = null;
    target.preferentAttribute = null;
    target.inputNo = null;
    target.noticesFunction = null;
    target.relativeCondition = null;
    target.nextStep = null;
    target.checkImg = null;
    target.txUserAgree = null;

    // Listeners are removed so that the views no longer call into the activity.
    view2131363097.setOnClickListener(null);
    view2131363097 = null;
    view2131363096.setOnClickListener(null);
    view2131363096 = null;
    view2131362917.setOnClickListener(null);
    view2131362917 = null;
    view2131362183.setOnClickListener(null);
    view2131362183 = null;
    view2131363706.setOnClickListener(null);
    view2131363706 = null;
  }
}
