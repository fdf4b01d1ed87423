/*
 * Builds one map item per Car in DisplayTaxiOnMapActivity.taxis at construction. Tapping an item
 * asks the activity to show that car, and tapping anywhere first hides the activity's popup before
 * the normal handling.
 */
package com.talrevan.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.location.PoiOverlayItem;
import com.talrevan.model.Car;

import java.util.ArrayList;
import java.util.List;

/**
 * 出租车图层: one marker per car of DisplayTaxiOnMapActivity.taxis; a tap centres the map on the car and shows its popup.
 */
class TaxiItemizedOverlay extends ItemizedOverlay {
	final DisplayTaxiOnMapActivity activity;
	private List items = new ArrayList();

	TaxiItemizedOverlay(DisplayTaxiOnMapActivity activity, Drawable marker, Context context) {
		super(marker);
		this.activity = activity;
		for (Object o : DisplayTaxiOnMapActivity.taxis) {
			Car car = (Car) o;
			// Degrees become integer microdegrees, truncated: latitude 31.2345678 gives 31234567.
			GeoPoint p = new GeoPoint((int) (car.getLat() * 1E6), (int) (car.getLon() * 1E6));
			items.add(new PoiOverlayItem(p, car.getCarCode(), car.getDriverName(), car));
		}
		// populate() runs after items is filled, because it reads size() and createItem().
		populate();
	}

	@Override
	protected OverlayItem createItem(int index) {
		return (OverlayItem) items.get(index);
	}

	@Override
	protected boolean onTap(int index) {
		activity.showCarOnMap(((PoiOverlayItem) items.get(index)).getPoi());
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		activity.popup.hidePop();
		return super.onTap(point, mapView);
	}

	@Override
	public int size() {
		return items.size();
	}
}
