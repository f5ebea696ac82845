/*
 * Finds the content and notice TextViews by id and stores them in ApplyHelpActivity's fields. It
 * searches under the given root, or under the window's decor view when only the activity is
 * passed. unbind sets those fields to null and throws if called a second time.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ApplyHelpActivity_ViewBinding implements Unbinder {
  private ApplyHelpActivity target;

  public ApplyHelpActivity_ViewBinding(ApplyHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyHelpActivity_ViewBinding(ApplyHelpActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.notice = null;
  }
}
