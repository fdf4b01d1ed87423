/*
 * Handles start city selection: it stores the city code, keeps the spinner on the chosen index,
 * and reloads the start district spinner for that city's label.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * 出发城市选择监听器
 */
class PublishStartDistrictSelectListener implements AdapterView.OnItemSelectedListener {

    PublishStartDistrictSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (!activity.initialLoad) {
            activity.cityIndex = position;
        }
        activity.fromCity = ((SpinnerItem) parent.getItemAtPosition(activity.cityIndex)).getCode();
        activity.fromCitySpinner = (Spinner) parent;
        // Moving the spinner back to cityIndex fires this listener again, this time with a
        // matching position, so the second call does not move it again.
        if (position != activity.cityIndex)
            activity.fromCitySpinner.setSelection(activity.cityIndex);

        String selectedCity = ((SpinnerItem) parent.getItemAtPosition(activity.cityIndex)).getLabel();
        activity.loadDistricts(selectedCity, activity.fromAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
