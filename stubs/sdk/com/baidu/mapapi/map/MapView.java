package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

// Stands in for the Baidu map SDK's MapView: draws no tiles, keeps centre, zoom, overlays and the shown popup so
// they can be read back (getMapCenter, getZoomLevel, getOverlays, getPopup); tap(GeoPoint) is a user's tap on the map.
public class MapView extends FrameLayout {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	GeoPoint center;
	float zoom;
	PopupOverlay popup;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	// The popup shown now, or null.
	public PopupOverlay getPopup() {
		return popup;
	}

	// As the map does on a tap: the overlays from the top down get onTap(point, this) until one takes it.
	public boolean tap(GeoPoint point) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTap(point, this)) {
				return true;
			}
		}
		return false;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle state) {
		if (center != null) {
			state.putIntArray("mapCenter", new int[] {center.getLatitudeE6(), center.getLongitudeE6()});
		}
		state.putFloat("mapZoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		int[] c = state.getIntArray("mapCenter");
		if (c != null) {
			center = new GeoPoint(c[0], c[1]);
		}
		zoom = state.getFloat("mapZoom", zoom);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int TOP_LEFT = 51;

		// The child is placed by alignment (a Gravity value); point is not used (the app passes null).
		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height, alignment);
		}
	}
}
