/*
 * Binds WelcomeActivity's bannerMiddle field to the banner_middle view found under a root view,
 * and clears it again on unbind. The single-argument constructor uses the activity's decor view as
 * the root. Calling unbind a second time throws, because the stored target is cleared on the first
 * call.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.zhouwei.mzbanner.MZBannerView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not an
    // MZBannerView.
    target.bannerMiddle = Utils.findRequiredViewAsType(source, R.id.banner_middle, "field 'bannerMiddle'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is nulled after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerMiddle = null;
  }
}
