/*
 * Switches the taxi screen back to the map: shows the list button, hides the map button and swaps
 * the layouts, the reverse of ShowListClickListener, without touching the list or adapter.
 */
package com.talrevan.activity;

import android.view.View;

import com.talrevan.R;

class ShowMapClickListener implements View.OnClickListener {
	
	final DisplayTaxiOnMapActivity activity;
	
	ShowMapClickListener(DisplayTaxiOnMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.listButton.setVisibility(View.VISIBLE);
		activity.mapButton.setVisibility(View.GONE);
		activity.findViewById(R.id.map_view_layout).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.list_view_layout).setVisibility(View.GONE);
	}

}
