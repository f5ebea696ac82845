/*
 * Binds LoginActivity's three ButterKnife fields (back image, agreement checkbox, agreement text)
 * from the layout and nulls them on unbind.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the decor view as the search root, so it must run after setContentView.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or belongs to a different view type, and the error
    // message names the field.
    target.ivImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_img_left, "field 'ivImgLeft'", ImageView.class);
    target.agreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'agreeText'", TextView.class);
    target.selectAgree = Utils.findRequiredViewAsType(source, R.id.select_agree, "field 'selectAgree'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgLeft = null;
    target.agreeText = null;
    target.selectAgree = null;
  }
}
