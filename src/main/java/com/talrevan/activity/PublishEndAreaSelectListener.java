/*
 * Stores the chosen destination area code on the publish activity.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

/**
 * 目的地区域选择监听器
 */
class PublishEndAreaSelectListener implements AdapterView.OnItemSelectedListener {

    PublishEndAreaSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.toArea = ((SpinnerItem) parent.getItemAtPosition(position)).getCode();
        // Clearing initialLoad lets later province and city selections follow the user's pick
        // instead of the stored indices.
        activity.initialLoad = false;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
