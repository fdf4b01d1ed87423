/*
 * Checks for a new version on a worker thread behind a loading dialog, then shows its info.
 * showDownloadDialog opens a progress dialog and starts a thread that calls downloadApk, which
 * reports to resultHandler as the file arrives.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.model.Album;
import com.talrevan.net.VersionApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：显示新版本的标题和更新内容（已是最新版本时隐藏更新按钮），下载安装包并安装
 */
public class VersionUpdateActivity extends Activity {
	/**
	 * Static, and reset to 0 before each download.
	 */
	public static int downloadState = 0;
	ProgressDialog loadingDialog;
	ProgressBar downloadProgressBar;
	TextView titleText, contentText, progressText;
	Button updateButton;
	/** 更新内容文字 */
	String updateContent = "";
	Album versionInfo;
	/** 服务器上的版本号 */
	int serverVersionCode;
	int currentVersionCode;
	Handler updateInfoHandler = new UpdateInfoHandler(this);
	Handler resultHandler = new DownloadProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.version_update);
		titleText = (TextView) findViewById(R.id.tv_update_title);
		contentText = (TextView) findViewById(R.id.tv_update_content);
		updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setOnClickListener(new UpdateButtonClickListener(this));
		findViewById(R.id.btn_update_close).setOnClickListener(new CloseButtonClickListener(this));
		versionInfo = (Album) getIntent().getSerializableExtra("versionInfo");
		// The installed version for comparison, looked up by package name.
		currentVersionCode = VersionApi.getVersionCode(this, "com.talrevan");
		loadingDialog = ProgressDialog.show(this, null, "正在检查新版本...");
		new VersionCheckThread(this).start();
	}

	/** 显示下载进度对话框并开始下载，“后台更新”改由通知栏显示进度 */
	final void showDownloadDialog() {
		View view = getLayoutInflater().inflate(R.layout.update_progress, null);
		downloadProgressBar = (ProgressBar) view.findViewById(R.id.pb_update);
		progressText = (TextView) view.findViewById(R.id.tv_update_progress);
		downloadState = 0;
		new AlertDialog.Builder(this).setTitle("正在下载新版本").setView(view)
				.setPositiveButton("后台更新", new StartUpdateServiceListener(this)).show();
		new UpdateFileDownloadThread(this).start();
	}

	/** 下载安装包到 SD 卡 talrevan.apk（下载线程），向 resultHandler 报告进度 1、完成 2、出错 -1 */
	final void downloadApk(String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			// This is -1 when the server sends no length; then no progress is reported until the
			// end.
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "talrevan.apk"));
			byte[] buffer = new byte[4096];
			// count holds the bytes so far and percent the last reported value, so a message goes
			// out only when the whole percentage rises.
			int n, count = 0, percent = 0;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				count += n;
				// count * 100L is computed as a long so files over about 21 MB do not overflow
				// int; e.g. 4096 of 200000 bytes gives 2, which is reported once.
				if (length > 0 && count * 100L / length > percent) {
					percent = (int) (count * 100L / length);
					resultHandler.obtainMessage(1, percent, 0).sendToTarget();
				}
			}
			out.close();
			in.close();
			// Ensures a final 100 when the length was unknown or the last step fell short.
			if (percent < 100) {
				resultHandler.obtainMessage(1, 100, 0).sendToTarget();
			}
			resultHandler.sendEmptyMessage(2);
		} catch (Exception e) {
			// Any exception, including one while opening the file, ends with what -1 and the
			// message under "error".
			Message msg = resultHandler.obtainMessage(-1);
			msg.getData().putString("error", "下载失败：" + e.getMessage());
			msg.sendToTarget();
		}
	}
}
