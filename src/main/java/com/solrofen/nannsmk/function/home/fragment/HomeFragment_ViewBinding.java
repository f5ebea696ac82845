/*
 * Connects a HomeFragment to the views in its inflated layout. The constructor looks up each
 * required view by id, stores it in a fragment field, and hooks five views to the fragment's
 * single onViewClicked handler. unbind undoes this by nulling every field and detaching the five
 * click listeners. It must run after the constructor, and a second call fails. The five clickable
 * views are also kept in fields of this object so unbind can reach them, including the message
 * view, which has no field on the fragment.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.MyScrollView;
import com.solrofen.nannsmk.wedget.homebanner.CustomViewPagerSlide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Search button view, kept so unbind can remove its click listener. The four fields below do the
   * same for the other clickable views.
   */
  private View view7f0900aa;

  private View view7f0908a5;

  private View view7f0908a8;

  private View view7f0908a9;

  private View view7f0901af;

  /**
   * source is the root view that is searched. If an id is missing from it, or its view has the
   * wrong type, the Utils lookups throw, so the layout must contain every id listed here.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rvHomeFix = Utils.findRequiredViewAsType(source, R.id.rv_home_fix, "field 'rvHomeFix'", RecyclerView.class);
    target.bannerMiddle = Utils.findRequiredViewAsType(source, R.id.banner_middle, "field 'bannerMiddle'", Banner.class);
    target.rvTourism = Utils.findRequiredViewAsType(source, R.id.rv_tourism, "field 'rvTourism'", RecyclerView.class);
    // A view that is both a field and a click target is fetched untyped first and then cast. The
    // same View object is then stored in the fragment, kept here, and given the listener.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", TextView.class);
    view7f0900aa = view;
    // Every clickable view routes to the one onViewClicked method, which has to tell them apart by
    // the view it receives. The debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeBanner = Utils.findRequiredViewAsType(source, R.id.relative_banner, "field 'relativeBanner'", RelativeLayout.class);
    target.bannerMall = Utils.findRequiredViewAsType(source, R.id.banner_mall, "field 'bannerMall'", CustomViewPagerSlide.class);
    target.relativeBannerMaill = Utils.findRequiredViewAsType(source, R.id.relative_banner_maill, "field 'relativeBannerMaill'", LinearLayout.class);
    target.upview2 = Utils.findRequiredViewAsType(source, R.id.upview2, "field 'upview2'", XMarqueeView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", MyScrollView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);
    // bar is bound as a plain View, so no type is checked.
    target.bar = Utils.findRequiredView(source, R.id.vv_bar, "field 'bar'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", ImageView.class);
    target.seckill_list_view = Utils.findRequiredViewAsType(source, R.id.seckill_list_view, "field 'seckill_list_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.seckill_list_view_left, "field 'seckill_list_view_left' and method 'onViewClicked'");
    target.seckill_list_view_left = Utils.castView(view, R.id.seckill_list_view_left, "field 'seckill_list_view_left'", ImageView.class);
    view7f0908a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seckill_list_view_right_top, "field 'seckill_list_view_right_top' and method 'onViewClicked'");
    target.seckill_list_view_right_top = Utils.castView(view, R.id.seckill_list_view_right_top, "field 'seckill_list_view_right_top'", ImageView.class);
    view7f0908a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seckill_list_view_right_bottom, "field 'seckill_list_view_right_bottom' and method 'onViewClicked'");
    target.seckill_list_view_right_bottom = Utils.castView(view, R.id.seckill_list_view_right_bottom, "field 'seckill_list_view_right_bottom'", ImageView.class);
    view7f0908a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message view has only a click binding and no fragment field, so the reference kept here
    // is the only one.
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer holds the fragment.
    this.target = null;

    target.rvHomeFix = null;
    target.bannerMiddle = null;
    target.rvTourism = null;
    target.searchButton = null;
    target.relativeBanner = null;
    target.bannerMall = null;
    target.relativeBannerMaill = null;
    target.upview2 = null;
    target.nestedScrollView = null;
    target.messageCount = null;
    target.bannerTop = null;
    target.bar = null;
    target.refreshLayout = null;
    target.rvHome = null;
    target.rlMessage = null;
    target.ivMessageIcon = null;
    target.seckill_list_view = null;
    target.seckill_list_view_left = null;
    target.seckill_list_view_right_top = null;
    target.seckill_list_view_right_bottom = null;

    // Listeners are removed so the views stop calling into a fragment whose fields are now null.
    // Each view reference is then dropped.
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0908a5.setOnClickListener(null);
    view7f0908a5 = null;
    view7f0908a9.setOnClickListener(null);
    view7f0908a9 = null;
    view7f0908a8.setOnClickListener(null);
    view7f0908a8 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
  }
}
