/*
 * Fetches version info on a worker thread and stores it in the main activity. When its album id
 * exceeds the installed versionCode, e.g. 12 over 11, it sends what 1 to updateHandler; null info
 * sends nothing.
 */
package com.talrevan.activity;

import com.talrevan.R;
import com.talrevan.net.VersionApi;

/**
 * 启动时检查版本：服务器版本号大于已安装版本（versionCode）时通知 MainHandler（what 1）
 */
class UpdateCheckThread extends Thread {
	final MainTabActivity activity;

	UpdateCheckThread(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.versionInfo = VersionApi.fetchVersionInfo(activity.getString(R.string.str_update_version_url));
		if (activity.versionInfo != null && activity.versionInfo.getAlbumId() > activity.versionCode) {
			activity.updateHandler.sendEmptyMessage(1);
		}
	}
}
