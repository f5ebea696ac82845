/*
 * Binds PresenolSignActivity's toolbar, signature text box and counter by id. The one-argument
 * constructor searches the window's decor view, and any missing view throws. No click listeners
 * are set here; the activity attaches its own. unbind clears the three fields and throws on a
 * second call, because it nulls the target reference first.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class PresenolSignActivity_ViewBinding implements Unbinder {
  private PresenolSignActivity target;

  @UiThread
  public PresenolSignActivity_ViewBinding(PresenolSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresenolSignActivity_ViewBinding(PresenolSignActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresenolSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.edAddress = null;
    target.num = null;
  }
}
