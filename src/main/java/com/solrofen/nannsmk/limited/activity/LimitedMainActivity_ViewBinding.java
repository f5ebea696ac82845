/*
 * Binds LimitedMainActivity's three option texts and its top-right image from the view tree, and
 * routes clicks on the three texts to onViewClicked. Each clickable view is kept in its own field
 * so that unbind can detach its listener later. Unbind clears the target's fields and those
 * listeners, and throws if called a second time.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class LimitedMainActivity_ViewBinding implements Unbinder {
  private LimitedMainActivity target;

  private View functStudentClick;
  private View functOtherClick;
  private View noCardClick;

  /**
   * The window's decor view is the lookup root, so setContentView must run before this
   * constructor.
   */
  public LimitedMainActivity_ViewBinding(LimitedMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LimitedMainActivity_ViewBinding(final LimitedMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names both the field and the
    // method. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.funct_student, "field 'functStudent' and method 'onViewClicked'");
    target.functStudent = Utils.castView(view, R.id.funct_student, "field 'functStudent'", TextView.class);
    functStudentClick = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.funct_other, "field 'functOther' and method 'onViewClicked'");
    target.functOther = Utils.castView(view, R.id.funct_other, "field 'functOther'", TextView.class);
    functOtherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_card, "field 'noCard' and method 'onViewClicked'");
    target.noCard = Utils.castView(view, R.id.no_card, "field 'noCard'", TextView.class);
    noCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topImgRight = Utils.findRequiredViewAsType(source, R.id.top_img_right, "field 'topImgRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    LimitedMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functStudent = null;
    target.functOther = null;
    target.noCard = null;
    target.topImgRight = null;

    // The listeners are removed because the anonymous listeners capture target; otherwise the
    // views would keep the activity reachable after unbind.
    functStudentClick.setOnClickListener(null);
    functStudentClick = null;
    functOtherClick.setOnClickListener(null);
    functOtherClick = null;
    noCardClick.setOnClickListener(null);
    noCardClick = null;
  }
}
