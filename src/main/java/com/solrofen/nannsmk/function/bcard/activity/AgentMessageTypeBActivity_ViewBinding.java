/*
 * Connects an AgentMessageTypeBActivity to the views in its layout. The constructor looks up each
 * required view by id and stores it in a field of the activity. Thirteen of those views also get a
 * debouncing click listener, and every listener forwards the click to the activity's single
 * onViewClicked handler. The clickable views are also kept in fields of this object so that unbind
 * can detach their listeners later. unbind may run only once: it clears the activity's view
 * fields, then removes and drops each listener, and a second call throws.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class AgentMessageTypeBActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is also how a repeated
   * unbind is detected.
   */
  private AgentMessageTypeBActivity target;

  /**
   * This and the following view fields hold only the views that received a click listener. They
   * exist so unbind can reach those views again to remove the listener.
   */
  private View sex1ClickView;

  private View sex2ClickView;

  private View nationClickView;

  private View selectAddressClickView;

  private View addressTitleClickView;

  private View img1ClickView;

  private View img2ClickView;

  private View img3ClickView;

  private View img4ClickView;

  private View butAuthcodeClickView;

  private View selectClickView;

  private View agreeClickView;

  private View sumbitClickView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window content.
   * setContentView must already have run, or the required-view lookups fail.
   */
  public AgentMessageTypeBActivity_ViewBinding(AgentMessageTypeBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes the lookup throw. Any fields assigned before
   * that point stay set, so the activity is left only partly bound.
   */
  public AgentMessageTypeBActivity_ViewBinding(final AgentMessageTypeBActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: first an untyped lookup, then a cast into the typed field,
    // then the view is saved for unbind.
    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // The description string is used only in the error message raised when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.sex_1, "field 'sex1' and method 'onViewClicked'");
    target.sex1 = Utils.castView(view, R.id.sex_1, "field 'sex1'", RadioButton.class);
    sex1ClickView = view;
    // Every clickable view shares one handler, so onViewClicked must tell the views apart by the
    // clicked view's id. The debouncing wrapper drops a repeat click that arrives before clicks
    // are enabled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_2, "field 'sex2' and method 'onViewClicked'");
    target.sex2 = Utils.castView(view, R.id.sex_2, "field 'sex2'", RadioButton.class);
    sex2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nation, "field 'nation' and method 'onViewClicked'");
    target.nation = Utils.castView(view, R.id.nation, "field 'nation'", TextView.class);
    nationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    selectAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_title, "field 'addressTitle' and method 'onViewClicked'");
    target.addressTitle = Utils.castView(view, R.id.address_title, "field 'addressTitle'", TextView.class);
    addressTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain input fields get no listener. They are bound with one typed lookup and need no saved
    // view for unbind.
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    butAuthcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener, so unbind only sets it to null.
    target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgentMessageTypeBActivity target = this.target;
    // Guards against a second unbind: the first call sets target to null, so a repeat throws here
    // instead of reaching the listener fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later call sees the binding as already
    // released.
    this.target = null;

    // Dropping the activity's view references means that, after unbind, every bound field in the
    // activity reads as null.
    target.toolBar = null;
    target.name = null;
    target.sex1 = null;
    target.sex2 = null;
    target.cert = null;
    target.nation = null;
    target.selectAddress = null;
    target.addressTitle = null;
    target.adress = null;
    target.companyAddress = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.phone = null;
    target.authCode = null;
    target.butAuthcode = null;
    target.select = null;
    target.agree = null;
    target.sumbit = null;
    target.relativeCode = null;

    // Each anonymous listener captures target, so removing the listener breaks the reference from
    // the view back to the activity.
    sex1ClickView.setOnClickListener(null);
    sex1ClickView = null;
    sex2ClickView.setOnClickListener(null);
    sex2ClickView = null;
    nationClickView.setOnClickListener(null);
    nationClickView = null;
    selectAddressClickView.setOnClickListener(null);
    selectAddressClickView = null;
    addressTitleClickView.setOnClickListener(null);
    addressTitleClickView = null;
    img1ClickView.setOnClickListener(null);
    img1ClickView = null;
    img2ClickView.setOnClickListener(null);
    img2ClickView = null;
    img3ClickView.setOnClickListener(null);
    img3ClickView = null;
    img4ClickView.setOnClickListener(null);
    img4ClickView = null;
    butAuthcodeClickView.setOnClickListener(null);
    butAuthcodeClickView = null;
    selectClickView.setOnClickListener(null);
    selectClickView = null;
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    sumbitClickView.setOnClickListener(null);
    sumbitClickView = null;
  }
}
