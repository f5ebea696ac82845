/*
 * Connects ApplyDeatilActivity to its layout. The constructor finds the text view and the four
 * buttons by id, stores them in the activity's fields and gives each button a debouncing listener
 * that calls onViewClicked with the clicked view. unbind clears the fields and the listeners; it
 * works once, and a second call throws IllegalStateException.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ApplyDeatilActivity_ViewBinding implements Unbinder {
  private ApplyDeatilActivity target;

  private View butView;
  private View but1View;
  private View but2View;
  private View but3View;

  /**
   * The decor view is the search root, so this must run after setContentView or the required
   * lookups fail.
   */
  public ApplyDeatilActivity_ViewBinding(ApplyDeatilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyDeatilActivity_ViewBinding(final ApplyDeatilActivity target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // findRequiredView throws if the id is absent, and its message names the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    butView = view;
    // The debouncing listener ignores a click that arrives while another debounced click is
    // pending, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but1, "field 'but1' and method 'onViewClicked'");
    target.but1 = Utils.castView(view, R.id.but1, "field 'but1'", Button.class);
    but1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "field 'but2' and method 'onViewClicked'");
    target.but2 = Utils.castView(view, R.id.but2, "field 'but2'", Button.class);
    but2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but3, "field 'but3' and method 'onViewClicked'");
    target.but3 = Utils.castView(view, R.id.but3, "field 'but3'", Button.class);
    but3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyDeatilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.but = null;
    target.but1 = null;
    target.but2 = null;
    target.but3 = null;

    // Removing the listeners means the kept views no longer reach the activity through them.
    butView.setOnClickListener(null);
    butView = null;
    but1View.setOnClickListener(null);
    but1View = null;
    but2View.setOnClickListener(null);
    but2View = null;
    but3View.setOnClickListener(null);
    but3View = null;
  }
}
