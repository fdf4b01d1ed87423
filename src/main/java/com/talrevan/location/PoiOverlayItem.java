package com.talrevan.location;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.model.Car;

/**
 * Map overlay item that also carries the Car it represents.
 */
public class PoiOverlayItem extends OverlayItem {
	private Car poi;	// poi信息
	
	/**
	 * 构建POI OverlayItem类
	 * @param geoPoint	位置
	 * @param title		标题
	 * @param snippet	摘要
	 * @param poi		POI
	 */
	public PoiOverlayItem(GeoPoint geoPoint, String title, String snippet, Car poi) {
		super(geoPoint, title, snippet);
		this.poi = poi;
	}

	public Car getPoi() {
		return poi;
	}
}
