/*
 * When the popup is clicked, opens CarDetailActivity with the car field as the "car" extra; the
 * field is assigned elsewhere and is sent as it is at click time.
 */
package com.talrevan.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;
import com.talrevan.model.Car;

/**
 * 点击出租车气泡, 显示车辆详情
 */
class TaxiMapCallback implements PopupClickListener {
	final DisplayTaxiOnMapActivity activity;
	Car car;

	TaxiMapCallback(DisplayTaxiOnMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup() {
		Intent intent = new Intent(activity, CarDetailActivity.class);
		intent.putExtra("car", car);
		activity.startActivity(intent);
	}
}
