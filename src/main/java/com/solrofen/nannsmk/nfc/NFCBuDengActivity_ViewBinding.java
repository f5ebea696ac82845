/*
 * Binds NFCBuDengActivity's state image and state text fields from its layout, throwing if either
 * id is missing or has the wrong type. unbind() nulls both fields and throws if bindings were
 * already cleared.
 */
package com.solrofen.nannsmk.nfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class NFCBuDengActivity_ViewBinding implements Unbinder {
  private NFCBuDengActivity target;

  public NFCBuDengActivity_ViewBinding(NFCBuDengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFCBuDengActivity_ViewBinding(NFCBuDengActivity target, View source) {
    this.target = target;

    target.bstateImg = Utils.findRequiredViewAsType(source, R.id.bstate_img, "field 'bstateImg'", ImageView.class);
    target.bstateTxt = Utils.findRequiredViewAsType(source, R.id.bstate_txt, "field 'bstateTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    NFCBuDengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bstateImg = null;
    target.bstateTxt = null;
  }
}
