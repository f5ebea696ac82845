/*
 * Binds sixteen view fields of BcardPersonMessageActivity and sends clicks from nine of them to
 * its single onViewClicked(View). Each call passes the clicked view, so the activity can tell the
 * sources apart. The nine clickable views are also kept here, because unbind needs them to remove
 * the listeners after it has nulled the activity's fields. Binding throws if an id is missing from
 * the layout or a view has another type, and unbind may run only once.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BcardPersonMessageActivity_ViewBinding  implements Unbinder {
  private BcardPersonMessageActivity target;

  /**
   * One field per clickable view, set in the constructor and cleared in unbind.
   */
  private View sexView;
  private View selectAddressView;
  private View butAuthcodeView;
  private View sumbitView;
  private View img1View;
  private View img2View;
  private View nationView;
  private View selectView;
  private View agreeView;

  /**
   * Uses the window's decor view as the search root, so the views are found only after
   * setContentView.
   */
  public BcardPersonMessageActivity_ViewBinding(BcardPersonMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it.
   */
  public BcardPersonMessageActivity_ViewBinding(final BcardPersonMessageActivity target, View source) {
    this.target = target;

    View view;
    // Fields without a click handler are found and cast in a single call.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // Clickable fields take two steps. findRequiredView gets the view for the listener, then
    // castView checks and casts it for the field; the failure message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    sexView = view;
    // Every listener in this constructor forwards p0, the clicked view, to the same method, and
    // debouncing keeps a quick double tap from delivering two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    // butAuthcode is a TextView rather than a button, yet it takes clicks like the others.
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    butAuthcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img1 and img2 are both ImageViews sent to the same method; only the passed view tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nation, "field 'nation' and method 'onViewClicked'");
    target.nation = Utils.castView(view, R.id.nation, "field 'nation'", TextView.class);
    nationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // companyAddress gets no listener, so it has no stored view to clean up.
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", EditText.class);
    // select is an ImageView, and it is sent to onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relativeCode is bound as a LinearLayout field only, with no listener.
    target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BcardPersonMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second call throws above instead of clearing the fields twice.
    this.target = null;

    // Nulling all sixteen fields releases the activity's references to its views.
    target.name = null;
    target.sex = null;
    target.cert = null;
    target.selectAddress = null;
    target.adress = null;
    target.phone = null;
    target.authCode = null;
    target.butAuthcode = null;
    target.sumbit = null;
    target.img1 = null;
    target.img2 = null;
    target.nation = null;
    target.companyAddress = null;
    target.select = null;
    target.agree = null;
    target.relativeCode = null;

    // Each stored view loses its listener and is then dropped, in the same order the views were
    // bound.
    sexView.setOnClickListener(null);
    sexView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    butAuthcodeView.setOnClickListener(null);
    butAuthcodeView = null;
    sumbitView.setOnClickListener(null);
    sumbitView = null;
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    nationView.setOnClickListener(null);
    nationView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
