/*
 * Loads the stations of one bus route in one direction and feeds them to the list adapter and to
 * the map centering in BusLinView. The fields towards, station_no, flag and clickpos hold the
 * current query. exchange, refresh and onClick each set them and then call http. The shared
 * callback reads flag to decide what to do with the reply: rebuild the adapter and center the map
 * on the first station, or center it on the clicked station. onClick does nothing until a reply
 * has built both list and adapter.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;
import android.text.TextUtils;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.buscode.adapter.BusLineAdapter;
import com.solrofen.nannsmk.buscode.view.BusLinView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交线路Model层
 */
public class BusLineModel extends BaseModel {

    private BusLinView view;
    private String info;
    /**
     * The callback reads this when the reply arrives, not when the request is sent. So the last of
     * exchange, refresh or onClick to run decides how every later reply is handled.
     */
    private String flag = "0";//0下拉刷新 1调换方向 2点击站点
    private String towards = "0";//0上行 1下行
    private String station_no;//站点编号
    private List<BusLineBean> list;
    private String[] busstation;
    BusLineAdapter adapter;
    private Context context;
    /**
     * The default of -1 matches no index, so Json2 marks no station as clicked. refresh and
     * exchange do not reset it, so after a reload Json2 still marks the last clicked index.
     */
    private int clickpos = -1;


    public BusLineModel(Context context, BusLinView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * 向服务器请求数据
     */
    public void http() {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "QM03");
            object.put("route", view.getBusRoad());//查询路线
            object.put("towards", towards);//0上行 1下行
            // When station_no is null, org.json's put removes the key, so refresh and exchange
            // send no station_no at all.
            object.put("station_no", station_no);//站点编号 刷新传空值
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按站点编号和方向请求数据
     */
    public void http2() {
        // Uses the same callback as http, so its reply goes through the same flag-driven handling.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "QM04");//接口代码
            object.put("station_no", station_no);//上送站点编号
            object.put("towards", towards);//方向
            object.put("route", view.getBusRoad());//查询线路
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String info) {
            // The raw reply is kept and also passed on to the view through busStation.
            BusLineModel.this.info = info;
            try {
                JSONObject jsonObject = new JSONObject(info);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                // Any non-zero result is ignored, and the list and map stay as they were.
                if (result.equals("0")) {
                    list = Json2(info);
                    // For a click, the adapter is kept and the map centers on the clicked row. For
                    // example, clickpos 3 uses the lat and lng of the fourth station in the new
                    // reply.
                    if (flag.equals("2")) {
                        String lat = list.get(clickpos).getLat();
                        String lng = list.get(clickpos).getLng();
                        view.busStation(info, lat, lng);

                    } else {
                        // On refresh or a direction change, flag "0" or "1", a new adapter is
                        // built from the fresh list.
                        adapter = new BusLineAdapter(list,context);
                        view.getList().setAdapter(adapter);
                        // The map centers on the first station. It is left as it is when
                        // station_list is empty.
                        if (!list.isEmpty()) {
                            String lat = list.get(0).getLat();
                            String lng = list.get(0).getLng();
                            view.busStation(info, lat, lng);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String info) {

        }
    };

    /**
     * Builds a new list and also assigns it to the list field. Each entry maps station_code to
     * detail_code and isParking to bus_state. A missing key throws JSONException, which ends the
     * loop and returns only the stations parsed before it.
     */
    private List<BusLineBean> Json2(String info) {
        try {
            list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(info);
            JSONArray array = jsonObject.getJSONArray("station_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BusLineBean line = new BusLineBean();
                line.setName(json.getString("station_name"));
                line.setDetail_code(json.getString("station_code"));
                line.setLat(json.getString("station_lat"));
                line.setLng(json.getString("station_lng"));
                line.setBus_state(json.getString("isParking"));
                // Marks only the row at clickpos as clicked, "1", and every other row as "0". Row
                // selection therefore survives the list being rebuilt.
                if (clickpos == i) {
                    line.setClick_state("1");
                } else {
                    line.setClick_state("0");
                }
                list.add(line);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 车辆所在站点的回调
     */
    private HttpCallback stationcallback = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                if (result.equals("0")) {
                    busstation = json(info);
//在第一次加载完成数据之后,如果有车在我们规定的站点上,系统更改list里面数据，方便adapter更新数据
                    for (int i = 0; i < busstation.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            String bus_station = busstation[i];
                            if (TextUtils.equals(bus_station.substring(1, bus_station.length() - 1), list.get(j).getDetail_code())) {
                                list.get(j).setBus_state("0");
                            } else {
                                list.get(j).setBus_state("1");
                            }
                        }
                    }
                    if (flag.equals("1")) {//调换方向
                        adapter.setList(list);//数据改变
                        adapter.notifyDataSetChanged();
                    } else if (flag.equals("2")) {//点击item
                        String lat = list.get(clickpos).getLat();
                        String lng = list.get(clickpos).getLng();
                        view.busStation(info, lat, lng);
                        adapter = new BusLineAdapter(list,context);
                        view.getList().setAdapter(adapter);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String info) {

        }
    };

    /**
     * 解析当前有车的站点
     */
    private String[] json(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String json = jsonObject.getString("curr_station");
            json = json.substring(1, json.length() - 1);
            busstation = json.split(",");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return busstation;
    }


    /**
     * 点击调换
     */
    public void exchange() {
        // Toggles the direction, so "1" becomes "0" and anything else becomes "1".
        if (towards.equals("1")) {//是下行
            towards = "0";
        } else {
            towards = "1";
        }
        // The station filter is cleared, but the adapter is kept, so onClick still works while the
        // new direction loads.
        list = null;
        station_no = null;
        flag = "1";
        http();
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        list = null;
        station_no = null;
        flag = "0";
        // Clearing the adapter makes onClick a no-op until the reply builds a new one.
        adapter = null;
        http();
    }


    /**
     * listview 的 item点击事件
     */
    public void onClick(int position) {
        // Guards against clicks before the first successful load, or during a refresh.
        if (list == null || adapter == null) {
            return;
        }
        // The clicked row's station code becomes the station_no filter for the next request.
        station_no = list.get(position).getDetail_code();
        clickpos = position;
        flag = "2";
        http();
        // The row is highlighted right away, before the reply arrives. The reply's Json2 then
        // marks the same index through clickpos.
        adapter.setSelectedItem(position);
        adapter.notifyDataSetChanged();
    }
}
