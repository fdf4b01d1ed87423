/*
 * Background check that fetches version info only when the activity has none yet, takes the server
 * version code from it and compares it with the installed code: a newer server version triggers
 * the update-info handler, otherwise the result handler gets -2, the already-latest code.
 */
package com.talrevan.activity;

import android.os.Message;

import com.talrevan.R;
import com.talrevan.net.VersionApi;

class VersionCheckThread extends Thread {
	final VersionUpdateActivity activity;
	
	VersionCheckThread(VersionUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if(this.activity.versionInfo == null) {
			// 从资源文件获取服务器地址
			String path = this.activity.getResources().getString(R.string.str_update_version_url);
			this.activity.versionInfo = VersionApi.fetchVersionInfo(path);
		}
		if(this.activity.versionInfo != null) {
			// If no info was fetched, serverVersionCode keeps whatever value it held before the
			// comparison.
			this.activity.serverVersionCode = this.activity.versionInfo.getAlbumId();
		}
		if (this.activity.serverVersionCode > this.activity.currentVersionCode) {
			// 有新版本，显示更新内容
			Message message = this.activity.updateInfoHandler.obtainMessage();
			this.activity.updateInfoHandler.sendMessage(message);
		} else {
			// 最新版本，不需要更新
			this.activity.resultHandler.sendEmptyMessage(-2);
		}
	}
}
