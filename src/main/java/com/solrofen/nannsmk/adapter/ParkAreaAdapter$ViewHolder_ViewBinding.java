/*
 * Links each field of ParkAreaAdapter.ViewHolder to its view in a row by resource id, and clears
 * those links again on unbind. The constructor looks up all nine views in the source view and
 * stores the holder. unbind nulls the stored holder first and then every field, so a second call
 * throws instead of running twice.
 */
package com.solrofen.nannsmk.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ParkAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParkAreaAdapter.ViewHolder target;

  /**
   * Looks up every field at once, so the holder is fully populated as soon as this returns.
   */
  public ParkAreaAdapter$ViewHolder_ViewBinding(ParkAreaAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has another type; the quoted
    // field name identifies which one in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.postionType = Utils.findRequiredViewAsType(source, R.id.postion_type, "field 'postionType'", TextView.class);
    target.carPostion = Utils.findRequiredViewAsType(source, R.id.car_postion, "field 'carPostion'", TextView.class);
    target.freeTime = Utils.findRequiredViewAsType(source, R.id.free_time, "field 'freeTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.but = Utils.findRequiredViewAsType(source, R.id.but, "field 'but'", TextView.class);
    target.linePup = Utils.findRequiredViewAsType(source, R.id.line_pup, "field 'linePup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkAreaAdapter.ViewHolder target = this.target;
    // A second unbind lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the guard above fires even if clearing them
    // is cut short.
    this.target = null;

    target.name = null;
    target.distance = null;
    target.hour = null;
    target.postionType = null;
    target.carPostion = null;
    target.freeTime = null;
    target.price = null;
    target.but = null;
    target.linePup = null;
  }
}
