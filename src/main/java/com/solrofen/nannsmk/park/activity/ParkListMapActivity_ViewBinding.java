/*
 * Connects ParkListMapActivity's fields to the views of its layout and routes five clickable views
 * to onViewClicked, then undoes all of it in unbind. The constructor does every lookup and
 * attaches every listener in one pass, so the layout must already exist when it runs. unbind may
 * run once; after it, the activity's bound view fields are null.
 */
package com.solrofen.nannsmk.park.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.baidu.mapapi.map.TextureMapView;

/**
 * Binds the map, the car park detail panel and the search bar. Back, the panel's button, both
 * search views and the arrow go to onViewClicked(View). ButterKnife.bind(this) runs in onCreate
 * after setContentView.
 */
public class ParkListMapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private ParkListMapActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View viewBack;

  private View viewBut;

  private View viewSearchText;

  private View viewTextSearch;

  private View viewTopArrow;

  public ParkListMapActivity_ViewBinding(ParkListMapActivity target) {
    // With no source given, views are looked up under the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ParkListMapActivity_ViewBinding(final ParkListMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain every id bound here.
    target.myLocationBmapView = Utils.findRequiredViewAsType(source, R.id.my_location_bmapView, "field 'myLocationBmapView'", TextureMapView.class);
    // Clickable views are found first and then cast, so one view object backs both the field and
    // the kept listener reference.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one's handling is
    // released, across all such listeners, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all five views and tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.postionType = Utils.findRequiredViewAsType(source, R.id.postion_type, "field 'postionType'", TextView.class);
    target.carPostion = Utils.findRequiredViewAsType(source, R.id.car_postion, "field 'carPostion'", TextView.class);
    target.freeTime = Utils.findRequiredViewAsType(source, R.id.free_time, "field 'freeTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", TextView.class);
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linePup = Utils.findRequiredViewAsType(source, R.id.line_pup, "field 'linePup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_text, "field 'searchText' and method 'onViewClicked'");
    target.searchText = Utils.castView(view, R.id.search_text, "field 'searchText'", RelativeLayout.class);
    viewSearchText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'onViewClicked'");
    target.textSearch = Utils.castView(view, R.id.text_search, "field 'textSearch'", TextView.class);
    viewTextSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_arrow, "field 'topArrow' and method 'onViewClicked'");
    target.topArrow = Utils.castView(view, R.id.top_arrow, "field 'topArrow'", ImageView.class);
    viewTopArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    ParkListMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object is
    // still reachable.
    target.myLocationBmapView = null;
    target.back = null;
    target.name = null;
    target.distance = null;
    target.hour = null;
    target.postionType = null;
    target.carPostion = null;
    target.freeTime = null;
    target.price = null;
    target.address = null;
    target.info = null;
    target.but = null;
    target.linePup = null;
    target.searchText = null;
    target.imgSearch = null;
    target.textSearch = null;
    target.topArrow = null;
    target.addressDetail = null;

    // Listeners are removed through the kept views, since the target's fields were just set to
    // null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
    viewSearchText.setOnClickListener(null);
    viewSearchText = null;
    viewTextSearch.setOnClickListener(null);
    viewTextSearch = null;
    viewTopArrow.setOnClickListener(null);
    viewTopArrow = null;
  }
}
