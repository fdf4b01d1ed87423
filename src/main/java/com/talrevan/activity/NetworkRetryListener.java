/*
 * Handler for the decline button of the no-network dialog. It clears networkFlag on the launch
 * activity and starts loading without waiting for a connection.
 */
package com.talrevan.activity;

import android.content.DialogInterface;

/**
 * 无网络对话框“否”：记下没有网络，不设置网络继续加载（进入登录页）
 */
class NetworkRetryListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;

	NetworkRetryListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.networkFlag = false;
		activity.startLoading(activity);
	}
}
