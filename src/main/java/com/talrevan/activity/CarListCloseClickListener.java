/*
 * Click handler that closes the car list screen by finishing the activity it was built with.
 */
package com.talrevan.activity;

import android.view.View;

class CarListCloseClickListener implements View.OnClickListener {
	final CarListActivity activity;

	CarListCloseClickListener(CarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
