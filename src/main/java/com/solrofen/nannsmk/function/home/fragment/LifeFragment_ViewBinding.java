/*
 * Binds the four views LifeFragment declares with BindView, looking each one up by id in source
 * and casting it. A missing id or a wrong view type makes the lookup throw. unbind clears those
 * fields and the target reference, and a second unbind throws IllegalStateException.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_life, "field 'banner'", Banner.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.rvTourism = Utils.findRequiredViewAsType(source, R.id.rv_tourism, "field 'rvTourism'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LifeFragment target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.rvPic = null;
    target.rvTourism = null;
  }
}
