/*
 * Butter Knife view binding for UpSelfPictureActivity, filling its annotated view fields and
 * routing clicks to its handler. The constructor finds each view by id under the source view,
 * casts it, assigns it to the matching activity field, and gives the five clickable views a
 * debouncing listener that calls onViewClicked. The clickable views are kept in fields so unbind
 * can later null the activity's fields and detach those listeners.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class UpSelfPictureActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private UpSelfPictureActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  private View img1ClickView;

  private View img2ClickView;

  private View nextStepClickView;

  private View img3ClickView;

  private View img4ClickView;

  public UpSelfPictureActivity_ViewBinding(UpSelfPictureActivity target) {
    // The one-argument form searches the whole window by using its decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public UpSelfPictureActivity_ViewBinding(final UpSelfPictureActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in that error. The same view is then cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1ClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views have no click handler, so they are only looked up and cast.
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", LinearLayout.class);
    target.selfTitle = Utils.findRequiredViewAsType(source, R.id.self_title, "field 'selfTitle'", TextView.class);
    target.selfNotice = Utils.findRequiredViewAsType(source, R.id.self_notice, "field 'selfNotice'", TextView.class);
    target.selfNotice2 = Utils.findRequiredViewAsType(source, R.id.self_notice2, "field 'selfNotice2'", TextView.class);
  }

  @Override
  public void unbind() {
    UpSelfPictureActivity target = this.target;
    // A second unbind call throws instead of silently passing. The target is nulled before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.img1 = null;
    target.img2 = null;
    target.nextStep = null;
    target.img3 = null;
    target.img4 = null;
    target.relative = null;
    target.selfTitle = null;
    target.selfNotice = null;
    target.selfNotice2 = null;

    // Removing each listener releases the anonymous listener, which holds the activity, before the
    // stored view reference is dropped.
    img1ClickView.setOnClickListener(null);
    img1ClickView = null;
    img2ClickView.setOnClickListener(null);
    img2ClickView = null;
    nextStepClickView.setOnClickListener(null);
    nextStepClickView = null;
    img3ClickView.setOnClickListener(null);
    img3ClickView = null;
    img4ClickView.setOnClickListener(null);
    img4ClickView = null;
  }
}
