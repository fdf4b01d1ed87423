/*
 * Handles each location callback in a fixed order: it logs the fix, stores it in the static
 * lastLocation, and copies the coordinates into the shared LocationData. Then it saves them to
 * default preferences as "lat" and "lon" strings and hands the data to the overlay. Last it
 * updates the address view, falling back to the previous address, and re-centres the map if one
 * was given. Other code that holds the same LocationData object sees its new values.
 */
package com.talrevan.location;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.activity.BaiduMapApp;
import com.talrevan.util.Logger;

/**
 * 自定义位置更新监听器类, 更新地图位置信息，地址信息
 * Writes each location into the shared LocationData, the overlay, preferences and the address
 * TextView; the constructor arguments other than mapView are used without null checks.
 */
public class LocationUpdateListener implements BDLocationListener{
	private MyLocationOverlay locationOverlay;//定位图层
	private LocationData locationData;//定位数据
	private MapView mapView;//地图View
	private TextView addressView;	//顶部地址显示TextView
	/**
	 * Static, so it holds the latest non-null fix from whichever instance got it last.
	 */
	public static BDLocation lastLocation;
	/**
	 * Stores the full text shown, prefix included, so the fallback can show it again unchanged.
	 */
	private String lastAddress;//最近一次获取到的地址信息
	
	/**
	 * 构建自定义位置更新监听器类
	 * @param mapView		地图视图View
	 * @param overlay		定位图层
	 * @param locationData	定位数据
	 * @param addressView	显示位置的TextView
	 */
	public LocationUpdateListener(MapView mapView, MyLocationOverlay overlay, LocationData locationData, TextView addressView) {
		this.locationOverlay = overlay;
		this.locationData = locationData;
		this.mapView = mapView;
		this.addressView = addressView;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location changes nothing: no log, no preferences write, no view update.
		if (location == null)
			return ;
		StringBuffer sb = new StringBuffer(256);
		sb.append("Poi time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		double latitude = location.getLatitude();
		sb.append(latitude);
		sb.append("\nlontitude : ");
		double longitude = location.getLongitude();
		sb.append(longitude);
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		// The address is added to the log text only for network-based fixes.
		if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		} 
		if(location.hasPoi()){
			sb.append("\nPoi:");
			sb.append(location.getPoi());
		}
		else {				
			sb.append("noPoi information");
		}
		Logger.debug("MyLocationListener", sb.toString());
		lastLocation = location;
		locationData.latitude = latitude;
		locationData.longitude = longitude;

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
				BaiduMapApp.getInstance()).edit();
		editor.putString("lat", String.valueOf(latitude));
		editor.putString("lon", String.valueOf(longitude));
		// commit() writes synchronously, on the thread that delivers the callback.
		editor.commit();
		
		locationOverlay.setData(locationData);
		
		Logger.debug("MyLocationListener", "addr is " + location.getAddrStr());
		// The address string "null" is treated like a missing address, so the last good address,
		// or the notice, is shown instead.
		if(location.getAddrStr() != null && !location.getAddrStr().equals("null")) {
			addressView.setText("我的位置:" + location.getAddrStr());
			lastAddress = addressView.getText().toString();
		} else {
			if(lastAddress != null) {
				//用最后一次得到的信息替换刚获取到的信息
				addressView.setText(lastAddress);
			} else {
				addressView.setText("暂时未获取到您的位置信息!");
			}
		}
		if(mapView != null) {
			//修改地图控制器的中心点为定位点
			try {
				// GeoPoint takes microdegrees; for example, a latitude of 39.915 becomes 39915000,
				// and the cast truncates any remaining fraction.
				GeoPoint gp = new GeoPoint((int)(locationData.latitude*1E6),(int)(locationData.longitude*1E6));	
				BaiduMapApp.setCurrentPoint(gp);
				mapView.getController().setCenter(gp);
				mapView.refresh();
			} catch(NullPointerException e) {
				Logger.error("MyLocationListener", e.toString());
			}
		}
	}
	
	/**
	 * POI callbacks are ignored; POI data only reaches the log through location.getPoi() above.
	 */
	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
