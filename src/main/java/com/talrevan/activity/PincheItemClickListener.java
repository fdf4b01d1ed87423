package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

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
		// pincheMap is filled by PincheAdapter.getView and keyed by adapter position, which is the
		// list position less the pull-to-refresh header.
		toDetail.putExtra("pinche", activity.pincheMap.get(position - activity.listView.getHeaderViewsCount()));
		activity.startActivity(toDetail);
	}

}
