/*
 * Handles start province selection: it stores the province code, keeps the spinner on the chosen
 * index, and reloads the start city and district spinners for that province's label.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * 出发省份选择监听器
 */
class PublishStartCitySelectListener implements AdapterView.OnItemSelectedListener {

    PublishStartCitySelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // While initialLoad is set the stored provinceIndex wins; provinceIndex is shared with the
        // destination province listener, so a pick on either side updates it.
        if (!activity.initialLoad) {
            activity.provinceIndex = position;
        }
        activity.fromProvince = ((SpinnerItem) parent.getItemAtPosition(activity.provinceIndex)).getCode();
        activity.fromProvinceSpinner = (Spinner) parent;
        if (position != activity.provinceIndex)
            activity.fromProvinceSpinner.setSelection(activity.provinceIndex);

        String selectedProvince = ((SpinnerItem) parent.getItemAtPosition(activity.provinceIndex)).getLabel();
        activity.loadCities(selectedProvince, activity.fromCitySpinner);
        activity.loadDistricts(selectedProvince, activity.fromAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
