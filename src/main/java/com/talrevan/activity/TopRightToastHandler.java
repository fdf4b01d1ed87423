/*
 * Shows msg.obj as a short toast, then closes the top-right dialog; obj must be a String or the
 * cast throws.
 */
package com.talrevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示提示（obj 为文字）后关闭右上角对话框
 */
class TopRightToastHandler extends Handler {
	final MainTopRightDialog activity;

	TopRightToastHandler(MainTopRightDialog activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
		activity.close();
	}
}
