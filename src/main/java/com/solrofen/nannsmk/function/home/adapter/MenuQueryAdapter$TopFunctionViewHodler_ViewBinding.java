/*
 * Connects a MenuQueryAdapter.TopFunctionViewHodler to its item view with ButterKnife. The
 * constructor looks up the icon and name views and assigns them to the holder's fields, and unbind
 * clears those fields again.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class MenuQueryAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private MenuQueryAdapter.TopFunctionViewHodler target;

  public MenuQueryAdapter$TopFunctionViewHodler_ViewBinding(MenuQueryAdapter.TopFunctionViewHodler target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has a different type.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuQueryAdapter.TopFunctionViewHodler target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuIcon = null;
    target.tvMenuName = null;
  }
}
