/*
 * Runnable that fetches the photo list for activity.uid and posts it as message 0 to the
 * activity's handler. If a RuntimeException occurs, it posts a null list instead.
 */
package com.talrevan.activity;

import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import java.util.List;

/**
 * 加载相册列表
 */
class LoadPhotoListTask implements Runnable {
	final ManagePhotosActivity activity;

	LoadPhotoListTask(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List list = null;
		try {
			list = JsonOperateUtil.parsePhotos(HttpUtil.postJson("{\"action\":\"photos\",\"uid\":" + activity.uid + "}"));
		} catch (RuntimeException e) {
			Logger.logError("ManagePhotosActivity", e.toString());
		}
		activity.handler.obtainMessage(0, list).sendToTarget();
	}
}
