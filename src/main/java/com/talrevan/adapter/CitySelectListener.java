/*
 * Reacts to selections on SearchDialog's from-city spinner. It stores the chosen city code and,
 * while initialSelection holds, snaps the spinner back to the saved index. It then refills the
 * from-area spinner for the selected city.
 */
package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

class CitySelectListener implements AdapterView.OnItemSelectedListener {
	final SearchDialog search;

	CitySelectListener(final SearchDialog search) {
		super();
		this.search = search;
	}

	public void onItemSelected(final AdapterView parent, final View view, final int position,
			final long id) {
		if (!search.initialSelection)
			search.cityIndex = position;
		// The code is read at cityIndex, not at position, so during the initial selection the
		// saved city is stored even when another row fired the event.
		search.city = ((SpinnerItem) parent.getItemAtPosition(search.cityIndex)).getCode();
		search.fromCitySpinner = (Spinner) parent;
		// Setting another selection fires this listener again, with the saved position.
		if (position != search.cityIndex)
			search.fromCitySpinner.setSelection(search.cityIndex);
		// The area spinner is queried with the item's label, which initAreaSpinner uses as pcode.
		String city = ((SpinnerItem) parent.getItemAtPosition(search.cityIndex)).getLabel();
		search.initAreaSpinner(city, search.fromAreaSpinner);

	}

	public void onNothingSelected(final AdapterView parent) {
	}

}
