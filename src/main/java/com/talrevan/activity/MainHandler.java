/*
 * Home-tab handler for the new-version message. On what 1 it shows a confirm dialog naming the
 * version from versionInfo, unless the activity is finishing. The positive button, handled here,
 * passes versionInfo on to VersionUpdateActivity.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 有新版本（what 1）：询问是否更新，“立即更新”打开 VersionUpdateActivity 并带上版本信息
 */
class MainHandler extends Handler implements DialogInterface.OnClickListener {
	final MainTabActivity activity;

	MainHandler(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			new AlertDialog.Builder(activity).setTitle("发现新版本")
					.setMessage("新版本 " + activity.versionInfo.getAlbumName() + "，是否现在更新？")
					.setPositiveButton("立即更新", this).setNegativeButton("以后再说", null).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button has a null listener, so only the positive button reaches this
		// method.
		activity.startActivity(new Intent(activity, VersionUpdateActivity.class).putExtra("versionInfo", activity.versionInfo));
	}
}
