/*
 * Receives the authorised Member in msg.obj; with a non-null other id it opens OtherLoginActivity
 * carrying that member, otherwise it shows a login-failure toast.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.model.Member;

/**
 * 第三方（QQ、微博）授权结果：obj 为第三方会员时到 OtherLoginActivity 完成登录，否则提示登录失败
 */
class ThirdPartyLoginHandler extends Handler {
	final LoginActivity activity;

	ThirdPartyLoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dialog id 0 is removed first, on both paths.
		activity.removeDialog(0);
		Member member = (Member) msg.obj;
		if (member != null && member.getOtherId() != null) {
			activity.startActivity(new Intent(activity, OtherLoginActivity.class).putExtra("member", member));
		} else {
			Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
