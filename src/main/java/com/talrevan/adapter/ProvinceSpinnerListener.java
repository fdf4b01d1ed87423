package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * Drives the province spinner and rebuilds the dependent city and area spinners from the chosen
 * label.
 */
class ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    ProvinceSpinnerListener(SearchDialog searchdialog) {
        this.dialog = searchdialog;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // While initialSelection is set the stored provinceIndex wins over the position reported
        // by the spinner, so a saved choice is restored instead of the default first item.
        if (!dialog.initialSelection) {
            dialog.provinceIndex = i;
        }
        dialog.provinceCode = ((SpinnerItem)adapterview.getItemAtPosition(dialog.provinceIndex)).getCode();
        dialog.toProvinceSpinner = (Spinner)adapterview;
        // Forces the spinner onto the index actually used, which matters when that index came from
        // saved state rather than from the user.
        if (i != dialog.provinceIndex)
            dialog.toProvinceSpinner.setSelection(dialog.provinceIndex);
        String s = ((SpinnerItem)adapterview.getItemAtPosition(dialog.provinceIndex)).getLabel();
        // City and area lists are keyed by the province label, not its code, so both are rebuilt
        // on every province change.
        dialog.initCitySpinner(s, dialog.toCitySpinner);
        dialog.initAreaSpinner(s, dialog.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
