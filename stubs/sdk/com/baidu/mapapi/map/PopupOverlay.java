package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

// Stands in for the Baidu map SDK's PopupOverlay: showPopup makes it its MapView's shown popup (MapView.getPopup),
// hidePop takes it away; click() is a user's tap on the shown popup.
public class PopupOverlay extends Overlay {
	private final MapView map;
	private final PopupClickListener listener;
	private Bitmap bitmap;
	private GeoPoint point;

	public PopupOverlay(MapView map, PopupClickListener listener) {
		this.map = map;
		this.listener = listener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		map.popup = this;
	}

	public void hidePop() {
		if (map.popup == this) {
			map.popup = null;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void click() {
		if (map.popup == this) {
			listener.onClickedPopup();
		}
	}
}
