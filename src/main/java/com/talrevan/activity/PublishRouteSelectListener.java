package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

/**
 * 出发区域选择监听器
 */
class PublishRouteSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Keeps the activity so the listener can write the chosen start area back to it.
     */
    PublishRouteSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long l) {
        // No initialLoad check here: the area code always follows the reported position.
        activity.fromArea = ((SpinnerItem) adapterview.getItemAtPosition(position)).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

    final PinchePublishActivity activity;
}
