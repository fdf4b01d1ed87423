/*
 * Sets the registration gender from the checked radio button.
 */
package com.talrevan.activity;

import android.widget.RadioGroup;

import com.talrevan.R;

/**
 * 性别选择监听器
 */
class RegistGenderChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Keeps the registration activity whose gender this listener sets.
     */
    RegistGenderChangeListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rdoGenderBoy gives 1; any other id, including -1 for a cleared group, gives 2.
        activity.gender = checkedId == R.id.rdoGenderBoy ? 1 : 2;
    }

    final RegistActivity activity;
}
