package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * Drives the city spinner and rebuilds the area spinner from the chosen city label.
 */
class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    CitySpinnerListener(SearchDialog searchdialog) {
        this.dialog = searchdialog;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // As with provinces, the saved cityIndex is kept while the dialog is still restoring its
        // initial selection.
        if (!dialog.initialSelection) {
            dialog.cityIndex = i;
        }
        dialog.cityCode = ((SpinnerItem)adapterview.getItemAtPosition(dialog.cityIndex)).getCode();
        dialog.toCitySpinner = (Spinner)adapterview;
        if (i != dialog.cityIndex)
            dialog.toCitySpinner.setSelection(dialog.cityIndex);
        String s = ((SpinnerItem)adapterview.getItemAtPosition(dialog.cityIndex)).getLabel();
        // Only the area spinner depends on the city; the province spinner is left untouched.
        dialog.initAreaSpinner(s, dialog.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
