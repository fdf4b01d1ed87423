/*
 * Handles a selection in a city spinner by writing the chosen index, code and the spinner itself
 * into the shared SearchDialog, then asking the dialog to refill the area spinner from the chosen
 * city's label.
 */
package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    CitySpinnerListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // While dialog.initialSelection is set, the stored cityIndex wins over the position the
        // user picked. For example, with cityIndex 3 and position 0, item 3's code is used and
        // setSelection(3) moves the spinner back.
        if (!dialog.initialSelection) {
            dialog.cityIndex = position;
        }
        dialog.cityCode = ((SpinnerItem)parent.getItemAtPosition(dialog.cityIndex)).getCode();
        dialog.toCitySpinner = (Spinner)parent;
        // Only when the position differs from the kept index is the spinner moved back.
        if (position != dialog.cityIndex)
            dialog.toCitySpinner.setSelection(dialog.cityIndex);
        String city = ((SpinnerItem)parent.getItemAtPosition(dialog.cityIndex)).getLabel();
        dialog.initAreaSpinner(city, dialog.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
