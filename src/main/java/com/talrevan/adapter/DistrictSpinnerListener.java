package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

/**
 * Last spinner in the chain; its first callback ends the restore phase.
 */
class DistrictSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    DistrictSpinnerListener(SearchDialog searchdialog) {
        this.dialog = searchdialog;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        dialog.areaCode = ((SpinnerItem)adapterview.getItemAtPosition(i)).getCode();
        // Clearing the flag here lets later province and city callbacks use the user's position
        // instead of the stored indices.
        dialog.initialSelection = false;
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
