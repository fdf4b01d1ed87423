/*
 * Copies the code of the item selected in its spinner into the dialog's area field. Clearing the
 * selection changes nothing.
 */
package com.talrevan.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

class SpinnerTypeListener implements AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    SpinnerTypeListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Every adapter item must be a SpinnerItem, or the cast throws.
        dialog.area = ((SpinnerItem)parent.getItemAtPosition(position)).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
