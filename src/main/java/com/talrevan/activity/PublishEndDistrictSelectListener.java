/*
 * Handles destination city selection: it stores the city code, keeps the spinner on the chosen
 * index, and reloads the destination district spinner for that city's label.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * 目的地城市选择监听器
 */
class PublishEndDistrictSelectListener implements AdapterView.OnItemSelectedListener {

    PublishEndDistrictSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // During initial load the stored cityIndex is kept; the start-side city listener writes
        // this same field, so both spinners share one index.
        if (!activity.initialLoad) {
            activity.cityIndex = position;
        }
        activity.toCity = ((SpinnerItem) parent.getItemAtPosition(activity.cityIndex)).getCode();
        activity.toCitySpinner = (Spinner) parent;
        if (position != activity.cityIndex)
            activity.toCitySpinner.setSelection(activity.cityIndex);

        String selectedCity = ((SpinnerItem) parent.getItemAtPosition(activity.cityIndex)).getLabel();
        activity.loadDistricts(selectedCity, activity.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
