/*
 * Handler for the accept button of the no-network dialog. It only opens the system wireless
 * settings and does not start any loading itself.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无网络对话框“是”：打开系统网络设置，返回时 onResume 重新检查
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;

	NetworkSettingsListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
