/*
 * Main taxi-calling screen: a map centred on the stored location, a toggle between the map and a
 * car list, a popup bubble for a selected car, and a call bar. The shared map manager on
 * BaiduMapApp is created on first use, started on resume and stopped on pause, and
 * TaxiLocationListener keeps locationData current. Each onResume requests a fresh fix and calls
 * refreshNearbyTaxis, which runs LoadCarsTask with the current coordinates and the stored
 * "orderId". showCarOnMap switches to the map, centres it on a car, fills the bubble and shows it
 * through PopupOverlay, after recording the car in TaxiMapCallback. onDestroy cancels
 * SendCallCarTask's order check.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.R;
import com.talrevan.adapter.CarListAdapter;
import com.talrevan.callcar.SendCallCarTask;
import com.talrevan.location.LocationClientProvider;
import com.talrevan.model.Car;
import com.talrevan.util.AppUtils;
import com.talrevan.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近出租车动态信息
 * 
 */
public class DisplayTaxiOnMapActivity extends Activity {

	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static Activity instance;

	// BaiduMapApp成员变量
	private BaiduMapApp app;
	private MapController mapController;
	MyLocationOverlay locationOverlay = null;
	private LocationData locationData;
	private ImageView refreshView;
	private ImageView helpView;
	LinearLayout callCarLayout;

	LocationClient locationClient = null;

	SharedPreferences prefs;

	View popView = null;
	MapView mapView = null;
	PopupOverlay popup = null;

	private TextView locationText;
	ListView listView;
	CarListAdapter adapter;
	TextView emptyListText;

	Button mapButton, listButton;
	TaxiMapCallback mapCallback;
	/**
	 * Only the first refresh swaps in the locating layout.
	 */
	private boolean firstLoad = true;
	boolean refreshEnabled = true;
	TaxiItemizedOverlay taxiOverlay;
	boolean orderCheckPending = true;
	/**
	 * Replaced on every onCreate, and the adapter is built over the same list.
	 */
	public static List taxis;

