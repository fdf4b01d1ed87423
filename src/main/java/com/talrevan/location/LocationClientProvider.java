/*
 * Keeps one static LocationClient, built when the class loads from the BaiduMapApp instance.
 * getClient rebuilds the option set and applies it to that client on every call, then returns it,
 * creating a client if the field is null.
 */
package com.talrevan.location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talrevan.activity.BaiduMapApp;

public class LocationClientProvider {
	public static LocationClient client = new LocationClient(BaiduMapApp.getInstance());
	
	public static LocationClient getClient() {
		// Options are applied before the field is checked, so each call resets them on the
		// existing client.
		applyOptions();
		if(client != null) {
			return client;
		} else {
			client = new LocationClient(BaiduMapApp.getInstance());
			return client;
		}
	}
	
    private static void applyOptions(){
    	LocationClientOption option = new LocationClientOption();
    	//设置选项
    	option.setOpenGps(true);	//开启gps	
    	option.setAddrType("all");	//返回的定位结果包含地址信息
    	option.setCoorType("bd09ll");	//设置返回的坐标类型
    	// 5 * 60 * 1000 = 300000 ms between location requests.
    	option.setScanSpan(5*60*1000);	//设置发起定位请求的间隔时间为5分钟
    	option.disableCache(true);	//禁止启用缓存
    	option.setPoiNumber(5);	//最多返回POI个数	
    	option.setPoiDistance(1000);	//poi查询距离		
    	option.disableCache(true); 	//禁用地址信息缓存		
    	option.setPoiExtraInfo(true);

    	client.setLocOption(option);
    }
}
