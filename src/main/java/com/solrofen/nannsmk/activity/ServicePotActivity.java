/*
 * Shows a paged list of service points that can be filtered by distance, area or service type, and
 * in picker mode hands one chosen point back to its caller. onCreate builds the views and sets up
 * a Baidu LocationClient. When the network is up, it also requests the type and area lists and
 * asks for location permission. A granted permission starts location, and onReceiveLocation then
 * sends the first listing request with the coordinates. Every request goes through baseHttp with
 * the shared handler, which routes replies by msg.arg1, while popup picks and pull-ups reuse the
 * distance, are and type fields and the page counter.
 */
package com.solrofen.nannsmk.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.util.LogUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.PupWinAdapter;
import com.solrofen.nannsmk.adapter.ServicePotAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ServicePotBean;
import com.solrofen.nannsmk.beans.ServiceTypeBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *服务网点
 */
public class ServicePotActivity extends BaseTypeActivity implements View.OnClickListener, BDLocationListener {

    String FLAG;
    /**
     * Msg and result are overwritten from the msg and result keys of each reply before the handler
     * branches; result "0" is the only value treated as success.
     */
    private String Msg;
    private String result;
    private Dialog dialog;
    private Button serach;
    private  RelativeLayout rl1;
    private  RelativeLayout rl2;
    private   PullToRefreshListView service_list;

    /**
     * list holds the rows parsed from the latest reply. After the first page, list2 refers to the
     * same object, so appends to list2 also change list. list2 is what the adapter shows and what
     * item clicks index into.
     */
    private  List<ServicePotBean> list;
    private   List<ServicePotBean> list2;
    /**
     * page is sent as page_num with page_size 10. It starts at 1, goes up by one after each
     * successful listing reply, and is set back to 1 whenever a filter popup or filter tab is
     * opened.
     */
    private  int page=1;

