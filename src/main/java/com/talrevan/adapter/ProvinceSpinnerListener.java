/*
 * Handles a province selection by storing its index, code and spinner in the shared SearchDialog.
 * It then has the dialog rebuild the city and area spinners from the province label, city first.
 */
package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

class ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    ProvinceSpinnerListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // During the initial selection the saved provinceIndex is kept, and the spinner is reset
        // to it below. For example, with saved index 5 and position 0, item 5 stays selected.
        if (!dialog.initialSelection) {
            dialog.provinceIndex = position;
        }
        dialog.provinceCode = ((SpinnerItem)parent.getItemAtPosition(dialog.provinceIndex)).getCode();
        dialog.toProvinceSpinner = (Spinner)parent;
        if (position != dialog.provinceIndex)
            dialog.toProvinceSpinner.setSelection(dialog.provinceIndex);
        String prov = ((SpinnerItem)parent.getItemAtPosition(dialog.provinceIndex)).getLabel();
        // Among these listeners, toCitySpinner is assigned only by CitySpinnerListener. Until the
        // city spinner reports a selection, this passes whatever the dialog already holds.
        dialog.initCitySpinner(prov, dialog.toCitySpinner);
        dialog.initAreaSpinner(prov, dialog.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
