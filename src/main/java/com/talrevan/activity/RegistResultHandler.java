/*
 * Turns the code sent by the registration worker into UI: 1 marks the app logged in, shows a
 * success toast, opens the main tabs and closes this screen; -3 and any other code only show a
 * toast.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrevan.R;

/**
 * 注册结果（RegisterThread 发送）：1 已注册并登录进入首页，-3 用户名已存在，其他注册失败
 */
class RegistResultHandler extends Handler {
	final RegistActivity activity;

	RegistResultHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is closed on every outcome, before the branch.
		activity.loadingDialog.dismiss();
		if (msg.what == 1) {
			activity.app.setLoggedIn(true);
			Toast.makeText(activity, R.string.str_login_success, Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity, msg.what == -3 ? R.string.regist_username_exists : R.string.str_login_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