    /**
     * Decides whether the next listing reply replaces the shown rows (true) or is appended to them
     * (false).
     */
    private   boolean firstPage=true;
    private TextView mTView;
    private TextView mTView2;
    private ServicePotAdapter adapter;
    /**
     * Current filter values sent to getServicePot: branch_name, type (a service type code), are
     * (an area name) and distance (metres as text); an empty string means no filter.
     */
    String branch_name ="";
    String type="";
    String are="";
    String distance="";
    /**
     * Labels of the currently chosen entries, passed to PupWinAdapter whenever the popup list is
     * rebuilt; they start at the all entries that head each list.
     */
    private String servicetype="全部服务类型";
    private String areatype="全部区域";
    private String distantype="全部";
    /**
     * Taken from the launching Intent; "6" makes a tapped row return to the caller, "1" and "5"
     * preset a service type, and "0" or "6" list with the current filters.
     */
    String flag;
    private RelativeLayout linelayout;
    /**
     * Every network reply arrives here. msg.obj is parsed as JSON before msg.what is checked, so a
     * reply that does not parse, or lacks msg or result, ends in the catch below.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           try{
               JSONObject json = new JSONObject(msg.obj.toString());
               Msg = json.getString("msg");
               result = json.getString("result");
               // arg1 tells which request the reply belongs to, matching the number given to
               // baseHttp: 1 from getServicePot, 2 from getServiceType, 3 from getServiceArea.
               int arg = msg.arg1;
               switch (arg){
                   case 1:
                       switch (msg.what){
                           case XUtilsHelper.FAILURE:
                               closeLoadDialog();
                               Toast.makeText(ServicePotActivity.this,"与服务器链接异常，请检查网络状况",Toast.LENGTH_SHORT).show();
                               break;
                           case XUtilsHelper.SUCCESS:
                               closeLoadDialog();
                               if(result.equals("0")){
                                   // Counting the page up only on success means a failed page is
                                   // requested again on the next pull-up instead of being skipped.
                                   page++;
                                   if(firstPage){
                                       list=jsonData(msg.obj.toString());
                                       // list2 now refers to the same list as list, so the
                                       // adapter, item clicks and later appends all share it.
                                       list2=list;
                                       // The adapter is created once and afterwards only handed
                                       // the new list, so the ListView keeps the same adapter
                                       // across filter changes.
                                       if(adapter==null){
                                           adapter = new ServicePotAdapter(list,ServicePotActivity.this);
                                           service_list.setAdapter(adapter);
                                       }else{
                                           adapter.setList(list2);
                                           adapter.notifyDataSetChanged();
                                       }

                                       firstPage=false;
                                   }else{
                                   // Later pages: with page_size 10, a second successful reply
                                   // appends up to ten more rows, giving up to 20 rows in list2.
                                   List<ServicePotBean>  list0=jsonData(msg.obj.toString());
                                       list2.addAll(list0);
                                       adapter.setList(list2);
                                       adapter.notifyDataSetChanged();
                                   }
                               }else{
                                   closeLoadDialog();
                                   Toast.makeText(ServicePotActivity.this,Msg,Toast.LENGTH_LONG).show();
                               }
                              break;
                       }
                       break;
                   case 2:
                       switch (msg.what){
                           case XUtilsHelper.FAILURE:
                               closeLoadDialog();
                               Toast.makeText(ServicePotActivity.this,"与服务器链接异常，请检查网络状况",Toast.LENGTH_SHORT).show();
                               break;
                           case XUtilsHelper.SUCCESS:
                               if(result.equals("0")){
                                   // service_type gets an all-types entry first, then one entry
                                   // per type; initPupWindow(2) reads it when the type popup
                                   // opens.
                                   service_type=typeJson(msg.obj.toString());
                               }
                               break;
                       }
                       break;
                   case 3:
                       switch (msg.what){
                           case XUtilsHelper.FAILURE:
                               Toast.makeText(ServicePotActivity.this,"与服务器链接异常，请检查网络状况",Toast.LENGTH_SHORT).show();
                               break;
                           case XUtilsHelper.SUCCESS:
                               if(result.equals("0")){
                                   LogUtils.error(msg.obj.toString());
                                   // service_area gets the all-areas entry followed by the area
                                   // names; the area tab in the popup shows this list.
                                   service_area=areaJson(msg.obj.toString());
                               }else{
                                   showToast(ServicePotActivity.this,Msg);
                               }
                               break;
                       }
                       break;
               }
           }catch (JSONException e){
            // A reply that cannot be parsed only closes the loading dialog and prints the error;
            // no toast is shown.
            closeLoadDialog();
               e.printStackTrace();
           }
        }
    };
    // 定位相关
    public LocationClient mLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_pot);
        MobclickAgent.onEvent(this,"servicepot");
        initlayout();
        init();
        // mylocation replaces this client with a new one built on the activity context, so the
        // listener has to be registered after mylocation, as done here.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mylocation();
        mLocationClient.registerLocationListener(this);
        // Without a network at start, neither the filter lists nor the permission check run, so no
        // listing is requested until the user picks a filter or pulls up.
        if(DialogUtils.isNetworkAvailable(getApplicationContext())) {
            getServiceType();
            getServiceArea();
            judgePermission();
        }
        HDutils.behavior("service_pot",ServicePotActivity.this);
    }

    private void judgePermission() {
        // Both coarse and fine location are requested; the outcome arrives through
        // permissionsResult.
        String[] strings = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionsUtils.getInstance().chekPermissions2("申请定位权限为您提供查询附近网点",
                "定位权限说明",ServicePotActivity.this,strings, permissionsResult,0);
    }

    /**
     * passPermissons starts location, which leads to onReceiveLocation sending the first listing.
     * forbitPermissons instead sends an unfiltered listing at once, with lat and lng still at
     * their default 0.0.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            mLocationClient.start();
                mLocationClient.requestLocation();
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            getServicePot("","","","");
            Toast.makeText(ServicePotActivity.this,"您已禁止相关权限，如需要使用请前往手机设置",Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ServiecPotActivity"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServiecPotActivity");
    }

    @Override
    public void init() {
        // Precondition: the Intent must carry a flag extra, because equals is called on it here,
        // in item clicks and in onReceiveLocation.
        flag=getIntent().getStringExtra("flag");
        setTitle("服务网点");
        mTView = (TextView) findViewById(R.id.tv_value);
        mTView2 = (TextView)findViewById(R.id.tv_value2);
        // Flags 1 and 5 show their preset service type on the type tab; onReceiveLocation sends
        // the matching type codes.
        if(flag.equals("1")){
            mTView2.setText("补登");
        }else if(flag.equals("5")){
            mTView2.setText("优待功能开通/年审");
        }
        linelayout = (RelativeLayout) findViewById(R.id.linelayout);
        linelayout.setOnClickListener(this);
        list2=new ArrayList<ServicePotBean>();
        service_list=(PullToRefreshListView)findViewById(R.id.service_list);
        InitRefreshListView();
        // Only pulling up is enabled, so a refresh always means loading the next page.
        service_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        service_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                if(DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    showLoadDialog(ServicePotActivity.this,"正在加载中...");
                    // TYPE picks which filters a pull-up reuses: "0" (nothing chosen yet) sends
                    // none, "3" sends only branch_name, and anything else sends the distance, area
                    // and type fields.
                    if(TYPE.equals("0")){
                        getServicePot("","","","");
                    }else if(TYPE.equals("3")){
                        getServicePot("","","",branch_name);
                    }else{
                        getServicePot(distance,are,type,"");
                    }
                }
                // The refresh indicator is ended right away and again by FinishRefresh after about
                // one second.
                new FinishRefresh().execute();
                service_list.onRefreshComplete();
            }
        });
        line = (TextView) findViewById(R.id.line);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl1.setOnClickListener(this);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        service_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In mode 6 a tap returns pick_id and address with result code 2 and closes the
                // screen; otherwise it opens ServicePotDetail with the point id. Positions are one
                // ahead of list2, so position 1 reads list2.get(0).
                if(flag.equals("6")){
                    Intent intent = new Intent();
                    intent.putExtra("pick_id",list2.get(i-1).getId());
                    intent.putExtra("address",list2.get(i - 1).getPotAdress());
                    setResult(2,intent);
                    finish();
                }else{
                Intent intent = new Intent(ServicePotActivity.this,ServicePotDetail.class);
                intent.putExtra("id",list2.get(i-1).getId());
                startActivity(intent);
                }
            }
        });
    }

    private void InitRefreshListView() {
        // getLoadingLayoutProxy(false, true) selects the loading layout at the end of the list,
        // the one shown while pulling up.
        ILoadingLayout startLabels = service_list
                .getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("向上拉加载更多数据");
        startLabels.setRefreshingLabel("正在加载");
        startLabels.setReleaseLabel("松开加载");
    }

    /**
     * Builds one listing request for the current page with page_size 10, the given filters and the
     * last known lat and lng; empty strings mean no filter. For example, choosing 1000米 on page 1
     * sends page_num "1", distance "1000", area "" and the current type code. The reply comes back
     * to handler with tag 1.
     */
    private void getServicePot(String dis,String area1,String type1,String branch) {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode","C002");
            json.put("page_size","10");
            json.put("page_num",page+"");
            json.put("area",area1);
            json.put("serv_type",type1);
            json.put("branch_name",branch);
            json.put("lng",lng);
            json.put("lat",lat);
            json.put("distance",dis);
            // The login name is encrypted with UnionCipher.encryptDataBySM2 under AppConsts.Pbk,
            // while the session id is sent as stored. Any exception, including one from
            // encryption, is only printed and no request is sent.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(json,1,handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Waits about one second off the UI thread, then ends the pull-up animation in onPostExecute
     * on the UI thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            service_list.onRefreshComplete();
        }
    }
    /**
     * names is whichever list the popup shows right now; list_pup item clicks index into it, so it
     * is replaced together with the popup's adapter.
     */
    private List<ServiceTypeBean> names;
    private List<ServiceTypeBean> service_area;
    private List<ServiceTypeBean> service_type;
    /**
     * Requests the area list; the reply reaches handler with tag 3 and is turned into service_area
     * by areaJson.
     */
    private void getServiceArea(){
        JSONObject json = new JSONObject();
        try {
            json.put("trcode","C009");
            json.put("code_type","MERCHANT_AREA");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(json,3,handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Entry 0 is the all-areas label, then one entry per list element with only its code_name set,
     * since the area filter sends the name itself. If the list key is missing the result is empty;
     * a bad element stops parsing and keeps the entries read so far.
     */
    private List<ServiceTypeBean> areaJson(String s){
        service_area=new ArrayList<>();
        try {
            JSONObject json = new JSONObject(s);
            ServiceTypeBean bean0 = new ServiceTypeBean();
            bean0.setType_name("全部区域");
            JSONArray array = json.getJSONArray("list");
            service_area.add(bean0);
            for(int i=0;i<array.length();i++){
                JSONObject json0 = array.getJSONObject(i);
                ServiceTypeBean bean = new ServiceTypeBean();
                bean.setType_name(json0.getString("code_name"));
                service_area.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service_area;
    }
    /**
     * Entry 0 has an empty code and the all-types label, followed by one serv_type/serv_name pair
     * per element. A list of three types gives four entries. A parse error returns what was read
     * so far.
     */
    private List<ServiceTypeBean> typeJson(String msg){
        service_type=new ArrayList<>();
        try {
            JSONObject json = new JSONObject(msg);
            JSONArray array = json.getJSONArray("list");
            ServiceTypeBean type = new ServiceTypeBean();
            type.setType_code("");
            type.setType_name("全部服务类型");
            service_type.add(type);
            for(int i=0;i<array.length();i++){
                JSONObject json1 = array.getJSONObject(i);
                ServiceTypeBean type1 = new ServiceTypeBean();
                type1.setType_code(json1.getString("serv_type"));
                type1.setType_name(json1.getString("serv_name"));
                service_type.add(type1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service_type;
    }
    /**
     * Requests the service type list; the reply reaches handler with tag 2 and is turned into
     * service_type by typeJson.
     */
    private void getServiceType(){
        JSONObject json = new JSONObject();
        try {
            json.put("trcode","C012");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(json,2,handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list and also stores it in the list field. Each element must have all eleven
     * keys, because getString throws on a missing one, which stops parsing and returns the rows
     * read before it. ypo is stored as latitude and xpo as longitude.
     */
    private List<ServicePotBean> jsonData(String msg){
        list = new ArrayList<ServicePotBean>();
        try {
            JSONObject json = new JSONObject(msg);
            JSONArray array = json.getJSONArray("list");
            for (int i = 0 ;i<array.length();i++){
                ServicePotBean bean = new ServicePotBean();
                JSONObject json0 = array.getJSONObject(i);
                bean.setPotName(json0.getString("name"));
                bean.setPotPhone(json0.getString("tel"));
                bean.setPotAdress(json0.getString("address"));
                bean.setBussinesshour(json0.getString("business_hours"));
                bean.setLat(json0.getString("ypo"));
                bean.setLog(json0.getString("xpo"));
                bean.setPotType(json0.getString("type"));
                bean.setServiceType(json0.getString("service_type"));
                bean.setService(json0.getString("scope"));
                bean.setId(json0.getString("id"));
                bean.setDistance(json0.getString("distance"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linelayout:
                // Passes the last known coordinates, which stay 0.0 until a location fix arrives.
                Intent intent2HotActivity = new Intent(getApplicationContext(),HotActivity.class);
                intent2HotActivity.putExtra("lat",lat);
                intent2HotActivity.putExtra("lng",lng);
                startActivity(intent2HotActivity);
                break;
            // Distance tab inside the popup: it highlights itself and resets paging. It then
            // rebuilds names as 全部 followed by 500米, 1000米, 1500米 and 2000米; t starts at 500 and
            // grows by 500 for each of the four entries after the first.
            case R.id.but_distance:
                initSelectText();
                but_distance.setTextColor(getResources().getColor(R.color.green_wzy));
                firstPage=true;
                page=1;
                TYPE="4";
                names = new ArrayList<>();
                int t=500;
                for(int i=0;i<5;i++){
                    ServiceTypeBean bean = new ServiceTypeBean();
                    if(i==0){
                        bean.setType_name("全部");
                    }else{
                        bean.setType_name(t+"米");
                        t+=500;
                    }

                    names.add(bean);
                }
                PupWinAdapter   adapter =new PupWinAdapter(names,getApplicationContext(),distantype);
                adapter.change(0);
                list_pup.setAdapter(adapter);
                break;
            // Area tab: shows service_area with the current area label marked, and TYPE 1 makes
            // the next pick set the area filter.
            case R.id.but_area:
                initSelectText();
                but_area.setTextColor(getResources().getColor(R.color.green_wzy));
                firstPage=true;
                page=1;
                TYPE="1";
                names = service_area;
                PupWinAdapter adapter1 =new PupWinAdapter(names,getApplicationContext(),areatype);
                adapter1.change(1);
                list_pup.setAdapter(adapter1);
                break;
            // Left header opens the distance/area popup with the distance list first (TYPE 4).
            // Paging is reset first, so the next reply replaces the rows.
            case R.id.rl1:

                initText();
                mTView.setTextColor(getResources().getColor(R.color.green_wzy));
                firstPage=true;
                page=1;
                TYPE="4";
                initPupWindow(1);
                Rect r = new Rect();
                line.getGlobalVisibleRect(r);
                // The popup fills the space below the line view. With a 1920 px high screen and
                // line ending at 400 px, the height is 1520 and y is 1520 plus the line's own
                // height.
                int heightDifference = line.getResources().getDisplayMetrics().heightPixels - r.bottom;
                pupwin.setHeight(heightDifference);
                pupwin.showAtLocation(line, Gravity.NO_GRAVITY, 0, heightDifference + line.getHeight());
                break;
            // Right header opens the service type popup (TYPE 2) after the same paging reset.
            case R.id.rl2:
                initText();
                mTView2.setTextColor(getResources().getColor(R.color.green_wzy));
                firstPage=true;
                page=1;
                TYPE="2";
                initPupWindow(2);
                 r = new Rect();
                line.getGlobalVisibleRect(r);
                 heightDifference = line.getResources().getDisplayMetrics().heightPixels - r.bottom;
                pupwin.setHeight(heightDifference);
                pupwin.showAtLocation(line, Gravity.NO_GRAVITY, 0, heightDifference + line.getHeight());
                break;

        }
    }
    /**
     * Sets both popup tabs back to the title colour before one of them is highlighted.
     */
    private void initSelectText(){
        but_area.setTextColor(getResources().getColor(R.color.black_title));
        but_distance.setTextColor(getResources().getColor(R.color.black_title));
    }
    /**
     * Sets both header labels back to the title colour before one of them is highlighted.
     */
    private void initText(){
        mTView.setTextColor(getResources().getColor(R.color.black_title));
        mTView2.setTextColor(getResources().getColor(R.color.black_title));
    }

    /**
     * Hides the soft keyboard only when the window already has a decor view; peekDecorView returns
     * null otherwise and nothing is done.
     */
    private void closeInput(){
        View v = ServicePotActivity.this.getWindow().peekDecorView();
        if(v != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    PopupWindow pupwin;
    /**
     * Records which list the popup shows and so which filter a pick changes: "1" area, "2" service
     * type, "4" distance; "0" means no filter chosen yet.
     */
    private String TYPE="0";
    private ListView list_pup;
    private Button but_distance;
    private Button but_area;
    private TextView line;
    /**
     * Builds a new PopupWindow each time it opens. Flag 2 hides the line_layout part and lists
     * service_type; any other value shows the distance list with the distance button highlighted.
     * The parameter hides the flag field inside this method.
     */
    private void initPupWindow(int flag){
        View at=LayoutInflater.from(this).inflate(R.layout.pupuwin_area_item,null);
        pupwin =new PopupWindow(at);
        LinearLayout ll_null =(LinearLayout)at.findViewById(R.id.line_layout);
        LinearLayout lintnull = (LinearLayout) at.findViewById(R.id.line_null);
        but_distance =(Button)at.findViewById(R.id.but_distance);
        but_distance.setOnClickListener(this);
        but_area=(Button)at.findViewById(R.id.but_area);
        but_area.setOnClickListener(this);
        list_pup=(ListView)at.findViewById(R.id.list);
        list_pup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A distance pick clears the area and an area pick clears the distance, so at most
                // one of the two is sent; the type filter is kept across both.
                String text=names.get(position).getType_name();
                if(TYPE.equals("2")){
                    mTView2.setText(text);
                    if(position==0){
                        type="";
                        servicetype="全部服务类型";
                    }else{
                        type=names.get(position).getType_code();
                        servicetype=names.get(position).getType_name();
                    }
                }else if(TYPE.equals("1")){
                    mTView.setText(text);
                    distance="";
                    if(position==0){
                        are="";
                        areatype="全部区域";
                    }else{
                        areatype=names.get(position).getType_name();
                        are=names.get(position).getType_name();
                    }
                }else if(TYPE.equals("4")){
                    mTView.setText(text);
                    are="";
                    if(position==0){
                        distance="";
                        distantype="全部";
                    }else{
                        text =names.get(position).getType_name();
                        distantype=names.get(position).getType_name();
                        // The last character 米 is dropped to get the number: 1500米 becomes 1500.
                        distance=text.substring(0,text.length()-1);
                    }
                }
                // Reloads with the new filters; page and firstPage were reset when the popup or
                // tab was opened, so page one is fetched and the reply replaces the rows.
                if(DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    showLoadDialog(ServicePotActivity.this,"正在加载中...");
                    getServicePot(distance,are,type,"");
                }
                pupwin.dismiss();
            }
        });

        pupwin.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);// 设置宽度
        pupwin.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);// 设置高度

        pupwin.setTouchable(true); // 设置可触摸
        pupwin.setFocusable(true); // 设置获取焦点
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);

        // 点击选项外的地方关闭选项
        lintnull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupwin.dismiss();
            }
        });
        if(flag==2){
            ll_null.setVisibility(View.GONE);
            names =service_type;
            adapter1 =new PupWinAdapter(names,getApplicationContext(),servicetype);
            adapter1.change(1);
            list_pup.setAdapter(adapter1);
        }else{
            but_distance.setTextColor(getResources().getColor(R.color.green_wzy));
            names = new ArrayList<>();
            int t=500;
            for(int i=0;i<5;i++){
                ServiceTypeBean bean = new ServiceTypeBean();
                if(i==0){
                    bean.setType_name("全部");
                }else{
                    bean.setType_name(t+"米");
                    t+=500;
                }

                names.add(bean);
            }
            adapter1 =new PupWinAdapter(names,getApplicationContext(),distantype);
            list_pup.setAdapter(adapter1);
        }
    }
    PupWinAdapter adapter1;

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }
    private double lat;
    private double lng;

    private void mylocation(){
        // Replaces the client created in onCreate and asks for GPS, bd09ll coordinates, full
        // address data and network-first positioning.
        mLocationClient = new LocationClient(this);
        //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        option.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(option);
       }
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null result or a fix of exactly 0.0, 0.0 counts as no location; only a toast is shown
        // and no listing is sent.
        if(bdLocation==null){
             showToast(ServicePotActivity.this,"无法获取定位信息，请检查是否开启定位权限");
            return;
        }
        lat=bdLocation.getLatitude();

        lng=bdLocation.getLongitude();
        if(lng==0.0&&lat==0.0){
             showToast(ServicePotActivity.this,"无法获取定位信息，请检查是否开启定位权限");
            return;
        }
        if(DialogUtils.isNetworkAvailable(ServicePotActivity.this)) {
            // Flags "1" and "5" pin the service type to "07" and "05" with their matching labels.
            // Flags "0" and "6" send the current filters; any other flag sends no request from here.
            if(flag.equals("0") || flag.equals("6")){
                getServicePot(distance,are,type,branch_name);
            }else if(flag.equals("1")){
                type="07";
                TYPE="2";
                servicetype="补登";
                getServicePot(distance,are,"07",branch_name);
            }else if(flag.equals("5")){
                type="05";
                TYPE="2";
                servicetype="优待功能开通/年审";
                getServicePot(distance,are,"05",branch_name);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the lists are released.
        mLocationClient.stop();
        adapter1=null;
        names=null;
        service_type=null;
        service_area=null;
        list2=null;
        list=null;
        super.onDestroy();
    }

    /**
     * Forwards the permission result to PermissionsUtils, which was handed permissionsResult in
     * judgePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(ServicePotActivity.this, requestCode, permissions, grantResults);
    }
}
