/*
 * Looks up the views UserFragment uses in the given root and stores seven of them in the
 * fragment's fields. It also attaches a debounced click listener to fourteen views, each
 * forwarding to the fragment's click(View). unbind() reverses this once: it clears the fragment
 * fields, detaches every listener and drops the kept references. A required view that is missing
 * from the layout, or has the wrong type, makes the constructor throw, so layout ids and fields
 * must change together.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserFragment's views in the root view that BaseFragment passes to
 * ButterKnife.bind(this, rootView). The avatar, the sign-in text and every entry row go to
 * click(View), which switches on the view id.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() call finds it null and throws.
   */
  private UserFragment target;

  /**
   * The views that carry listeners are kept here because eleven of them have no field on the
   * fragment, and unbind() still needs them to remove their listeners.
   */
  private View viewTvMyJifen;

  private View viewSign;

  private View viewCivUserIcon;

  private View viewTvCardManagement;

  private View viewTvQuery;

  private View viewTvRecharge;

  private View viewTvMyBill;

  private View viewTvMyVoucher;

  private View viewTvMyGuarantee;

  private View viewTvPrivate;

  private View viewTvRecommendFriend;

  private View viewTvUserOpinion;

  private View viewTvAboutUs;

  private View viewTvUserSetting;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, then cast
    // into the field, then wired.
    View view;
    // Stored as a plain View, with no type check and no listener.
    target.bar = Utils.findRequiredView(source, R.id.vv_bar, "field 'bar'");
    view = Utils.findRequiredView(source, R.id.tv_my_jifen, "field 'tvMyJifen' and method 'click'");
    // castView checks the found view against TextView and throws with the quoted description if
    // the layout element is of another type.
    target.tvMyJifen = Utils.castView(view, R.id.tv_my_jifen, "field 'tvMyJifen'", TextView.class);
    viewTvMyJifen = view;
    // DebouncingOnClickListener ignores a further tap that arrives before its re-enable runs on
    // the main thread, so a quick double tap reaches click(View) only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Display-only views: found with a type check and given no listener.
    target.tvSmbMoney = Utils.findRequiredViewAsType(source, R.id.tv_smb_money, "field 'tvSmbMoney'", TextView.class);
    target.tvuserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvuserName'", TextView.class);
    // The description names both the field and the method, so the error for a missing view says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'click'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Checked against the androidx NestedScrollView; a plain ScrollView in the layout would fail
    // this check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.civ_user_icon, "field 'userIcon' and method 'click'");
    target.userIcon = Utils.castView(view, R.id.civ_user_icon, "field 'userIcon'", CircleImageView.class);
    viewCivUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the views only get a listener and have no field on the fragment, so the viewTv…
    // fields below hold the only references this binding keeps.
    view = Utils.findRequiredView(source, R.id.tv_card_management, "method 'click'");
    viewTvCardManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query, "method 'click'");
    viewTvQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'click'");
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_bill, "method 'click'");
    viewTvMyBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_voucher, "method 'click'");
    viewTvMyVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_guarantee, "method 'click'");
    viewTvMyGuarantee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "method 'click'");
    viewTvPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_friend, "method 'click'");
    viewTvRecommendFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_opinion, "method 'click'");
    viewTvUserOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'click'");
    viewTvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_setting, "method 'click'");
    viewTvUserSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fragment's fields can still be
    // cleared through it.
    UserFragment target = this.target;
    // A repeated call throws instead of touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be released even if the fragment
    // object outlives it.
    target.bar = null;
    target.tvMyJifen = null;
    target.tvSmbMoney = null;
    target.tvuserName = null;
    target.sign = null;
    target.scrollView = null;
    target.userIcon = null;

    // Each listener is removed before its reference is dropped, because it holds the final target
    // and would otherwise keep the fragment reachable from the view.
    viewTvMyJifen.setOnClickListener(null);
    viewTvMyJifen = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewCivUserIcon.setOnClickListener(null);
    viewCivUserIcon = null;
    viewTvCardManagement.setOnClickListener(null);
    viewTvCardManagement = null;
    viewTvQuery.setOnClickListener(null);
    viewTvQuery = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewTvMyBill.setOnClickListener(null);
    viewTvMyBill = null;
    viewTvMyVoucher.setOnClickListener(null);
    viewTvMyVoucher = null;
    viewTvMyGuarantee.setOnClickListener(null);
    viewTvMyGuarantee = null;
    viewTvPrivate.setOnClickListener(null);
    viewTvPrivate = null;
    viewTvRecommendFriend.setOnClickListener(null);
    viewTvRecommendFriend = null;
    viewTvUserOpinion.setOnClickListener(null);
    viewTvUserOpinion = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
    viewTvUserSetting.setOnClickListener(null);
    viewTvUserSetting = null;
  }
}
