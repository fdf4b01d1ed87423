/*
 * Shows a map centred on the stored "latitude" and "longitude" preferences, with a hidden popup
 * bubble, a my-location overlay and a friend-marker overlay. The map manager lives on BaiduMapApp:
 * it is created and initialised on first use, started in onCreate and onResume, and stopped in
 * onPause and onDestroy. The shared LocationClient gets a FriendLocationListener that receives the
 * map view, the overlay, the location data and the location label. The back key returns to
 * MainTabActivity.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.R;
import com.talrevan.location.LocationClientProvider;
import com.talrevan.util.Logger;

/**
 * 演示显示好友动态信息
 */
public class DisplayFriendOnMapActivity extends Activity{
	
	BaiduMapApp app;
	private MapController mapController;
	private double longitude;
	private double latitude;
	private MyLocationOverlay locationOverlay =null;
	private LocationData locationData;
	private ImageView refreshView;
	LocationClient locationClient = null; 
	/**
	 * These are static, so each onCreate replaces the views held for the whole class.
	 */
	static View popView = null;
	static MapView  mapView = null;
	private TextView locationText;
	private Button backButton;
	private SharedPreferences prefs;
	
	/**
	 * Measures the view with no size limits, lays it out at its natural size, and returns its
	 * drawing cache. A null view raises the NullPointerException that is caught here, and null is
	 * returned.
	 */
	public static Bitmap toBitmap(View view) { 
		  Bitmap bmp;
		  try {
			  view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			  view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			  view.buildDrawingCache();
			  bmp = view.getDrawingCache();
		} catch (NullPointerException e) {
		Logger.logError("DisplayFriendOnMapActivity", e.toString());
		  bmp = null;
		}
		  return bmp;
		}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.display_friend_map);
	
	prefs = PreferenceManager
			.getDefaultSharedPreferences(this);
	// Coordinates are stored as strings, and the defaults apply when a key is absent. A
	// non-numeric value makes parseDouble throw.
	latitude = Double.parseDouble(prefs.getString("latitude", "30.55267"));
	longitude = Double.parseDouble(prefs.getString("longitude", "104.087131"));
	
	this.app = (BaiduMapApp)this.getApplication();
	// The manager is created once per application and reused by later screens.
	if (app.mapManager == null) {
		app.mapManager = new BMapManager(getApplication());
        app.mapManager.init(app.mapKey, new BaiduGeneralListener());
    }
    app.mapManager.start();
    
    mapView = (MapView)findViewById(R.id.display_friend_mapview);
    mapView.setBuiltInZoomControls(true);
    //移除地图上的子视图
    mapView.removeAllViews();
    mapController = mapView.getController();
    mapController.setZoom(14);          

    
    refreshView = (ImageView) this.findViewById(R.id.refreshImageView);
    locationText = (TextView) this.findViewById(R.id.my_location_tv);
	backButton = (Button) this.findViewById(R.id.back_button);
	
	//返回键监听事件
	backButton.setOnClickListener(new ReturnToMainClickListener(this));
			
    //用给定的经纬度构造一个GeoPoint. 
	
	GeoPoint p = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
    mapController.setCenter(p);
	
	//弹出气泡层，用来显示好友信息
    popView = LayoutInflater.from(this).inflate(R.layout.friend_popview, null);
    mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,   
            MapView.LayoutParams.WRAP_CONTENT,   
            null,MapView.LayoutParams.TOP_LEFT));
    // Added to the map hidden, so it occupies no space until it is shown.
    popView.setVisibility(View.GONE);

    locationData = new LocationData();
	
	locationData.latitude = latitude;
	locationData.longitude = longitude;
	
	locationOverlay = new MyLocationOverlay(mapView);
	locationOverlay.setData(locationData);	
	  
    this.locationClient = LocationClientProvider.getClient();
    locationClient.registerLocationListener(new FriendLocationListener(this, mapView, locationOverlay, locationData, locationText));
	
       latitude = locationData.latitude;
	
	   longitude = locationData.longitude;
    
  
	// This flag is set before start so that the fixes are usable on the Baidu map.
	locationClient.setForBaiduMap(true);
	locationClient.start();
	
	// A location is requested only if the client reports that it started; otherwise a warning is
	// logged.
	if (locationClient != null && locationClient.isStarted()) {
		locationClient.requestLocation();
		 } else {
			
			Logger.logWarn("DisplayFriendOnMapActivity", "mLocationClient is null or not started");		} 
	
	//覆盖物
	mapView.getOverlays().add(locationOverlay);
	// The compass stays off on this first overlay; onResume turns it on for a new one.
	locationOverlay.disableCompass();
	mapView.refresh();
	
	//刷新按钮
   refreshView.setOnClickListener(new LocateRefreshClickListener(this));
	//好友标记图标
   Drawable marker = getResources().getDrawable(R.drawable.friend_marker);
   FriendMarkerOverlay itemOverlay = new FriendMarkerOverlay(this,marker,this);
   mapView.getOverlays().add(itemOverlay);
   //刷新地图        
   mapView.refresh();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	    // Destroys the map view, then stops the shared manager without releasing it from the
	    // application.
	    mapView.destroy();
	    if (app.mapManager != null) {
			
			app.mapManager.stop();
	    }
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          if(keyCode == KeyEvent.KEYCODE_BACK)
          {
            // Back opens MainTabActivity with this screen's name as the action, and then finishes.
            Intent intent = new Intent(DisplayFriendOnMapActivity.this, MainTabActivity.class);
            intent.setAction("DisplayFriendOnMapActivity");
    		startActivity(intent);
    		finish();
            return true;
           }
          else
           {
              return super.onKeyDown(keyCode, event);
            }
    }
	
	@Override
	protected void onPause(){
		// The shared manager is stopped while paused and started again in onResume.
		mapView.onPause();
		StatService.onPause(this);
		locationOverlay.disableCompass();
		if (app.mapManager != null) {
			
			app.mapManager.stop();
	    }
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		StatService.onResume(this);
		mapView.onResume();
		// Each resume builds a new overlay without location data and adds it to the map, and
		// locationOverlay then points at that new overlay.
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.enableCompass();
		mapView.getOverlays().add(locationOverlay);
		if (app.mapManager != null) {
			
			app.mapManager.start();
			super.onResume();
	    }
				
	}
	
	
}
