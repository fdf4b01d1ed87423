/*
 * Reads the file at imagePath fully, Base64-encodes it and posts it with the uid in a JSON string.
 * It then reports 1 to the activity's handler when the reply status is "success", or 2 on any
 * other reply or exception.
 */
package com.talrevan.activity;

import android.util.Base64;

import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Map;

/**
 * 上传照片: sends the JPEG at imagePath as base64.
 */
class UploadPhotoTask implements Runnable {
	final ManagePhotosActivity activity;

	UploadPhotoTask(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int what = 2;
		try {
			FileInputStream in = new FileInputStream(activity.imagePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// NO_WRAP keeps the data on one line so it fits inside the JSON string literal.
			String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			Map result = JsonOperateUtil.parseImageUpload(HttpUtil.postJson("{\"action\":\"uploadPhoto\",\"uid\":" + activity.uid + ",\"image\":\"" + image + "\"}"));
			if ("success".equals(result.get("status"))) {
				what = 1;
			}
		} catch (Exception e) {
			Logger.logError("ManagePhotosActivity", e.toString());
		}
		activity.handler.sendEmptyMessage(what);
	}
}
