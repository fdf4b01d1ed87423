/*
 * Turns the trip type spinner's label into the numeric tripType stored on the publish activity.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 出行类型变更监听器
 */
class PublishTripTypeSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Keeps the activity so the listener can set tripType on it.
     */
    PublishTripTypeSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reads the selected item's text rather than the position, so the mapping depends on the
        // labels and not their order.
        String typeValue = activity.typeSpinner.getSelectedItem().toString();
        if (typeValue.equals("上下班")) {
            activity.tripType = 1;
        } else if (typeValue.equals("出差旅行")) {
            activity.tripType = 2;
        } else if (typeValue.equals("节假返乡")) {
            activity.tripType = 3;
        } else {
            // The three known labels map to 1, 2 and 3; any other label becomes 4.
            activity.tripType = 4;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
