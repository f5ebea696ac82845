/*
 * Shows one bus line's live status: it reads the line code and name from the launching intent,
 * hands the work to a BusLineModel, and renders the JSON strings the model passes back through the
 * BusLinView callbacks. dataChange fills only the station names and the first and last times.
 * busStation also fills the fare and where the nearest bus is relative to a given coordinate.
 * Station taps and the exchange and refresh buttons all go straight to the model; the station
 * panel is shown on a tap and hidden on exchange or refresh.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.buscode.model.BusLineModel;
import com.solrofen.nannsmk.buscode.view.BusLinView;
import com.solrofen.nannsmk.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLineActivity extends BaseTypeActivity implements BusLinView {


    @BindView(R.id.start_station)
    TextView startStation;
    @BindView(R.id.end_station)
    TextView endStation;
    @BindView(R.id.station_distance)
    TextView stationDistance;
    @BindView(R.id.station_time)
    TextView stationTime;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.station_info)
    RelativeLayout stationInfo;
    @BindView(R.id.exchange)
    Button exchange;
    @BindView(R.id.refresh)
    Button refresh;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.line_info)
    RelativeLayout lineInfo;
    @BindView(R.id.ticket)
    TextView ticket;

    /**
     * Line code from the "code" intent extra; set in init and handed to the model through
     * getBusRoad.
     */
    private String busroad;
    private BusLineModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busline);
        // Binding must come before init, because init attaches a listener to the bound list.
        ButterKnife.bind(this);
        initlayout();
        init();
        // init has already stored busroad and set the title before the model is built and makes
        // its first request.
        model = new BusLineModel(this, this);
        model.http();
    }


    @Override
    public void init() {
        Intent intent = getIntent();
        busroad = intent.getStringExtra("code");
        setTitle(intent.getStringExtra("line"));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reveals the station panel, then lets the model handle the tapped position;
                // exchange and refresh hide the panel again.
                stationInfo.setVisibility(View.VISIBLE);
                model.onClick(position);

            }
        });
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }


    @OnClick({R.id.exchange, R.id.refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange:
                // Hides the panel first so the last tapped station's details are not left on
                // screen while the model switches direction.
                stationInfo.setVisibility(View.GONE);
                model.exchange();
                break;
            case R.id.refresh:
                // Same hiding step as exchange, before the model reloads.
                stationInfo.setVisibility(View.GONE);
                model.refresh();
                break;
        }
    }

    @Override
    public String getBusRoad() {
        return busroad;
    }

    @Override
    public ListView getList() {
        return list;
    }

    @Override
    public void dataChange(String data) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
            startStation.setText(obj.getString("start_station"));
            endStation.setText(obj.getString("end_station"));
            startTime.setText(TextUtils.concat(Html.fromHtml("<font color='green' >" + "首" + "  " + "</font>"), obj.getString("start_time")));
            endTime.setText(TextUtils.concat(Html.fromHtml("<font color='red' >" + "末" + "  " + "</font>"), obj.getString("end_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void busStation(String data,String Nowlat,String Nowlng) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
            // The fare text comes from amt as formatted by StringUtils.changeMoney with 2.
            ticket.setText("票价："+StringUtils.changeMoney(obj.getString("amt"),2));
            startStation.setText(obj.getString("start_station"));
            endStation.setText(obj.getString("end_station"));
            startTime.setText(TextUtils.concat(Html.fromHtml("<font color='green' size='24'>" + "首" + " " + "</font>"), obj.getString("start_time")));
            endTime.setText(TextUtils.concat(Html.fromHtml("<font color='red' size='24'>" + "末" + " " + "</font>"), obj.getString("end_time")));
            // Branch order: flag "1" wins over clue; clue "0" and "1" give fixed texts and hide
            // the time line; any other clue works out a distance.
            if (obj.getString("flag").equals("1")) {//无车
                stationDistance.setText("等待发车");
                stationTime.setVisibility(View.GONE);
            }else{
                String cule = obj.getString("clue");
                if (cule.equals("0")) {//到达
                    stationDistance.setText("到达");
                    stationTime.setVisibility(View.GONE);
                } else if (cule.equals("1")) {//即将到达
                    stationDistance.setText("即将到达");
                    stationTime.setVisibility(View.GONE);
                } else {
                    String lat = obj.getString("lat");
                    String lng = obj.getString("lng");
                    // Straight-line distance in metres between the bus position (lat and lng from
                    // the JSON) and the Nowlat/Nowlng pair passed in.
                    double distance = DistanceUtil.getDistance(new LatLng(Double.valueOf(lat), Double.valueOf(lng)), new LatLng(Double.valueOf(Nowlat), Double.valueOf(Nowlng)));
                    // Worked example: 1234.6 m formats to "1235", so dis is 1235; time is 1235 /
                    // 250 = 4 by integer division, a rate of 250 m per minute. Because 1235 >
                    // 1000, a = 1.235, which rounds half-up to 1.24 and gives "1.24公里". At 800 m
                    // the result is 3 minutes and "800米", and exactly 1000 m still shows "1000米".
                    String dis1 = new DecimalFormat("0").format(distance);
                    int dis = (int) Double.parseDouble(dis1);
                    int time = dis/250;
                    String distance1;
                    if (dis>1000){
                        double a = dis/1000.0;
                        BigDecimal bg = BigDecimal.valueOf(a);
                        double dis_1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                         distance1 = dis_1+"公里";
                    }else{
                        distance1 = dis+"米";
                    }
                    stationTime.setVisibility(View.VISIBLE);
                    // The main line shows curr_distance followed by 站 (stops); the second line
                    // shows the next station name, then minutes and distance.
                    stationDistance.setText(obj.getString("curr_distance")+"站");
                    stationTime.setText("开往"+"  "+obj.getString("next_station")+"\n"+time+"分钟/"+distance1);
                }
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
