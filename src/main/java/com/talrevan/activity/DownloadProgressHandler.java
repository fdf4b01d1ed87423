/*
 * Receives update download events on the handler's thread: it dismisses the loading dialog on
 * every message, then by code updates the progress bar and percent label, launches the package
 * installer on talrevan.apk, hides the update button when the app is current, or toasts the error
 * text carried in the message bundle.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DownloadProgressHandler extends Handler {
	final VersionUpdateActivity activity;
	
	DownloadProgressHandler(VersionUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.loadingDialog.dismiss();
		// When the current thread is flagged interrupted, only the dialog dismissal happens.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
				// 正在下载
				case 1:
					this.activity.downloadProgressBar.setProgress(msg.arg1);
					// The percent is also kept in a static field, so it is shared by every
					// instance of the update screen.
					VersionUpdateActivity.downloadState = msg.arg1;
					this.activity.progressText.setText("已为您加载了：" + VersionUpdateActivity.downloadState + "%");
					break;
				// 下载结束
				case 2:
					// 安装APK
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The installer is pointed at talrevan.apk in the external storage root, so
					// the download has to be saved under that name there.
					i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "talrevan.apk")), "application/vnd.android.package-archive");
					this.activity.startActivity(i);
					break;
				// 已经是最新版本
				case -2:
					this.activity.updateButton.setVisibility(View.GONE);
					break;
				// 下载出错
				case -1:
					String error = msg.getData().getString("error");
					Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
					break;
			}
		}
		super.handleMessage(msg);
	}
}
