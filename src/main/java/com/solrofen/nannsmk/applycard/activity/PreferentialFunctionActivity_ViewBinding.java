/*
 * Binds a PreferentialFunctionActivity to its views: the constructor finds thirteen required views
 * under a root view and stores each in the matching activity field. Nine of them also get a
 * debouncing click listener that forwards to the activity's single onViewClicked method. Those
 * nine views are also kept in this object's own fields, so that unbind can detach their listeners.
 * unbind can run once after construction: it nulls the activity's fields and this object's
 * references, and a second call throws.
 */
package com.solrofen.nannsmk.applycard.activity;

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

public class PreferentialFunctionActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private PreferentialFunctionActivity target;

  /**
   * Each View field here holds one clickable view only so that unbind can remove its listener; the
   * activity's own fields are cleared separately.
   */
  private View view2131363097;

  private View view2131363096;

  private View view2131362917;

  private View view2131362094;

  private View view2131362183;

  private View view2131363706;

  private View view2131363707;

  private View view2131363412;

  private View view2131363411;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public PreferentialFunctionActivity_ViewBinding(PreferentialFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferentialFunctionActivity_ViewBinding(final PreferentialFunctionActivity target,
      View source) {
    // Views are bound in sequence, so if a lookup fails partway through, the fields bound before
    // it stay set on the activity.
    this.target = target;

    View view;
    // The description string only goes into the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.preferent_type, "field 'preferentType' and method 'onViewClicked'");
    target.preferentType = Utils.castView(view, R.id.preferent_type, "field 'preferentType'", TextView.class);
    view2131363097 = view;
    // Every listener calls the same onViewClicked, so that method must tell the nine views apart
    // by id; the debouncing listener drops a rapid extra click while an earlier one is still
    // pending.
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
    view2131363706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only read or shown by the activity, so they are found and cast in one
    // step and get no listener.
    target.noticesFunction = Utils.findRequiredViewAsType(source, R.id.notices_function, "field 'noticesFunction'", TextView.class);
    target.relativeCondition = Utils.findRequiredViewAsType(source, R.id.relative_condition, "field 'relativeCondition'", RelativeLayout.class);
    target.relativeStudent = Utils.findRequiredViewAsType(source, R.id.relative_student, "field 'relativeStudent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_userAgree2, "field 'txUserAgree2' and method 'onViewClicked'");
    target.txUserAgree2 = Utils.castView(view, R.id.tx_userAgree2, "field 'txUserAgree2'", TextView.class);
    view2131363707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stu_school, "field 'stuSchool' and method 'onViewClicked'");
    target.stuSchool = Utils.castView(view, R.id.stu_school, "field 'stuSchool'", TextView.class);
    view2131363412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stu_grade, "field 'stuGrade' and method 'onViewClicked'");
    target.stuGrade = Utils.castView(view, R.id.stu_grade, "field 'stuGrade'", TextView.class);
    view2131363411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last view bound; all thirteen activity fields are filled only if every lookup above
    // succeeded.
    target.stuCondition = Utils.findRequiredViewAsType(source, R.id.stu_condition, "field 'stuCondition'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PreferentialFunctionActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each listener is cleared before its field is nulled, because the anonymous listener captures
    // the activity and would keep it reachable from the view.
    view2131363097.setOnClickListener(null);
    view2131363097 = null;
    view2131363096.setOnClickListener(null);
    view2131363096 = null;
    view2131362917.setOnClickListener(null);
    view2131362917 = null;
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
    view2131362183.setOnClickListener(null);
    view2131362183 = null;
    view2131363706.setOnClickListener(null);
    view2131363706 = null;
    view2131363707.setOnClickListener(null);
    view2131363707 = null;
    view2131363412.setOnClickListener(null);
    view2131363412 = null;
    view2131363411.setOnClickListener(null);
    view2131363411 = null;
  }
}
