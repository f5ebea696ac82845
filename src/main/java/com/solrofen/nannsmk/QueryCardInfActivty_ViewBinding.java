/*
 * Assigns the views behind the annotated fields of QueryCardInfActivty. The constructor looks up
 * each id under a root view and casts it to the field's type, and unbind sets the fields back to
 * null. unbind may run only once per binding.
 */
package com.solrofen.nannsmk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QueryCardInfActivty_ViewBinding implements Unbinder {
  private QueryCardInfActivty target;

  public QueryCardInfActivty_ViewBinding(QueryCardInfActivty target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QueryCardInfActivty_ViewBinding(QueryCardInfActivty target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field
    // description in the message. Binding therefore fails at once rather than leaving a null
    // field.
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoImg'", ImageView.class);
    target.youdaiTxt = Utils.findRequiredViewAsType(source, R.id.youdai_txt, "field 'youdaiTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.backL1 = Utils.findRequiredViewAsType(source, R.id.back_l1, "field 'backL1'", LinearLayout.class);
    target.backL2 = Utils.findRequiredViewAsType(source, R.id.back_l2, "field 'backL2'", LinearLayout.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.sexTxt = Utils.findRequiredViewAsType(source, R.id.sex_txt, "field 'sexTxt'", TextView.class);
    target.sexLl = Utils.findRequiredViewAsType(source, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QueryCardInfActivty target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are released.
    this.target = null;

    target.topActionTitle = null;
    target.photoImg = null;
    target.youdaiTxt = null;
    target.nameTxt = null;
    target.backL1 = null;
    target.backL2 = null;
    target.sexImg = null;
    target.sexTxt = null;
    target.sexLl = null;
  }
}
