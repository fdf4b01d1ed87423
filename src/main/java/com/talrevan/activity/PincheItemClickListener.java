package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the detail screen for the tapped row of the carpool list.
 */
class PincheItemClickListener implements AdapterView.OnItemClickListener{
	final PincheActivity activity;
	
	PincheItemClickListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		Intent toDetail = new Intent(activity, PincheDetailActivity.class);
		// regionMap is filled by PincheAdapter.getView, so only rows that have been drawn have an
		// entry here.
		toDetail.putExtra("pinche", (Serializable)activity.regionMap.get(position));
		activity.startActivity(toDetail);
	}

}
