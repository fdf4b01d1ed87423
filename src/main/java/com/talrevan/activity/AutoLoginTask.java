/*
 * Runs off the main thread at launch. It reads the saved username and the decrypted saved
 * password, and logs in to the member server only when auto-login is on, the network is up and
 * both fields are non-empty. On success it marks the app logged in and connects chat, then hands 1
 * or 0 to the launch screen's handler.
 */
package com.talrevan.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talrevan.model.Member;
import com.talrevan.util.AppUtils;
import com.talrevan.util.CryptoUtils;

/**
 * 自动登录：设置了自动登录并保存了用户名和密码时登录会员服务器，结果交给 LaunchHandler（1 进入首页，0 进入登录页）
 */
class AutoLoginTask extends AsyncTask<Void, Void, Integer> {
	final LaunchActivity activity;

	AutoLoginTask(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		SharedPreferences prefs = activity.defaultPreferences;
		String username = prefs.getString("username", "");
		String password = new String(CryptoUtils.decrypt(prefs.getString("password", "")));
		if (!prefs.getBoolean("isAutoLogin", false) || !AppUtils.isNetworkAvailable(activity)
				|| username.length() == 0 || password.length() == 0) {
			return 0;
		}
		// A null member covers wrong credentials, a network failure and a reply without a positive
		// uid, and all of them lead to the login page.
		Member member = LoginThread.login(username, password);
		if (member == null) {
			return 0;
		}
		activity.app.setLoggedIn(true);
		LoginThread.connectChat(activity, member.getUid());
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// 启动画面停留一秒
		activity.handler.sendEmptyMessageDelayed(result, 1000);
	}
}
