package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

/**
 * Stores the chosen item's code in the dialog's area field; nothing else is updated and clearing
 * the selection leaves the last value in place.
 */
class SpinnerTypeListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    SpinnerTypeListener(SearchDialog searchdialog) {
        this.dialog = searchdialog;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        dialog.area = ((SpinnerItem)adapterview.getItemAtPosition(i)).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
