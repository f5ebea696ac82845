/*
 * Connects the views of a BcardAgentMessageActivity to its fields and sends clicks from thirteen
 * of them to one handler, the activity's onViewClicked. The constructor looks up twenty-one views
 * by id under a source view and writes each into the matching activity field. For clickable views
 * it also keeps the view in its own field and attaches a debounced listener. unbind reverses both
 * steps: it nulls the activity fields, then detaches and drops every listener. It may run only
 * once per binding.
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

public class BcardAgentMessageActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which uses that null to detect a
   * second call.
   */
  private BcardAgentMessageActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can still remove its
   * listener after the activity fields are nulled.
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
   * Uses the window's decor view as the search root so every id in the whole window can be found.
   * The activity must already have its content view set, or the required lookups below fail.
   */
  public BcardAgentMessageActivity_ViewBinding(BcardAgentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BcardAgentMessageActivity_ViewBinding(final BcardAgentMessageActivity target,
                                               View source) {
    this.target = target;

    // Reused for each clickable view so the same reference is cast, stored and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // The lookup and the cast are split so the uncast View can be kept for unbind; the message
    // names both the field and the handler that need this view.
    view = Utils.findRequiredView(source, R.id.sex_1, "field 'sex1' and method 'onViewClicked'");
    target.sex1 = Utils.castView(view, R.id.sex_1, "field 'sex1'", RadioButton.class);
    sex1ClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method, so onViewClicked must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_2, "field 'sex2' and method 'onViewClicked'");
    target.sex2 = Utils.castView(view, R.id.sex_2, "field 'sex2'", RadioButton.class);
    sex2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nation, "field 'nation' and method 'onViewClicked'");
    target.nation = Utils.castView(view, R.id.nation, "field 'nation'", TextView.class);
    nationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    selectAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_title, "field 'addressTitle' and method 'onViewClicked'");
    target.addressTitle = Utils.castView(view, R.id.address_title, "field 'addressTitle'", TextView.class);
    addressTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Input fields that only need a reference get no listener and no entry among the click-view
    // fields.
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_authcode, "field 'butAuthcode' and method 'onViewClicked'");
    target.butAuthcode = Utils.castView(view, R.id.but_authcode, "field 'butAuthcode'", TextView.class);
    butAuthcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // relativeCode is bound last and takes no clicks.
    target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", LinearLayout.class);
  }

  /**
   * Must be called once when the activity's views go away. After it returns, the activity fields
   * and this object no longer refer to any bound view.
   */
  @Override
  public void unbind() {
    BcardAgentMessageActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Releases the activity's references to the views in the same set the constructor assigned.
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

    // Each listener's anonymous class holds the activity, so the listener is removed before the
    // reference is dropped. Otherwise the view would keep the activity reachable.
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