	/**
	 * A null view yields null instead of throwing.
	 */
	public static Bitmap toBitmap(View view) {
		Bitmap bmp = null;
		if (view != null) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			bmp = view.getDrawingCache();
		}
		return bmp;
	}

	/**
	 * 发送消息给服务器，获取附近出租车
	 */
	final void refreshNearbyTaxis() {
		// Nothing happens without a network connection; no message is shown.
		if (AppUtils.isNetworkAvailable(this)) {

			// 0 is used when no order id is stored.
			long orderId = PreferenceManager.getDefaultSharedPreferences(this)
					.getLong("orderId", 0);
			Logger.logDebug("DisplayTaxiOnMapActivity", orderId + "");

			// 显示定位信息
			if (firstLoad) {
				firstLoad = false;
				View locatingLayout = findViewById(R.id.locatingLayout);
				locatingLayout.setVisibility(View.VISIBLE);
				View showOrderInfoLayout = findViewById(R.id.showOrderInfoLayout);
				showOrderInfoLayout.setVisibility(View.GONE);
				callCarLayout.setVisibility(View.GONE);
			}
			LoadCarsTask serviceTask = new LoadCarsTask(
					DisplayTaxiOnMapActivity.this, this, orderId);
			// The task receives latitude, then longitude, taken from locationData as the listener
			// last set it.
			serviceTask.execute(locationData.latitude, locationData.longitude);
		}
	}

	final void showCarInfo(Car car) {

		// A null car leaves the bubble's text as it was.
		if (car != null) {
			// 获取车牌号
			TextView carText = (TextView) popView.findViewById(R.id.plate_number);

			TextView driverText = (TextView) popView
					.findViewById(R.id.driver_name);

			// 获取距离
			TextView distanceText = (TextView) popView
					.findViewById(R.id.distance);
			carText.setText(car.getCarCode());
			driverText.setText("司机：" + car.getDriverName());
			double distance = car.getDistance();
			// Over 1000 m the distance is shown in km with one decimal, so 1234 gives "1.2km".
			// Otherwise whole metres are shown with the fraction cut off, so 999.7 gives "999m"
			// and exactly 1000 gives "1000m".
			if (distance > 1000) {
				DecimalFormat df = new DecimalFormat("0.0");
				String length = df.format(distance / 1000d);
				distanceText.setText("距离：" + length + "km");
			} else {
				distanceText.setText("距离：" + (int) distance + "m");
			}

		}
	}

	/**
	 * The order has ended or none was placed: the call bar is enabled and shown again in place of 订单处理中.
	 */
	public void showCallCarLayout() {
		findViewById(R.id.showOrderInfoLayout).setVisibility(View.GONE);
		// The bar is re-enabled and made visible again.
		callCarLayout.setEnabled(true);
		callCarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 车辆Icon显示在地图图层
	 */
	public void showCarOnMap(Car car) {
		// The bubble text is filled before toBitmap captures it, so the bitmap shows this car.
		showCarInfo(car); // 显示车辆事件

		if (car != null) {
			Logger.logDebug("DisplayTaxiOnMapActivity", String.format(
					"car is %s ", car));
			// 地图移到该车的位置
			GeoPoint p = new GeoPoint((int) (car.getLat() * 1E6),
					(int) (car.getLon() * 1E6));
			// Switches to map mode: the list button is offered, the map button is hidden, and the
			// map layout replaces the list layout.
			listButton.setVisibility(View.VISIBLE);
			mapButton.setVisibility(View.GONE);
			findViewById(R.id.map_view_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.list_view_layout).setVisibility(View.GONE);

			mapController.setCenter(p);

			// 弹出气泡框
			Bitmap bitmap = toBitmap(popView);
			mapView.refresh();
			// The car is recorded on the callback before the popup appears.
			mapCallback.car = car;
			popup.showPopup(bitmap, p, 40);

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the adapter below so that the adapter wraps this list.
		taxis = new ArrayList();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.display_taxi_map);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		instance = this;

		Logger.logDebug("SendCallCarTask", "oncreee---------------");
		// 定位数据
		locationData = new LocationData();

		// With no stored value, the default "0" places the map at 0,0 until a fix arrives.
		locationData.latitude = Double.parseDouble(prefs.getString("latitude",
				"0"));
		locationData.longitude = Double.parseDouble(prefs.getString(
				"longitude", "0"));
		app = (BaiduMapApp) getApplication();

		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new BaiduGeneralListener());
		}

		app.mapManager.start();
		mapView = (MapView) findViewById(R.id.display_taxi_mapview);
		mapView.setBuiltInZoomControls(false);
		mapController = mapView.getController();
		mapController.setZoom(14);

		GeoPoint p = new GeoPoint((int) (locationData.latitude * 1E6),
				(int) (locationData.longitude * 1E6));
		mapController.setCenter(p);

		// 气泡显示
		popView = LayoutInflater.from(this).inflate(R.layout.taxi_popview,
				null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);
		// The callback must exist before the PopupOverlay that uses it is built.
		mapCallback = new TaxiMapCallback(this);
		popup = new PopupOverlay(mapView, mapCallback);

		mapButton = (Button) this.findViewById(R.id.car_map_btn);
		listButton = (Button) this.findViewById(R.id.car_list_btn);
		refreshView = (ImageView) this.findViewById(R.id.refreshImageView);
		helpView = (ImageView) this.findViewById(R.id.helpImageView);
		callCarLayout = (LinearLayout) this.findViewById(R.id.callCarLayout);
		locationText = (TextView) this.findViewById(R.id.my_location_tv);

		// CarListAdapter适配器
		adapter = new CarListAdapter(this, taxis);
		// 显示列表
		listButton.setOnClickListener(new ShowListClickListener(this));
		// 显示地图
		mapButton.setOnClickListener(new ShowMapClickListener(this));

		// 地图的GPS信息
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);

		// 定位GPS信息
		locationClient = LocationClientProvider.getClient();
		locationClient.registerLocationListener(new TaxiLocationListener(
				this, mapView, locationOverlay, locationData, locationText));
		// 放到百度地图上必须调用该方法
		locationClient.setForBaiduMap(true);
		// If the client still reports that it is not started, start is tried again before a
		// location is requested.
		locationClient.start();
		if (locationClient != null) {
			if (!locationClient.isStarted()) {
				locationClient.start();
				locationClient.requestLocation();
				Logger.logWarn("DisplayTaxiOnMapActivity",
						"mLocationClient is  not started");
			} else {
				locationClient.requestLocation();
			}
		} else {
			Logger.logWarn("DisplayTaxiOnMapActivity", "mLocationClient is null  ");
		}

		// 覆盖物
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.disableCompass();
		mapView.refresh();

		// 刷新按钮
		refreshView.setOnClickListener(new RefreshLocationClickListener(this));

		// Handle help
		helpView.setOnClickListener(new ShowCallHelpClickListener(this));

		// Handle taxi call requests
		this.callCarLayout.setOnClickListener(new DestinationDialogListener(
				this));

	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		Logger.logDebug("SendCallCarTask", "------onDestroy()");
		// Stops the order check that SendCallCarTask keeps, so it does not outlive the screen.
		SendCallCarTask.cancelOrderCheck();
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back does not exit directly: it asks for confirmation, and the event is consumed.
			AlertDialog.Builder builder = new AlertDialog.Builder(DisplayTaxiOnMapActivity.this);
			builder.setTitle("提示");
			builder.setMessage("确定要退出程序?");
			builder.setPositiveButton("确定", new DisplayTaxiStopServiceListener(this));
			builder.setNeutralButton("取消",new DisplayTaxiDismissListener(this));
			builder.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {

		mapView.onPause();

		StatService.onPause(this);

		locationOverlay.disableCompass();
		if (app.mapManager != null) {
			app.mapManager.stop();
		}
		Logger.logDebug("DisplayTaxiOnMapActivity", "onPause()");

		super.onPause();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restores the map view state, paired with onSaveInstanceState below.
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {

		mapView.onResume();

		StatService.onResume(this);

		// The same overlay from onCreate is reused, with its data reapplied and the compass turned
		// on.
		locationOverlay.setData(locationData);
		locationOverlay.enableCompass();
		if (app.mapManager != null) {

			app.mapManager.start();
		}
		// 地图界面每次回到前台都更新下位置
		locationClient.requestLocation();

		mapView.refresh();

		// 拉取数据
		refreshNearbyTaxis();
		Logger.logDebug("DisplayTaxiOnMapActivity", "onResume()");
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the map view state, so it can be restored in onRestoreInstanceState.
		mapView.onSaveInstanceState(outState);
	}

}
