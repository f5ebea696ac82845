/*
 * Binds the views ParkComplaintActivity works with, among them image views, plate-prefix labels
 * with their containers, a plate number field, an agreement row and a next button, and clears
 * every one on unbind. Each lookup is required, so the layout must define every id with a view of
 * the matching type. The one-argument constructor searches the window's decor view, and unbind may
 * run only once per binding.
 */
package com.solrofen.nannsmk.park.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ParkComplaintActivity_ViewBinding implements Unbinder {
  private ParkComplaintActivity target;

  public ParkComplaintActivity_ViewBinding(ParkComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkComplaintActivity_ViewBinding(ParkComplaintActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.driveImg = Utils.findRequiredViewAsType(source, R.id.drive_img, "field 'driveImg'", ImageView.class);
    target.shenfenImg = Utils.findRequiredViewAsType(source, R.id.shenfen_img, "field 'shenfenImg'", ImageView.class);
    // parkArray and parkE are bound as TextViews while parkA and parkB are bound as LinearLayouts;
    // each field's declared type has to accept the class given here.
    target.parkArray = Utils.findRequiredViewAsType(source, R.id.parkArray, "field 'parkArray'", TextView.class);
    target.parkA = Utils.findRequiredViewAsType(source, R.id.parkA, "field 'parkA'", LinearLayout.class);
    target.parkE = Utils.findRequiredViewAsType(source, R.id.parkE, "field 'parkE'", TextView.class);
    target.parkB = Utils.findRequiredViewAsType(source, R.id.parkB, "field 'parkB'", LinearLayout.class);
    // The id is et_park_No, with mixed case, while the field it fills is etParkNo.
    target.etParkNo = Utils.findRequiredViewAsType(source, R.id.et_park_No, "field 'etParkNo'", EditText.class);
    target.registerLayoutAgree = Utils.findRequiredViewAsType(source, R.id.register_layout_agree, "field 'registerLayoutAgree'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    ParkComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind throws above instead of nulling the
    // fields again.
    this.target = null;

    // After unbind every bound field of the activity is null, so code that touches these views
    // afterwards gets null.
    target.topActionTitle = null;
    target.driveImg = null;
    target.shenfenImg = null;
    target.parkArray = null;
    target.parkA = null;
    target.parkE = null;
    target.parkB = null;
    target.etParkNo = null;
    target.registerLayoutAgree = null;
    target.next = null;
  }
}
