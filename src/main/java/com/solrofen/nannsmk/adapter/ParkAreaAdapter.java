/*
 * Lists parking lots from ParkListBean entries. Each row shows the name, distance from the user,
 * hours, free spaces, free minutes and hourly rate, plus a button that opens a driving route in
 * the Baidu Map app. The user's latitude and longitude come in through the constructor and are
 * kept in lat and log as the route start; each lot's ypo and xpo give the end point. Rows are
 * bound through a ButterKnife ViewHolder kept in the tag, and setList swaps the data without
 * notifying the view.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.park.model.ParkListBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class ParkAreaAdapter extends BaseAdapter {
    private Context context;
    private List<ParkListBean> list;
    /**
     * lat is passed as the latitude and log as the longitude of the route start. Both are boxed
     * and unboxed only when the button is tapped, so they must not be null by then.
     */
    Double lat;
    Double log;

    public List<ParkListBean> getList() {
        return list;
    }

    public void setList(List<ParkListBean> list) {
        this.list = list;
    }

    public ParkAreaAdapter(List<ParkListBean> list, Context context, Double lat, Double log) {
        this.list = list;
        this.context = context;
        this.lat = lat;
        this.log = log;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean for that row.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when none is recycled; the ButterKnife holder is then
        // reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parkarea, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getBiz_name());
        // An empty distance skips this block, so the distance text is cleared for that row.
        if (!list.get(position).getDistance().equals("")) {
            // The distance string must parse as a double, or Double.valueOf throws
            // NumberFormatException.
            Double dou = Double.valueOf(list.get(position).getDistance());
            if (dou > 1000.0) {
                double d;
                // 超过1000米时换算为公里，保留两位小数
                d = dou / 1000.0;
                BigDecimal b1 = BigDecimal.valueOf(d);
                double d1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.distance.setText( "距您" + d1 + "公里");
            } else {
                holder.distance.setText( "距您" + list.get(position).getDistance() + "米");
            }
        } else {
            holder.distance.setText("");
        }
        // Only is_all_day "1" shows the business hours string; any other value, including an empty
        // one, shows "24H".
        if (list.get(position).getIs_all_day().equals("1")) {
            holder.hour.setText(list.get(position).getBusiness_hours());
        } else {
            holder.hour.setText("24H");
        }
        // Both branches set the visibility because a recycled row would otherwise keep the
        // previous lot's state; only floor "0" shows the label.
        if (list.get(position).getFloor().equals("0")) {
            holder.postionType.setVisibility(View.VISIBLE);
        } else {
            holder.postionType.setVisibility(View.GONE);
        }
        holder.carPostion.setText(list.get(position).getSurplus_space());

        holder.freeTime.setText("免" + list.get(position).getFree_duration() + "分钟");
        // The rate string goes to StringUtils.changeMoney with 0 as its second argument, and the
        // result is shown per hour.
        String money = StringUtils.changeMoney(list.get(position).getPark_rate(), 0);

        holder.price.setText(money + "元/小时");
        // Replaced on every bind so the button routes to the lot now at this position.
        holder.but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatLng startPoint = new LatLng(lat, log);
                // LatLng takes latitude first, so ypo is read as the destination latitude and xpo
                // as the longitude; both must parse as doubles.
                LatLng endPoint = new LatLng(Double.valueOf(list.get(position).getYpo()), Double.valueOf(list.get(position).getXpo()));
                RouteParaOption paraOption = new RouteParaOption()
                        .startPoint(startPoint)
                        .endPoint(endPoint)
                        .busStrategyType(RouteParaOption.EBusStrategyType.bus_transfer_little);

                try {
                    BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption, context);
                } catch (BaiduMapAppNotSupportNaviException e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.hour)
        TextView hour;
        @BindView(R.id.postion_type)
        TextView postionType;
        @BindView(R.id.car_postion)
        TextView carPostion;
        @BindView(R.id.free_time)
        TextView freeTime;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.but)
        TextView but;
        @BindView(R.id.line_pup)
        LinearLayout linePup;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
