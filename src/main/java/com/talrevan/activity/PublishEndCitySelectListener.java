/*
 * Handles destination province selection: it stores the province code, keeps the spinner on the
 * chosen index, and reloads the destination city and district spinners for that province's label.
 */
package com.talrevan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.talrevan.model.SpinnerItem;

/**
 * 目的地省份选择监听器
 */
class PublishEndCitySelectListener implements AdapterView.OnItemSelectedListener {

    PublishEndCitySelectListener(PinchePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // While initialLoad is set, the stored provinceIndex wins over the reported position; for
        // example stored 5 and reported 0 keep item 5 and move the spinner back to 5.
        if (!activity.initialLoad) {
            activity.provinceIndex = position;
        }
        activity.toProvince = ((SpinnerItem) parent.getItemAtPosition(activity.provinceIndex)).getCode();
        activity.toProvinceSpinner = (Spinner) parent;
        if (position != activity.provinceIndex)
            activity.toProvinceSpinner.setSelection(activity.provinceIndex);

        String selectedProvince = ((SpinnerItem) parent.getItemAtPosition(activity.provinceIndex)).getLabel();
        activity.loadCities(selectedProvince, activity.toCitySpinner);
        activity.loadDistricts(selectedProvince, activity.toAreaSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    final PinchePublishActivity activity;
}
