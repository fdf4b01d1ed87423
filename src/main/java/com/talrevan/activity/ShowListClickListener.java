/*
 * Switches the taxi screen from map to list: swaps which toggle button is visible, hides the map
 * layout, shows the list layout and binds the activity's adapter to the car list. The static taxis
 * list decides whether the empty label or the list is shown.
 */
package com.talrevan.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.R;

class ShowListClickListener implements View.OnClickListener{
	
	final DisplayTaxiOnMapActivity activity;
	
	ShowListClickListener(DisplayTaxiOnMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mapButton.setVisibility(View.VISIBLE);
		activity.listButton.setVisibility(View.GONE);
		activity.findViewById(R.id.map_view_layout).setVisibility(View.GONE);
		activity.findViewById(R.id.list_view_layout).setVisibility(View.VISIBLE);
		// Views are looked up and the adapter set again on every click, and stored in the
		// activity's fields.
		activity.listView = (ListView)activity.findViewById(R.id.carlist);
		activity.listView.setCacheColorHint(Color.TRANSPARENT);
		activity.emptyListText = (TextView)activity.findViewById(R.id.no_carlist);
		activity.listView.setAdapter(activity.adapter);
		// Only a non-null empty list shows the empty label; a null list takes the else branch and
		// shows the list view.
		if(DisplayTaxiOnMapActivity.taxis !=null && DisplayTaxiOnMapActivity.taxis.size() ==0){
			activity.emptyListText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}else{
			activity.emptyListText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
