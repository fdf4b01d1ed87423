/*
 * Reacts to selections on SearchDialog's from-province spinner. It records the province code and,
 * while initialSelection holds, snaps the spinner back to the saved index. It then reloads the
 * from-city and from-area spinners, passing the province's label as pcode.
 */
package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final SearchDialog search;

	ProvinceSelectListener(final SearchDialog search) {
		super();
		this.search = search;
	}

	public void onItemSelected(final AdapterView parent, final View view, final int position,
			final long id) {
		// Outside the initial selection, the position the user picked becomes the saved index.
		// During it, the index found by initProvinceSpinner is kept.
		if (!search.initialSelection)
			search.provinceIndex = position;

		search.province = ((SpinnerItem) parent.getItemAtPosition(search.provinceIndex)).getCode();
		search.fromProvinceSpinner = (Spinner) parent;
		// Resets another selection to the saved index, which fires this listener again with that
		// position.
		if (position != search.provinceIndex)
			search.fromProvinceSpinner.setSelection(search.provinceIndex);
		String prov = ((SpinnerItem) parent.getItemAtPosition(search.provinceIndex)).getLabel();
		search.initCitySpinner(prov, search.fromCitySpinner);
		search.initAreaSpinner(prov, search.fromAreaSpinner);
	}

	public void onNothingSelected(final AdapterView parent) {
	}

}
