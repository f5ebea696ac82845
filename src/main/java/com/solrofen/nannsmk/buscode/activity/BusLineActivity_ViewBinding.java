/*
 * Connects BusLineActivity's annotated fields and click handler to the views in its layout, and
 * undoes this on unbind. The constructor looks up each id under the source view and assigns the
 * cast view to the activity's package-visible field. The exchange and refresh buttons also get a
 * click listener that forwards to onViewClicked. unbind clears the fields and both listeners, and
 * can succeed only once.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BusLineActivity_ViewBinding implements Unbinder {
  private BusLineActivity target;

  /**
   * Holds the exchange button view so unbind can remove its click listener.
   */
  private View view2131362387;

  /**
   * Holds the refresh button view for the same reason.
   */
  private View view2131363208;

  public BusLineActivity_ViewBinding(BusLineActivity target) {
    // With only the activity given, lookups run under the window's decor view, so the content view
    // must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BusLineActivity_ViewBinding(final BusLineActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is absent or the
    // view has another type, so a layout change shows up at bind time rather than as a later null.
    target.startStation = Utils.findRequiredViewAsType(source, R.id.start_station, "field 'startStation'", TextView.class);
    target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", TextView.class);
    target.stationDistance = Utils.findRequiredViewAsType(source, R.id.station_distance, "field 'stationDistance'", TextView.class);
    target.stationTime = Utils.findRequiredViewAsType(source, R.id.station_time, "field 'stationTime'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.stationInfo = Utils.findRequiredViewAsType(source, R.id.station_info, "field 'stationInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onViewClicked'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", Button.class);
    view2131362387 = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", Button.class);
    view2131363208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.lineInfo = Utils.findRequiredViewAsType(source, R.id.line_info, "field 'lineInfo'", RelativeLayout.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", TextView.class);
  }

  @Override
  public void unbind() {
    BusLineActivity target = this.target;
    // A second unbind throws instead of running, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startStation = null;
    target.endStation = null;
    target.stationDistance = null;
    target.stationTime = null;
    target.list = null;
    target.stationInfo = null;
    target.exchange = null;
    target.refresh = null;
    target.endTime = null;
    target.startTime = null;
    target.lineInfo = null;
    target.ticket = null;

    view2131362387.setOnClickListener(null);
    view2131362387 = null;
    view2131363208.setOnClickListener(null);
    view2131363208 = null;
  }
}
