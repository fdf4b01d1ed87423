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
	 * A mode of 0 also swaps the locating layout for the call-car layout, a positive mode (an open
	 * order) for 订单处理中; a positive mode may start the pending order check.
	 */
	final long mode;
	final DisplayTaxiOnMapActivity activity2;
	
	LoadCarsTask(final DisplayTaxiOnMapActivity activity2, final Activity activity, final long mode) {
		super(activity);
		this.activity2 = activity2;
		this.mode = mode;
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
		
		activity2.findViewById(R.id.locatingLayout).setVisibility(View.GONE);
		if (mode == 0) {
			activity2.callCarLayout.setVisibility(View.VISIBLE);
		} else {
			activity2.findViewById(R.id.showOrderInfoLayout).setVisibility(View.VISIBLE);
		}
				
		// The order check is started only when an earlier taxi list exists, the mode is positive
		// and a check is pending; the flag is then cleared so it runs once.
		if ( DisplayTaxiOnMapActivity.taxis != null ) {
			DisplayTaxiOnMapActivity.taxis.clear();
			if ( mode > 0 && activity2.orderCheckPending) {
				new SendCallCarTask(activity2);
				SendCallCarTask.startOrderCheck();
				activity2.orderCheckPending = false;
			}
		}
		
		// The filtered list becomes the shared static taxi list.
		DisplayTaxiOnMapActivity.taxis = cars;
		activity2.adapter.clear();
		activity2.adapter.addCars(cars);
		final Drawable drawable = activity2.getResources().getDrawable(R.drawable.taxi_location_img);
		activity2.taxiOverlay = new TaxiItemizedOverlay(activity2, drawable, activity2);
		try{
			final List opl = activity2.mapView.getOverlays();
			if (opl != null){
				// The overlays are cleared and re-added in order, location first and taxis second,
				// so the taxi markers are drawn on top.
				opl.clear();
				opl.add(activity2.locationOverlay);
				opl.add(activity2.taxiOverlay);
				activity2.mapView.refresh();
			}
		}catch(final NullPointerException e){
			// The "385" prefix is part of the logged text.
			final String ss = "385" + e.toString();
			Logger.logError("DisplayTaxiOnMapActivity", ss);
		}
	}
}
