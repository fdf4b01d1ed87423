/*
 * Runs registration or third-party sign-in off the main thread. It posts the body, and when the
 * server's result code is positive it logs in with the returned or typed username and saves the
 * login. It then sends 1 on success, 0 when that login fails, or the server's own code (for
 * example -3) when it was not positive.
 */
package com.talrevan.activity;

import android.content.Context;
import android.os.Handler;

import com.talrevan.model.Member;
import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册或第三方账号登录：服务器返回会员ID（已绑定的第三方账号另带其用户名）后登录并保存登录信息，给结果处理器发 1；
 * 用户名已存在发 -3，其他失败发 0
 */
class RegisterThread extends Thread {
	final Context context;
	final JSONObject body;
	final String username, password;
	final boolean other;
	final Handler handler;

	RegisterThread(Context context, JSONObject body, String username, String password, boolean other, Handler handler) {
		this.context = context;
		this.body = body;
		this.username = username;
		this.password = password;
		this.other = other;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Stays 0 when the post or the code parsing throws, so a network failure reports as a
		// plain failure.
		int code = 0;
		String name = username;
		try {
			String reply = LoginThread.post(body);
			code = JsonOperateUtil.parseResultCode(reply);
			// 已绑定的第三方账号用服务器答复的绑定用户名登录
			name = new JSONObject(reply).optString("username", username);
		} catch (RuntimeException | JSONException e) {
			Logger.logError("RegisterThread", e.toString());
		}
		// The server code is replaced by 1 or 0 only on this path; zero or negative codes reach
		// the handler unchanged.
		if (code > 0) {
			Member member = LoginThread.login(name, password);
			code = member != null ? 1 : 0;
			if (member != null) {
				LoginThread.save(context, member, password, other);
			}
		}
		handler.sendEmptyMessage(code);
	}
}
