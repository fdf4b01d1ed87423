/*
 * Caches a car row's four text views so CarListAdapter.getView can rebind a recycled row without
 * looking them up again.
 */
package com.talrevan.adapter;

import android.widget.TextView;

class CarViewHolder {
	final CarListAdapter adapter;
	TextView carCode;
	TextView distance;
	TextView direction;
	TextView driverName;

	CarViewHolder(final CarListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
