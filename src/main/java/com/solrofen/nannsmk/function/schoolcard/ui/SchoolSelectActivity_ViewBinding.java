/*
 * Butter Knife binding for the school search screen. The constructor looks up the required back
 * button, search view and list by id and stores them in the activity's fields. It also routes
 * back-button clicks through a debouncing listener to onViewClicked. unbind clears those fields
 * and the click listener, and may be called only once.
 */
package com.solrofen.nannsmk.function.schoolcard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SchoolSelectActivity_ViewBinding implements Unbinder {
  private SchoolSelectActivity target;

  private View backView;

  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolSelectActivity_ViewBinding(final SchoolSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the description string names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolSelectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchView = null;
    target.list = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
