/*
 * Relays the user-info callback, which runs off the UI thread, to LoginActivity's syncHandler.
 */
package com.talrevan.activity;

import com.talrevan.net.JsonOperateUtil;
import com.tencent.tauth.http.Callback;

/**
 * QQ 用户信息回调（在后台线程）：把第三方会员（失败时 null）交给登录页的 syncHandler
 */
class QQLoginListener implements Callback {
	final LoginActivity.AuthReceiver receiver;

	QQLoginListener(LoginActivity.AuthReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onSuccess(Object result) {
		// Message 1 carries the user parsed from the result's string form, or null when parsing
		// fails.
		receiver.activity.syncHandler.obtainMessage(1, JsonOperateUtil.parseThirdPartyUser(String.valueOf(result))).sendToTarget();
	}

	@Override
	public void onFail(int code, String message) {
		// The failure code itself becomes the message's what, with no object attached.
		receiver.activity.syncHandler.sendEmptyMessage(code);
	}
}
