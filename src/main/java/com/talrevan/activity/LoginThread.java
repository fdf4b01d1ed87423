/*
 * Login worker plus static helpers for the member server. run calls login; on success it has
 * LoginActivity save the member and password, and then sends 1 or 0 to loginHandler. save writes
 * the member's profile into the default preferences and then calls connectChat.
 */
package com.talrevan.activity;

import android.content.Context;
import android.preference.PreferenceManager;

import com.talrevan.model.ChatClient;
import com.talrevan.model.Member;
import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.CryptoUtils;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页的登录线程：登录成功保存登录信息（并连接聊天服务器）后给 loginHandler 发 1，失败发 0。
 * 静态方法供自动登录、注册和第三方登录共用，都在工作线程调用。
 */
class LoginThread extends Thread {
	final LoginActivity activity;
	final String username, password;

	LoginThread(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		Member member = login(username, password);
		if (member != null) {
			activity.saveLoginInfo(member, password);
		}
		activity.loginHandler.sendEmptyMessage(member != null ? 1 : 0);
	}

	/** 向会员服务器发送请求，返回回复内容（失败为 null） */
	static String post(JSONObject body) {
		return HttpUtil.postJson(body.toString());
	}

	/** 会员登录，成功返回会员，用户名或密码错误、网络失败返回 null */
	static Member login(String username, String password) {
		try {
			Member member = JsonOperateUtil.parseUser(post(new JSONObject().put("action", "login")
					.put("username", username).put("password", password)));
			// A reply with a uid of 0 or less counts as a failed login; for example, uid 0 returns
			// null, just like a network failure.
			return member != null && member.getUid() > 0 ? member : null;
		} catch (JSONException e) {
			Logger.logError("LoginThread", e.toString());
			return null;
		}
	}

	/** 保存注册或第三方登录得到的会员信息，并连接聊天服务器 */
	static void save(Context context, Member member, String password, boolean other) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("uid", member.getUid()).putString("username", member.getUsername())
				.putString("nickname", member.getNickname()).putInt("gender", member.getGender())
				.putString("face", member.getFace()).putString("phone", member.getPhone())
				.putString("province", member.getProvince()).putString("city", member.getCity())
				.putString(other ? "otherLoginPassword" : "password", other ? password : CryptoUtils.encrypt(password.getBytes()))
				.commit();
		connectChat(context, member.getUid());
	}

	/** 连接聊天服务器并登录，每个联网期间只一次 */
	static void connectChat(Context context, int uid) {
		// heartbeatSent is a static flag on LaunchActivity. Once it is set, later calls skip
		// connecting, and a uid of 0 or less never connects.
		if (uid > 0 && !LaunchActivity.heartbeatSent) {
			ChatClient.connect(context.getApplicationContext(), uid);
			LaunchActivity.heartbeatSent = true;
			Logger.logDebug("LoginThread", "发送心跳");
		}
	}
}
