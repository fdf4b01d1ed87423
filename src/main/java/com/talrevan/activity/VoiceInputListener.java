/*
 * The wheretogo item switches the main tabs to pickride and asks for a toast. The other item opens
 * the friend map when the network is connected, or shows a toast otherwise.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.talrevan.R;

/**
 * 右上角对话框的两项：去哪儿（到拼车标签搜索目的地）、找朋友（好友地图，需要网络），提示经 TopRightToastHandler 显示
 */
class VoiceInputListener implements View.OnClickListener {
	final MainTopRightDialog activity;

	VoiceInputListener(MainTopRightDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_wheretogo) {
			if (MainTabActivity.instance != null) {
				((RadioButton) MainTabActivity.instance.findViewById(R.id.radio_pickride)).setChecked(true);
			}
			// TopRightToastHandler closes the dialog after its toast, so every path here ends with
			// the dialog closed.
			activity.handler.obtainMessage(0, "请在拼车中搜索您要去的地方").sendToTarget();
		} else if (activity.app.isNetworkConnected()) {
			activity.startActivity(new Intent(activity, DisplayFriendOnMapActivity.class));
			activity.close();
		} else {
			activity.handler.obtainMessage(0, activity.getString(R.string.str_netconnected_fail)).sendToTarget();
		}
	}
}
