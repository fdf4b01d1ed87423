/*
 * When the user confirms a search, copies six region values from the SearchDialog into the list
 * activity's filter fields, then opens the search results screen with the same values as extras.
 * The fields stay set on the activity, so later list loads through fetchPincheList use these
 * filters too.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrevan.adapter.SearchDialog;

class SearchConfirmListener implements DialogInterface.OnClickListener{
	final PincheButtonClickListener parent;
	final SearchDialog searchView;
	
	SearchConfirmListener(PincheButtonClickListener parent, SearchDialog searchView){
		this.parent = parent;
		this.searchView = searchView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.savedProvince = searchView.getProvince();
		parent.activity.savedCity = searchView.getCity();
		parent.activity.filterArea = searchView.getArea();
		
		// The destination filters take the dialog's code getters, while the start filters take its
		// plain getters.
		parent.activity.filterToProvince = searchView.getProvinceCode();
		parent.activity.filterToCity = searchView.getCityCode();
		parent.activity.filterToArea = searchView.getAreaCode();
		Intent intent = new Intent(parent.activity, PincheSearchActivity.class);
		intent.putExtra("fprovince", parent.activity.savedProvince);
		intent.putExtra("fcity", parent.activity.savedCity);
		intent.putExtra("farea", parent.activity.filterArea);
		intent.putExtra("tprovince", parent.activity.filterToProvince);
		intent.putExtra("tcity", parent.activity.filterToCity);
		intent.putExtra("tarea", parent.activity.filterToArea);
		parent.activity.startActivity(intent);
	}
}
