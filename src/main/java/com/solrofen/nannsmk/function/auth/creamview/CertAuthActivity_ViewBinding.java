/*
 * Finds three views in the activity's decor view, or in a given root, stores them in the
 * activity's fields and attaches a debounced click listener to btn_next. unbind() nulls the fields
 * and detaches that listener. The click calls the no-argument onViewClicked, so the clicked view
 * is not passed on.
 */
package com.solrofen.nannsmk.function.auth.creamview;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * Binds the tool bar, the camera preview and the next button, whose click calls the no-argument
 * onViewClicked.
 */
public class CertAuthActivity_ViewBinding implements Unbinder {
  private CertAuthActivity target;

  private View viewBtnNext;

  public CertAuthActivity_ViewBinding(CertAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertAuthActivity_ViewBinding(final CertAuthActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    // svFace must be a SurfaceView in the layout; the cast check throws otherwise.
    target.svFace = Utils.findRequiredViewAsType(source, R.id.sv_face, "field 'svFace'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CertAuthActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.svFace = null;
    target.btnNext = null;

    // Detaching the listener releases the captured target, so the button no longer keeps the
    // activity reachable.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
