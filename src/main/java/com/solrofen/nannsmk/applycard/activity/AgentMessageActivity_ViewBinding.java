/*
 * Binds AgentMessageActivity's form: it looks up twenty-one views under a root view, stores each
 * in a field of the activity, and gives thirteen of them click listeners that all call the
 * activity's single onViewClicked(View). That handler therefore has to tell the clicks apart by
 * the view it receives. The eight views without listeners, such as name, cert, adress,
 * companyAddress, phone and authCode, are only assigned. unbind nulls every assigned field,
 * detaches all thirteen listeners and can run only once per binding.
 */
package com.solrofen.nannsmk.applycard.activity;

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

public class AgentMessageActivity_ViewBinding implements Unbinder {
  private AgentMessageActivity target;

  /**
   * Each clickable view is kept here as a plain View, because unbind still needs the view itself
   * to remove its listener after the activity's typed fields are nulled.
   */
  private View sex1View;

  private View sex2View;

  private View nationView;

  private View selectAddressView;

  private View addressTitleView;

  private View img1View;

  private View img2View;

  private View img3View;

  private View img4View;

  private View butAuthcodeView;

  private View selectView;

  private View agreeView;

  private View sumbitView;

  /**
   * Binds against the window's decor view; the activity's content view must already be set or the
   * required lookups fail.
   */
  public AgentMessageActivity_ViewBinding(AgentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentMessageActivity_ViewBinding(final AgentMessageActivity target, View source) {
    this.target = target;

    // One local variable is reused for every clickable view; each is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // ToolBar is the app's widget type from the wedget package; a view of another type under
    // tool_bar makes this lookup throw.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // findRequiredView throws if the id is absent, and castView then checks the type, so a layout
    // where sex_1 is not a RadioButton fails here rather than later.
    view = Utils.findRequiredView(source, R.id.sex_1, "field 'sex1' and method 'onViewClicked'");
    target.sex1 = Utils.castView(view, R.id.sex_1, "field 'sex1'", RadioButton.class);
    sex1View = view;
    // DebouncingOnClickListener filters out rapid repeat taps before passing the click on through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onViewClicked can tell sex_1 from sex_2 and the
        // other eleven sources by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_2, "field 'sex2' and method 'onViewClicked'");
    target.sex2 = Utils.castView(view, R.id.sex_2, "field 'sex2'", RadioButton.class);
    sex2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cert, like name, is bound without a click listener.
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    // nation is a TextView, not an input, and taps on it go to the shared handler.
    view = Utils.findRequiredView(source, R.id.nation, "field 'nation' and method 'onViewClicked'");
    target.nation = Utils.castView(view, R.id.nation, "field 'nation'", TextView.class);
    nationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // address_title gets the same handler as select_address, so both taps reach one method.
    view = Utils.findRequiredView(source, R.id.address_title, "field 'addressTitle' and method 'onViewClicked'");
    target.addressTitle = Utils.castView(view, R.id.address_title, "field 'addressTitle'", TextView.class);
    addressTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // adress and companyAddress are plain EditText fields with no listener.
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", EditText.class);
    // img1 to img4 each get the shared handler; which image was tapped is known only from the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // phone and authCode are plain inputs; butAuthcode below is a TextView that acts as a button
    // only through its click listener.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    butAuthcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // select is an ImageView and agree a TextView, both clickable through the shared handler.
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // sumbit is the only Button among the clickable views.
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // relativeCode is the last field set: a LinearLayout with no listener.
    target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgentMessageActivity target = this.target;
    // The target is cleared before anything else, so a second unbind fails at this check instead
    // of touching fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views; code reading them
    // after unbind gets null.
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

    // Each saved view has its listener removed and is then nulled, so the binding holds no views
    // once unbind returns.
    sex1View.setOnClickListener(null);
    sex1View = null;
    sex2View.setOnClickListener(null);
    sex2View = null;
    nationView.setOnClickListener(null);
    nationView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    addressTitleView.setOnClickListener(null);
    addressTitleView = null;
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    img4View.setOnClickListener(null);
    img4View = null;
    butAuthcodeView.setOnClickListener(null);
    butAuthcodeView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
