/*
 * ButterKnife binding for CardBanlanceActivity. It finds ten views in the layout and stores them
 * in the activity's fields. Five clickable ones are wired to onViewClicked: the agreement text,
 * the dropdown image, the query button, the check image and the card row. The activity's own
 * switch decides what each click does. ButterKnife.bind in onCreate builds this object, and unbind
 * clears the fields and detaches all five listeners; it may be called only once.
 */
package com.solrofen.nannsmk.cardbalance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class CardBanlanceActivity_ViewBinding implements Unbinder {
  private CardBanlanceActivity target;

  private View txUserAgreeView;
  private View imgXlView;
  private View queryButView;
  private View checkImgView;
  private View cardShowView;

  public CardBanlanceActivity_ViewBinding(CardBanlanceActivity target) {
    // The decor view is the search root, so setContentView must come before bind, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public CardBanlanceActivity_ViewBinding(final CardBanlanceActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are only looked up and cast. findRequiredViewAsType throws if
    // the id is missing.
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", EditText.class);
    target.certNo = Utils.findRequiredViewAsType(source, R.id.cert_no, "field 'certNo'", EditText.class);
    // The message names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.tx_userAgree, "field 'txUserAgree' and method 'onViewClicked'");
    target.txUserAgree = Utils.castView(view, R.id.tx_userAgree, "field 'txUserAgree'", TextView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener.
    txUserAgreeView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap on the query button does not call model.judge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.registerLayoutAgree = Utils.findRequiredViewAsType(source, R.id.register_layout_agree, "field 'registerLayoutAgree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.query_but, "field 'queryBut' and method 'onViewClicked'");
    target.queryBut = Utils.castView(view, R.id.query_but, "field 'queryBut'", Button.class);
    queryButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_xl, "field 'imgXl' and method 'onViewClicked'");
    target.imgXl = Utils.castView(view, R.id.img_xl, "field 'imgXl'", ImageView.class);
    imgXlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relativeCardno = Utils.findRequiredViewAsType(source, R.id.relative_cardno, "field 'relativeCardno'", RelativeLayout.class);
    target.relativeCert = Utils.findRequiredViewAsType(source, R.id.relative_cert, "field 'relativeCert'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    checkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_show, "field 'cardShow' and method 'onViewClicked'");
    target.cardShow = Utils.castView(view, R.id.card_show, "field 'cardShow'", RelativeLayout.class);
    cardShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CardBanlanceActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; after this, any activity code that touches them would
    // get null.
    target.cardNo = null;
    target.certNo = null;
    target.txUserAgree = null;
    target.registerLayoutAgree = null;
    target.queryBut = null;
    target.imgXl = null;
    target.relativeCardno = null;
    target.relativeCert = null;
    target.checkImg = null;
    target.cardShow = null;

    // Detaching the listeners breaks the link from the views back to the activity held by the
    // anonymous classes.
    txUserAgreeView.setOnClickListener(null);
    txUserAgreeView = null;
    queryButView.setOnClickListener(null);
    queryButView = null;
    imgXlView.setOnClickListener(null);
    imgXlView = null;
    checkImgView.setOnClickListener(null);
    checkImgView = null;
    cardShowView.setOnClickListener(null);
    cardShowView = null;
  }
}
