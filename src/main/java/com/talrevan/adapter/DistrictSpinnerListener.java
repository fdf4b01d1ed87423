/*
 * Stores the code of the district picked in its spinner as the dialog's areaCode.
 */
package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

class DistrictSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    DistrictSpinnerListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        dialog.areaCode = ((SpinnerItem)parent.getItemAtPosition(position)).getCode();
        // Clearing the flag makes the province and city listeners take the user's position from
        // now on, instead of their stored indexes.
        dialog.initialSelection = false;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
