/*
 * Binds the add-card screen's views into AddCommonCardActivity. It looks up two text fields and
 * three clickable views in the given root and stores them on the activity. Each clickable view
 * gets a debounced listener that forwards to the activity's onViewClicked. The add button calls
 * the no-argument overload, while the two notice images pass the tapped view so one handler can
 * tell them apart. unbind may run only once and undoes the constructor by clearing the activity's
 * fields and detaching every listener.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class AddCommonCardActivity_ViewBinding implements Unbinder {
  private AddCommonCardActivity target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners later.
   */
  private View addButView;

  private View cardNoticeView;

  private View remarkNoticeView;

  public AddCommonCardActivity_ViewBinding(AddCommonCardActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddCommonCardActivity_ViewBinding(final AddCommonCardActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws an IllegalStateException naming the field if the id is not found or the
    // view has a different type.
    target.edCardno = Utils.findRequiredViewAsType(source, R.id.ed_cardno, "field 'edCardno'", EditText.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_but, "field 'addBut' and method 'onViewClicked'");
    target.addBut = Utils.castView(view, R.id.add_but, "field 'addBut'", Button.class);
    addButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_notice, "field 'cardNotice' and method 'onViewClicked'");
    target.cardNotice = Utils.castView(view, R.id.card_notice, "field 'cardNotice'", ImageView.class);
    cardNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remark_notice, "field 'remarkNotice' and method 'onViewClicked'");
    target.remarkNotice = Utils.castView(view, R.id.remark_notice, "field 'remarkNotice'", ImageView.class);
    remarkNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommonCardActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCardno = null;
    target.edRemark = null;
    target.addBut = null;
    target.cardNotice = null;
    target.remarkNotice = null;

    addButView.setOnClickListener(null);
    addButView = null;
    cardNoticeView.setOnClickListener(null);
    cardNoticeView = null;
    remarkNoticeView.setOnClickListener(null);
    remarkNoticeView = null;
  }
}
