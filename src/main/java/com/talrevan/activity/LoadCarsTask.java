package com.talrevan.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.talrevan.R;
import com.talrevan.model.Car;
import com.talrevan.callcar.GetCarsTask;
import com.talrevan.callcar.SendCallCarTask;
import com.talrevan.util.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * Loads nearby cars, keeps those within 3000 of distance, and rebuilds the list and map overlays.
 */
class LoadCarsTask extends GetCarsTask {
	
	/**
	 * An orderId of 0 also swaps the locating layout for the call-car layout, a positive orderId (an open
	 * order) for 订单处理中; a positive orderId may start the pending order check.
	 */
	final long orderId;
	final DisplayTaxiOnMapActivity mapActivity;
	
	LoadCarsTask(final DisplayTaxiOnMapActivity mapActivity, final Activity activity, final long orderId) {
		super(activity);
		this.mapActivity = mapActivity;
		this.orderId = orderId;
	}
	
	/**
	 * Overridden with an empty body, so the superclass's pre-execute step does not run.
	 */
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(final List cars) {
		Logger.logDebug("DisplayTaxiOnMapActivity", String.format("car is ---- %s", cars));
		
		// Removal goes through the iterator so the list can be changed while it is walked; a
		// distance of exactly 3000 is kept.
		for(final Iterator itr = cars.iterator(); itr.hasNext();){
			final Car car = (Car) itr.next();
			if(car.getDistance() > 3000){
				itr.remove();
			}
		}
		
		mapActivity.findViewById(R.id.locatingLayout).setVisibility(View.GONE);
		if (orderId == 0) {
			mapActivity.callCarLayout.setVisibility(View.VISIBLE);
		} else {
			mapActivity.findViewById(R.id.showOrderInfoLayout).setVisibility(View.VISIBLE);
		}
				
		// The order check is started only when an earlier taxi list exists, the orderId is positive
		// and a check is pending; the flag is then cleared so it runs once.
		if ( DisplayTaxiOnMapActivity.taxis != null ) {
			DisplayTaxiOnMapActivity.taxis.clear();
			if ( orderId > 0 && mapActivity.orderCheckPending) {
				new SendCallCarTask(mapActivity);
				SendCallCarTask.startOrderCheck();
				mapActivity.orderCheckPending = false;
			}
		}
		
		// The filtered list becomes the shared static taxi list.
		DisplayTaxiOnMapActivity.taxis = cars;
		mapActivity.adapter.clear();
		mapActivity.adapter.addCars(cars);
		final Drawable drawable = mapActivity.getResources().getDrawable(R.drawable.taxi_location_img);
		mapActivity.taxiOverlay = new TaxiItemizedOverlay(mapActivity, drawable, mapActivity);
		try{
			final List overlays = mapActivity.mapView.getOverlays();
			if (overlays != null){
				// The overlays are cleared and re-added in order, location first and taxis second,
				// so the taxi markers are drawn on top.
				overlays.clear();
				overlays.add(mapActivity.locationOverlay);
				overlays.add(mapActivity.taxiOverlay);
				mapActivity.mapView.refresh();
			}
		}catch(final NullPointerException e){
			// The "385" prefix is part of the logged text.
			Logger.logError("DisplayTaxiOnMapActivity", "385" + e.toString());
		}
	}
}
