package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * 目的地城市选择监听器
 */
class PublishEndDistrictSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Keeps the activity so the listener can write the chosen destination city back to it.
     */
    PublishEndDistrictSelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long l) {
        // Shares cityIndex with the start city listener; during initialLoad the stored value is
        // used instead.
        if (!activity.initialLoad) {
            activity.cityIndex = position;
        }
        activity.toCity = ((SpinnerItem) adapterview.getItemAtPosition(activity.cityIndex)).getCode();
        activity.toCitySpinner = (Spinner) adapterview;
        // Makes the shown item match the index used for toCity.
        if (position != activity.cityIndex)
            activity.toCitySpinner.setSelection(activity.cityIndex);

        String selectedCity = ((SpinnerItem) adapterview.getItemAtPosition(activity.cityIndex)).getLabel();
        // Districts are reloaded from the city label.
        activity.loadDistricts(selectedCity, activity.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

    final PinchePublishActivity activity;
}
