/*
 * Connects MyFragment's view fields to the views of an inflated layout and sends clicks on
 * thirteen of those views to MyFragment.onViewClicked. The constructor looks up each id in source,
 * checks the view's type and stores it in the matching field of target. Clickable views are also
 * kept in this class's own fields so unbind can detach their listeners later. unbind reverses this
 * once: it nulls every field it set on target, removes each stored listener and then refuses
 * further calls.
 */
package com.solrofen.nannsmk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here as its
   * already-cleared marker.
   */
  private MyFragment target;
  /**
   * Each view field below holds a view that was given a click listener, so unbind can remove it.
   * img_Integral's view is held only here, with no field on target.
   */
  private View viewMyImgIcon;
  private View viewBtnCardcoupons;
  private View viewRelativeIntegral;
  private View viewInfoCenterRlMycitizen;
  private View viewInfoCenterRlRechargeorder;
  private View viewInfoCenterRlInsurance;
  private View viewInfoCenterRlRecommend;
  private View viewInfoCenterRlAboutus;
  private View viewInfoCenterRlResponse;
  private View viewCenterImgSetting;
  private View viewBtnConfirm;
  private View viewBtnIntegral;
  private View viewImgIntegral;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    // Stored before any lookup. A missing id or wrong type throws partway through, leaving target
    // with only the fields bound up to that point.
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.my_img_icon, "field 'myImgIcon' and method 'onViewClicked'");
    // castView then checks that the view is an ImageView and throws otherwise, so the layout must
    // declare my_img_icon with that type.
    target.myImgIcon = Utils.castView(view, R.id.my_img_icon, "field 'myImgIcon'", ImageView.class);
    viewMyImgIcon = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, which is why unbind must clear it from the view.
        target.onViewClicked(v);
      }
    });
    // Lookup and type check in one call, used for views that are bound but take no clicks.
    target.myinfoTxName = Utils.findRequiredViewAsType(source, R.id.myinfo_tx_name, "field 'myinfoTxName'", TextView.class);
    target.buzhidao = Utils.findRequiredViewAsType(source, R.id.buzhidao, "field 'buzhidao'", LinearLayout.class);
    target.pointsTx = Utils.findRequiredViewAsType(source, R.id.points_tx, "field 'pointsTx'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", LinearLayout.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.imgBalance = Utils.findRequiredViewAsType(source, R.id.img_balance, "field 'imgBalance'", ImageView.class);
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balanceTxt'", TextView.class);
    target.txWebBalance = Utils.findRequiredViewAsType(source, R.id.tx_webBalance, "field 'txWebBalance'", TextView.class);
    target.imgCardcoupons = Utils.findRequiredViewAsType(source, R.id.img_cardcoupons, "field 'imgCardcoupons'", ImageView.class);
    target.couponsNull = Utils.findRequiredViewAsType(source, R.id.coupons_null, "field 'couponsNull'", ImageView.class);
    target.cardcouponsTxt = Utils.findRequiredViewAsType(source, R.id.cardcoupons_txt, "field 'cardcouponsTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cardcoupons, "field 'btnCardcoupons' and method 'onViewClicked'");
    // Every click binding here forwards to the same onViewClicked, so telling btn_cardcoupons
    // apart from the others is left to that method through v.
    target.btnCardcoupons = Utils.castView(view, R.id.btn_cardcoupons, "field 'btnCardcoupons'", Button.class);
    viewBtnCardcoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.IntegralTxt = Utils.findRequiredViewAsType(source, R.id.Integral_txt, "field 'IntegralTxt'", TextView.class);
    target.txIntegral = Utils.findRequiredViewAsType(source, R.id.tx_Integral, "field 'txIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_Integral, "field 'relativeIntegral' and method 'onViewClicked'");
    // The listener sits on the RelativeLayout itself, so a tap anywhere in that row reaches
    // onViewClicked.
    target.relativeIntegral = Utils.castView(view, R.id.relative_Integral, "field 'relativeIntegral'", RelativeLayout.class);
    viewRelativeIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCenter_rl_mycitizen, "field 'infoCenterRlMycitizen' and method 'onViewClicked'");
    target.infoCenterRlMycitizen = Utils.castView(view, R.id.infoCenter_rl_mycitizen, "field 'infoCenterRlMycitizen'", RelativeLayout.class);
    viewInfoCenterRlMycitizen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCenter_rl_Rechargeorder, "field 'infoCenterRlRechargeorder' and method 'onViewClicked'");
    target.infoCenterRlRechargeorder = Utils.castView(view, R.id.infoCenter_rl_Rechargeorder, "field 'infoCenterRlRechargeorder'", RelativeLayout.class);
    viewInfoCenterRlRechargeorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCenter_rl_Insurance, "field 'infoCenterRlInsurance' and method 'onViewClicked'");
    target.infoCenterRlInsurance = Utils.castView(view, R.id.infoCenter_rl_Insurance, "field 'infoCenterRlInsurance'", RelativeLayout.class);
    viewInfoCenterRlInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCenter_rl_recommend, "field 'infoCenterRlRecommend' and method 'onViewClicked'");
    target.infoCenterRlRecommend = Utils.castView(view, R.id.infoCenter_rl_recommend, "field 'infoCenterRlRecommend'", RelativeLayout.class);
    viewInfoCenterRlRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCenter_rl_aboutus, "field 'infoCenterRlAboutus' and method 'onViewClicked'");
    target.infoCenterRlAboutus = Utils.castView(view, R.id.infoCenter_rl_aboutus, "field 'infoCenterRlAboutus'", RelativeLayout.class);
    viewInfoCenterRlAboutus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCenter_rl_response, "field 'infoCenterRlResponse' and method 'onViewClicked'");
    target.infoCenterRlResponse = Utils.castView(view, R.id.infoCenter_rl_response, "field 'infoCenterRlResponse'", RelativeLayout.class);
    viewInfoCenterRlResponse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_img_setting, "field 'centerImgSetting' and method 'onViewClicked'");
    // center_img_setting must be a RelativeLayout in the layout, or castView throws.
    target.centerImgSetting = Utils.castView(view, R.id.center_img_setting, "field 'centerImgSetting'", RelativeLayout.class);
    viewCenterImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // versionText only receives its view and gets no listener.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Integral, "field 'btnIntegral' and method 'onViewClicked'");
    target.btnIntegral = Utils.castView(view, R.id.btn_Integral, "field 'btnIntegral'", Button.class);
    viewBtnIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginImgMycitizen = Utils.findRequiredViewAsType(source, R.id.login_img_mycitizen, "field 'loginImgMycitizen'", ImageView.class);
    target.loginImgOrderRecharge = Utils.findRequiredViewAsType(source, R.id.login_img_order_recharge, "field 'loginImgOrderRecharge'", ImageView.class);
    target.imgInsurance = Utils.findRequiredViewAsType(source, R.id.img_Insurance, "field 'imgInsurance'", ImageView.class);
    target.loginImgRecommend = Utils.findRequiredViewAsType(source, R.id.login_img_recommend, "field 'loginImgRecommend'", ImageView.class);
    target.loginImgAboutus = Utils.findRequiredViewAsType(source, R.id.login_img_aboutus, "field 'loginImgAboutus'", ImageView.class);
    target.loginImgResponse = Utils.findRequiredViewAsType(source, R.id.login_img_response, "field 'loginImgResponse'", ImageView.class);
    target.imgShezhi = Utils.findRequiredViewAsType(source, R.id.img_shezhi, "field 'imgShezhi'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.intertShezhi = Utils.findRequiredViewAsType(source, R.id.intert_shezhi, "field 'intertShezhi'", ImageView.class);
    target.intertSetting = Utils.findRequiredViewAsType(source, R.id.intert_setting, "field 'intertSetting'", RelativeLayout.class);
    // img_Integral is looked up for its click only: the description names just the method, and no
    // target field is assigned. Its listener calls onViewClicked just as btn_Integral's does.
    view = Utils.findRequiredView(source, R.id.img_Integral, "method 'onViewClicked'");
    viewImgIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the fields are, which makes a
    // second call fail at the next check.
    MyFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order as the constructor's lookups, so target no longer
    // references the layout's views.
    target.myImgIcon = null;
    target.myinfoTxName = null;
    target.buzhidao = null;
    target.pointsTx = null;
    target.jifen = null;
    target.myPhone = null;
    target.imgBalance = null;
    target.balanceTxt = null;
    target.txWebBalance = null;
    target.imgCardcoupons = null;
    target.couponsNull = null;
    target.cardcouponsTxt = null;
    target.btnCardcoupons = null;
    target.IntegralTxt = null;
    target.txIntegral = null;
    target.relativeIntegral = null;
    target.infoCenterRlMycitizen = null;
    target.infoCenterRlRechargeorder = null;
    target.infoCenterRlInsurance = null;
    target.infoCenterRlRecommend = null;
    target.infoCenterRlAboutus = null;
    target.infoCenterRlResponse = null;
    target.centerImgSetting = null;
    target.versionText = null;
    target.btnConfirm = null;
    target.btnIntegral = null;
    target.loginImgMycitizen = null;
    target.loginImgOrderRecharge = null;
    target.imgInsurance = null;
    target.loginImgRecommend = null;
    target.loginImgAboutus = null;
    target.loginImgResponse = null;
    target.imgShezhi = null;
    target.tvSetting = null;
    target.intertShezhi = null;
    target.intertSetting = null;

    // Removing each listener drops the view's reference to target held by the anonymous class, and
    // each stored view field is then nulled.
    viewMyImgIcon.setOnClickListener(null);
    viewMyImgIcon = null;
    viewBtnCardcoupons.setOnClickListener(null);
    viewBtnCardcoupons = null;
    viewRelativeIntegral.setOnClickListener(null);
    viewRelativeIntegral = null;
    viewInfoCenterRlMycitizen.setOnClickListener(null);
    viewInfoCenterRlMycitizen = null;
    viewInfoCenterRlRechargeorder.setOnClickListener(null);
    viewInfoCenterRlRechargeorder = null;
    viewInfoCenterRlInsurance.setOnClickListener(null);
    viewInfoCenterRlInsurance = null;
    viewInfoCenterRlRecommend.setOnClickListener(null);
    viewInfoCenterRlRecommend = null;
    viewInfoCenterRlAboutus.setOnClickListener(null);
    viewInfoCenterRlAboutus = null;
    viewInfoCenterRlResponse.setOnClickListener(null);
    viewInfoCenterRlResponse = null;
    viewCenterImgSetting.setOnClickListener(null);
    viewCenterImgSetting = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnIntegral.setOnClickListener(null);
    viewBtnIntegral = null;
    // img_Integral is detached here as well, even though target has no field for it.
    viewImgIntegral.setOnClickListener(null);
    viewImgIntegral = null;
  }
}
