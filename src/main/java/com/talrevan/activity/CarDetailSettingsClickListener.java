/*
 * Opens the settings screen when a dialog button is clicked; whichever button was pressed, the
 * kept car detail activity serves as the intent's context and starts the new screen.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 跳转到设置页面的点击监听器
 * 
 * @describe 跳转到设置页
 */
class CarDetailSettingsClickListener implements DialogInterface.OnClickListener {

    CarDetailSettingsClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingTabActivity.class);
        activity.startActivity(intent); // 页面跳转，到设置页
    }

    final CarDetailActivity activity;

}
