/*
 * Stores the chosen start area code on the publish activity.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.SpinnerItem;

/**
 * 出发区域选择监听器
 */
class PublishRouteSelectListener implements AdapterView.OnItemSelectedListener {

    PublishRouteSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Unlike the destination area listener, this does not clear initialLoad, so start-side
        // province and city picks keep following the stored indices until it is cleared.
        activity.fromArea = ((SpinnerItem) parent.getItemAtPosition(position)).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
