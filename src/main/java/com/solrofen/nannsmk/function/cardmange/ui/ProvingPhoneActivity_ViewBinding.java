/*
 * Connects ProvingPhoneActivity's card-info text views, card layout, list, picture and its two
 * buttons to their layout ids. Clicks on both buttons go to the same onViewClicked(View), which
 * must tell them apart by the view it receives. unbind clears every field and both listeners, and
 * it can run only once. The one-argument constructor searches the window's decor view, so binding
 * must happen after the layout is set.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ProvingPhoneActivity_ViewBinding implements Unbinder {
  private ProvingPhoneActivity target;

  private View lossCardView;

  private View unblindCardView;

  public ProvingPhoneActivity_ViewBinding(ProvingPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProvingPhoneActivity_ViewBinding(final ProvingPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.cardType = Utils.findRequiredViewAsType(source, R.id.cardType, "field 'cardType'", TextView.class);
    target.txQueryName = Utils.findRequiredViewAsType(source, R.id.tx_query_name, "field 'txQueryName'", TextView.class);
    target.txQueryNumber = Utils.findRequiredViewAsType(source, R.id.tx_query_number, "field 'txQueryNumber'", TextView.class);
    target.realtiveCard = Utils.findRequiredViewAsType(source, R.id.realtive_card, "field 'realtiveCard'", RelativeLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // findRequiredView throws if loss_card is missing from the layout, naming both the field and
    // the click method in the error.
    view = Utils.findRequiredView(source, R.id.loss_card, "field 'lossCard' and method 'onViewClicked'");
    target.lossCard = Utils.castView(view, R.id.loss_card, "field 'lossCard'", Button.class);
    // The view is held separately from the activity's field so that unbind can still detach its
    // listener after that field is nulled.
    lossCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, which lets the single handler distinguish loss_card from
        // unblind_card.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unblind_card, "field 'unblindCard' and method 'onViewClicked'");
    target.unblindCard = Utils.castView(view, R.id.unblind_card, "field 'unblindCard'", Button.class);
    unblindCardView = view;
    // Same debouncing as the first button, so rapid repeat taps on unblind_card are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.funMsg = Utils.findRequiredViewAsType(source, R.id.fun_msg, "field 'funMsg'", TextView.class);
    target.lossState = Utils.findRequiredViewAsType(source, R.id.loss_state, "field 'lossState'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvingPhoneActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardType = null;
    target.txQueryName = null;
    target.txQueryNumber = null;
    target.realtiveCard = null;
    target.recycle = null;
    target.lossCard = null;
    target.unblindCard = null;
    target.pic = null;
    target.funMsg = null;
    target.lossState = null;

    // Removing the listeners stops the buttons from holding a reference to the activity through
    // their click handlers.
    lossCardView.setOnClickListener(null);
    lossCardView = null;
    unblindCardView.setOnClickListener(null);
    unblindCardView = null;
  }
}
