/*
 * Map screen that locates the user with the Baidu location client and shows their position.
 * Fetching nearby parks, marker taps and navigation are handed to ParkListModel, which reads the
 * map, the current coordinates and the info panel views back through the ParkListView methods. The
 * "flag" extra picks the start: "1" drops a marker at the passed lat and log and centres there,
 * while "2" centres on the user once located. A successful fix triggers model.http(). Coordinates
 * chosen in the area search come back with result code 2 and go to model.markSet.
 */
package com.solrofen.nannsmk.park.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.park.model.ParkListModel;
import com.solrofen.nannsmk.park.view.ParkListView;
import com.umeng.analytics.MobclickAgent;

public class ParkListMapActivity extends Activity implements BDLocationListener,
		ParkListView, BaiduMap.OnMarkerClickListener {
	@BindView(R.id.my_location_bmapView)
	TextureMapView myLocationBmapView;
	@BindView(R.id.back)
	ImageView back;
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
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.info)
	TextView info;
	@BindView(R.id.but)
	TextView but;
	@BindView(R.id.line_pup)
	LinearLayout linePup;
	@BindView(R.id.search_text)
	RelativeLayout searchText;
	@BindView(R.id.img_search)
	ImageView imgSearch;
	@BindView(R.id.text_search)
	TextView textSearch;
	@BindView(R.id.top_arrow)
	ImageView topArrow;
	@BindView(R.id.address_detail)
	LinearLayout addressDetail;
	private ParkListModel model;
	/**
	 * Boxed coordinates stay null until the first valid fix. getLog and getlat unbox them, so
	 * calling either before then throws NullPointerException.
	 */
	private BaiduMap mBaiduMap;
	/**
	 * 当前位置纬度
	 */
	private Double localLatitude;
	/**
	 * 当前位置经度
	 */
	private Double localLongitude;

	/**
	 * 当前位置
	 */
	private String startaddress;
	/**
	 * 不一样的值
	 */
	String flag;
	/**
	 * 不一样的纬度
	 */
	String lat;
	/**
	 * 不一样的经度
	 */
	String log;
	public LocationClient mLocationClient = null;
	/**
	 * "1" means the address detail panel is shown and "2" means hidden; the top arrow toggles
	 * between them.
	 */
	private String line_flag = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_parkmap);
		ButterKnife.bind(this);
		model = new ParkListModel(this, this);
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		// The intent must carry "flag". With "1", "lat" and "log" must be numeric strings, since
		// they are parsed below.
		if (flag.equals("1")) {
			lat = intent.getStringExtra("lat");
			log = intent.getStringExtra("log");
		}
		initmap();
	}

	private void initmap() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mylocation();
		mBaiduMap = myLocationBmapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		// Zoom is limited to 0–18, and the map starts fully zoomed in at 18.
		mBaiduMap.setMaxAndMinZoomLevel(18f, 0f);
		MapStatusUpdate s1 = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().zoom(18.0f).build());
		mBaiduMap.setMapStatus(s1);
		// 注册监听函数
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
		// Fixes arrive in onReceiveLocation, which also starts the park request.
		mLocationClient.requestLocation();
		if (flag.equals("1")) {
			LatLng point = new LatLng(Double.valueOf(lat), Double.valueOf(log));
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.didian2x);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(point).icon(
					bitmap);
			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(option);
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
			mBaiduMap.animateMapStatus(status);
		}
	}

	private void mylocation() {
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置定位优先级
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		localLatitude = location.getLatitude();
		localLongitude = location.getLongitude();
		startaddress = location.getAddrStr();
		// A latitude or longitude of 0.0 or Double.MIN_VALUE counts as a failed fix; returning
		// here skips both the map update and model.http().
		if (localLatitude == 0.0 || localLatitude == Double.MIN_VALUE
				|| localLongitude == 0.0
				|| localLongitude == Double.MIN_VALUE) {
			Toast.makeText(this, "定位失败，无法获取停车场信息", Toast.LENGTH_SHORT).show();
			return;
		}
		mBaiduMap.setMyLocationEnabled(true);
		MyLocationData data = new MyLocationData.Builder()//
				.direction(0)//
				.latitude(localLatitude)//
				.longitude(localLongitude)//
				.build();
		mBaiduMap.setMyLocationData(data);
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.didian2x);
		// The user's own position uses the same drawable as the flag "1" marker.
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				null, true, mCurrentMarker);
		mBaiduMap.setMyLocationConfigeration(configuration);
		// Only flag "2" recentres on the user; with "1" the map stays on the passed point.
		if (flag.equals("2")) {
			LatLng point = new LatLng(localLatitude, localLongitude);

			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
			mBaiduMap.animateMapStatus(status);
		}

		// Runs only after the coordinates above are set, so the model's getlat and getLog calls
		// have values.
		model.http();
	}

	@Override
	protected void onPause() {
		myLocationBmapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("ParkListMapActivity");
	}

	@Override
	protected void onResume() {
		myLocationBmapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("ParkListMapActivity");
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map view is destroyed.
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		myLocationBmapView.onDestroy();
		myLocationBmapView = null;
		super.onDestroy();
	}

	@Override
	public BaiduMap getBadiuMap() {
		return mBaiduMap;
	}

	@Override
	public double getLog() {
		return localLongitude;
	}

	@Override
	public double getlat() {
		return localLatitude;
	}

	@Override
	public LinearLayout getPup() {
		return linePup;
	}

	/**
	 * Numbers 1–9 pick the info panel fields in order, from name to info; any other number returns
	 * null.
	 */
	@Override
	public TextView gettextView(int i) {
		TextView textView = null;
		switch (i) {
		case 1:
			textView = name;
			break;
		case 2:
			textView = distance;
			break;
		case 3:
			textView = hour;
			break;
		case 4:
			textView = postionType;
			break;
		case 5:
			textView = carPostion;
			break;
		case 6:
			textView = freeTime;
			break;
		case 7:
			textView = price;
			break;
		case 8:
			textView = address;
			break;
		case 9:
			textView = info;
			break;
		}
		return textView;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		model.markClick(marker);
		// Returning true marks the marker click as handled.
		return true;
	}

	@OnClick({ R.id.back, R.id.but, R.id.search_text, R.id.text_search,
			R.id.top_arrow })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.but:
			model.startNavi();
			break;
		case R.id.search_text:
			Intent intent = new Intent(ParkListMapActivity.this,
					SearchParkActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.text_search:
			// The null checks are needed too, since this can be tapped before any fix has arrived.
			if (localLatitude == null
					|| localLongitude == null
					|| localLatitude == 0.0
					|| localLatitude == Double.MIN_VALUE
					|| localLongitude == 0.0
					|| localLongitude == Double.MIN_VALUE) {
				Toast.makeText(this, "定位失败，无法获取停车场信息", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent1 = new Intent(ParkListMapActivity.this,
					ParkAreaActivity.class);
			intent1.putExtra("lat", localLatitude);
			intent1.putExtra("log", localLongitude);
			// onActivityResult ignores the request code and acts only on result code 2.
			startActivityForResult(intent1, 1);
			break;
		case R.id.top_arrow:
			if (line_flag.equals("1")) {
				addressDetail.setVisibility(View.GONE);
				line_flag = "2";
			} else {
				addressDetail.setVisibility(View.VISIBLE);
				line_flag = "1";
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (data != null) {
			if (resultCode == 2) {
				String log = data.getStringExtra("log");
				String lat = data.getStringExtra("lat");
				// Both extras must be numeric strings; the parsed point is passed to the model to
				// be marked.
				double latDouble = Double.valueOf(lat);
				double logDouble = Double.valueOf(log);
				model.markSet(latDouble, logDouble);
			}
		}
	}
}
