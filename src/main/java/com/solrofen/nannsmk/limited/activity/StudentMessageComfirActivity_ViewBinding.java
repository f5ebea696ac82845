/*
 * Connects StudentMessageComfirActivity's five annotated fields to its layout views and sends
 * clicks on the next-step button, the tick box and the agreement text to the single onViewClicked,
 * which switches on the view id. The clickable views are also kept here so unbind can remove their
 * listeners after clearing the fields.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class StudentMessageComfirActivity_ViewBinding implements Unbinder {
  private StudentMessageComfirActivity target;

  private View viewNextStep;

  private View viewCheckImg;

  private View viewTxUserAgree;

  public StudentMessageComfirActivity_ViewBinding(StudentMessageComfirActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public StudentMessageComfirActivity_ViewBinding(final StudentMessageComfirActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain fields without click handlers are looked up with one typed call, which throws naming
    // the field if the id is missing.
    target.certNo = Utils.findRequiredViewAsType(source, R.id.cert_no, "field 'certNo'", EditText.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    // Stored for unbind, which needs the view after target.nextStep has been nulled.
    viewNextStep = view;
    // All three listeners call the same handler, so the id check in onViewClicked must cover each
    // bound id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    viewCheckImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_userAgree, "field 'txUserAgree' and method 'onViewClicked'");
    target.txUserAgree = Utils.castView(view, R.id.tx_userAgree, "field 'txUserAgree'", TextView.class);
    viewTxUserAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentMessageComfirActivity target = this.target;
    // Only the first unbind succeeds, because the target reference is cleared right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certNo = null;
    target.cardNo = null;
    target.nextStep = null;
    target.checkImg = null;
    target.txUserAgree = null;

    // Each listener holds the activity, so detaching them releases it.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewCheckImg.setOnClickListener(null);
    viewCheckImg = null;
    viewTxUserAgree.setOnClickListener(null);
    viewTxUserAgree = null;
  }
}
