/*
 * Handles LoginThread's result message. It first removes dialog 0, which LoginClickListener
 * showed; on 1 it then opens the home tabs and closes the login page, and on any other value it
 * only shows the failure toast.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrevan.R;

/**
 * 登录结果（LoginThread 发送）：1 成功进入首页，其他提示登录失败并留在登录页
 */
class LoginResultHandler extends Handler {
	final LoginActivity activity;

	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.removeDialog(0);
		if (msg.what == 1) {
			Toast.makeText(activity, R.string.str_login_success, Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
