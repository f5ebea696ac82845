/*
 * Requests the first page of parking lots around the view's coordinates, parses the reply into
 * ParkListBean objects and puts one price-labelled marker per lot on the view's Baidu map. The
 * parsed list is shared state. markClick and markSet find the entry whose coordinates equal the
 * chosen point, redraw it with the ding_green background, pan the map to it and fill the detail
 * panel through SetPostion, which also records pos. startNavi later reads pos to open a driving
 * route, so it relies on http having succeeded and usually on a lot having been selected first.
 */
package com.solrofen.nannsmk.park.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.park.view.ParkListView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkListModel extends BaseModel  {
    private Context context;
    private ParkListView view;
    /**
     * Parking lots from the last successful reply, in server order. It is null until the first
     * reply arrives and is replaced by json on each reply.
     */
    List<ParkListBean> list;
    /**
     * Index into list of the lot last shown in the detail panel; startNavi routes to this entry,
     * and it starts at 0.
     */
    int pos;
    public ParkListModel(Context context, ParkListView view){
        this.context=context;
        this.view=view;

    }
    /**
     * Sends one request for page 1 with page size 10 around the view's longitude and latitude,
     * with empty name, distance and area filters. Nothing is sent without a network, and the reply
     * goes to callback.
     */
    public void http(){
        JSONObject json = new JSONObject();
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                json.put("trcode", "P010");
                json.put("page_size", "10");
                json.put("page_num", "1");
                json.put("ses_id", SharePerenceUntil.getSesId(context));
                json.put("park_name", "");
                json.put("lng", view.getLog());
                json.put("lat", view.getlat());
                json.put("distance", "");
                json.put("area", "");
                // The stored login name is encrypted with SM2 under AppConsts.Pbk before it is put
                // into the request.
                json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
                baseHttp(context, json, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            // Rebuilds list from the reply, then adds one marker per lot, passing xpo as longitude
            // and ypo as latitude.
            list=json(jsonString);
           for(int i=0;i<list.size();i++){
               final String log=list.get(i).getXpo();
               final String lat=list.get(i).getYpo();
                mapLoction(log,lat,i);
           }

        }

        @Override
        public void onError(String error) {
            // Only shows the error text as a toast; markers already on the map and the current
            // list stay as they are.
            showToast(context, error);

        }
    };

    /**
     * 标记
     * @param log
     * @param lat
     */

    private void mapLoction( String log,  String lat, int i) {
        // LatLng takes latitude first, so ypo comes before xpo. A coordinate string that is not a
        // number makes Double.valueOf throw NumberFormatException.
        LatLng ll=new LatLng(Double.valueOf(lat),Double.valueOf(log));
        // The icon is a freshly inflated item_park_icon layout showing the lot's park_rate through
        // StringUtils.changeMoney, turned into a bitmap. Each call adds a new overlay and removes
        // none.
        View viw = LayoutInflater.from(context).inflate(R.layout.item_park_icon, null);
        TextView text=(TextView)viw.findViewById(R.id.park_price);
        text.setText(StringUtils.changeMoney(list.get(i).getPark_rate(),0));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viw);
        MarkerOptions op = new MarkerOptions().position(ll).icon(bitmap);
        view.getBadiuMap().addOverlay(op);
    }
    /**
     * Parses the reply's list array into a new list, also assigning the field. Every key is read
     * with getString, so a missing key throws JSONException. The catch then returns the entries
     * parsed before the failing one, so a bad reply yields a partial or empty list.
     */
    private List<ParkListBean> json(String jsonstr) {
        list=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(jsonstr);
            JSONArray jarray=jsonObject.getJSONArray("list");
            for(int i=0;i<jarray.length();i++){
                JSONObject mjsonobj=jarray.getJSONObject(i);
                ParkListBean bena=new ParkListBean();
                bena.setAddress(mjsonobj.getString("address"));
                bena.setXpo(mjsonobj.getString("xpo"));
                bena.setYpo(mjsonobj.getString("ypo"));
                bena.setBiz_id(mjsonobj.getString("biz_id"));
                bena.setBiz_name(mjsonobj.getString("biz_name"));
                bena.setBerth_count(mjsonobj.getString("berth_count"));
                bena.setBusiness_hours(mjsonobj.getString("business_hours"));
                bena.setCharge_info(mjsonobj.getString("charge_info"));
                bena.setDistance(mjsonobj.getString("distance"));
                bena.setFloor(mjsonobj.getString("floor"));
                bena.setIs_all_day(mjsonobj.getString("is_all_day"));
                bena.setPark_rate(mjsonobj.getString("park_rate"));
                bena.setSurplus_space(mjsonobj.getString("surplus_space"));
                bena.setFree_duration(mjsonobj.getString("free_duration"));
                list.add(bena);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * On a marker tap, the entry whose coordinates exactly equal the marker position is redrawn on
     * that marker with the ding_green background, centred on the map and shown in the panel. Every
     * other entry gets a fresh default marker through mapLoction. It returns at once before the
     * first reply has set list.
     */
    public void markClick(Marker marker) {

        View viw = LayoutInflater.from(context).inflate(R.layout.item_park_icon, null);
        TextView text=(TextView)viw.findViewById(R.id.park_price);
           if (list == null) {
               return;
           }
           for(int i=0;i<list.size();i++) {

               // The comparison uses ==, so only an exact match of the parsed ypo and xpo values
               // selects the entry.
               if (marker.getPosition().latitude == Double.valueOf(list.get(i).getYpo()) && marker.getPosition().longitude == Double.valueOf(list.get(i).getXpo())) {
                   text.setText(StringUtils.changeMoney(list.get(i).getPark_rate(), 0));
                   text.setBackgroundResource(R.drawable.ding_green);
                   marker.setIcon(BitmapDescriptorFactory.fromView(viw));
                   view.getPup().setVisibility(View.VISIBLE);
                   LatLng ll = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                   view.getBadiuMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                   SetPostion(i);
               } else {
                   mapLoction(list.get(i).getXpo(), list.get(i).getYpo(), i);
               }
           }



    }

    /**
     * Selects the lot at longitude xpo and latitude ypo, as a marker tap does, but adds a new
     * highlighted overlay instead of changing an existing marker. It needs list to have been
     * filled by a reply first.
     */
    public void markSet(final double xpo, final double ypo) {
        for(int i=0;i<list.size();i++){

            if(xpo==Double.valueOf(list.get(i).getXpo())&&ypo==Double.valueOf(list.get(i).getYpo())){

                pos=i;
                View viw = LayoutInflater.from(context).inflate(R.layout.item_park_icon, null);
                TextView text=(TextView)viw.findViewById(R.id.park_price);
                text.setBackgroundResource(R.drawable.ding_green);
                text.setText(StringUtils.changeMoney(list.get(i).getPark_rate(),0));
                LatLng ll=new LatLng(ypo,xpo);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viw);
                MarkerOptions op = new MarkerOptions().position(ll).icon(bitmap);
                view.getBadiuMap().addOverlay(op);
                view.getBadiuMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                view.getPup().setVisibility(View.VISIBLE);
                SetPostion(i);

            }else{
                mapLoction(list.get(i).getXpo(),list.get(i).getYpo(),i);
            }

        }


    }

    /**
     * Fills the detail panel's text views 1 to 9 from entry i and stores i in pos.
     */
    private void SetPostion(int i) {
        this.pos=i;
        view.gettextView(1).setText(list.get(i).getBiz_name());
        // An empty distance leaves text view 2 unchanged. A value above 1000 metres is shown in
        // kilometres, rounded half-up to two places: 2345 becomes 2.345, then 2.35, shown as
        // 距您2.35公里. A value of 1000 or less shows the raw string in metres.
        if(!list.get(pos).getDistance().equals("")){
            Double juli=Double.valueOf(list.get(i).getDistance());
            if(juli>(double)1000){
              double ju=BigDecimal.valueOf(juli/1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                view.gettextView(2).setText("距您"+ju+"公里");
            }else{
                view.gettextView(2).setText("距您"+list.get(i).getDistance()+"米");
            }

        }
        // When is_all_day is "1" the panel shows business_hours; any other value shows 24H.
        if(list.get(i).getIs_all_day().equals("1")){
            view.gettextView(3).setText(list.get(i).getBusiness_hours());
        }else{
            view.gettextView(3).setText("24H");
        }
        // Text view 4 is visible only when floor is "0".
        if(list.get(i).getFloor().equals("0")){
            view.gettextView(4).setVisibility(View.VISIBLE);
        }else{
            view.gettextView(4).setVisibility(View.GONE);
        }
        view.gettextView(5).setText(list.get(i).getSurplus_space());
        view.gettextView(6).setText("免"+list.get(i).getFree_duration()+"分钟");
        view.gettextView(7).setText(StringUtils.changeMoney(list.get(i).getPark_rate(), 0)+"元/小时");
        view.gettextView(8).setText(list.get(pos).getAddress());
        view.gettextView(9).setText("免费时长"+list.get(i).getFree_duration()+"分钟"+"\n"+list.get(i).getCharge_info());


    }

    /**
     * Opens a driving route in the Baidu Map app from the view's current position to the lot at
     * pos. With no selection, pos is still 0, so the route goes to the first lot. If the app
     * cannot navigate, the exception is only printed.
     */
    public void startNavi() {
        LatLng p1 = new LatLng(view.getlat(), view.getLog());
        LatLng p2 = new	LatLng(Double.valueOf(list.get(pos).getYpo()),Double.valueOf(list.get(pos).getXpo()));
        RouteParaOption para = new RouteParaOption()
                .startPoint(p1)
                .endPoint(p2)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_transfer_little);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute( para, context);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();

        }
    }
}
