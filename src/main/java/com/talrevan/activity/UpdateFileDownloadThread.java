/*
 * Background thread that reads the update file URL from string resources and hands it to the
 * activity's downloadApk, keeping the download off the main thread.
 */
package com.talrevan.activity;

import com.talrevan.R;

class UpdateFileDownloadThread extends Thread {
	final VersionUpdateActivity activity;
	
	UpdateFileDownloadThread(VersionUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// 从资源文件获取服务器地址
		String path = this.activity.getResources().getString(R.string.str_update_file_url);
		this.activity.downloadApk(path);
	}
}
