/*
 * Fills the activity's helpList field with the help_list view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view. Unbind works once; a second call
 * throws IllegalStateException.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BusUsualQuestionActivity_ViewBinding implements Unbinder {
  private BusUsualQuestionActivity target;

  public BusUsualQuestionActivity_ViewBinding(BusUsualQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusUsualQuestionActivity_ViewBinding(BusUsualQuestionActivity target, View source) {
    this.target = target;

    target.helpList = Utils.findRequiredViewAsType(source, R.id.help_list, "field 'helpList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    BusUsualQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means any later unbind hits the guard above.
    this.target = null;

    target.helpList = null;
  }
}
