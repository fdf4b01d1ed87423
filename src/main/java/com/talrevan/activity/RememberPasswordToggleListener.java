/*
 * Toggles the login screen's remember-password flag and its checkbox drawable; turning it off also
 * clears auto-login and its checkbox, so this toggle cannot leave auto-login on with remembering
 * off.
 */
package com.talrevan.activity;

import android.view.View;

import com.talrevan.R;

/**
 * 记住密码勾选：切换选项和外观；不记住密码时也取消自动登录
 */
class RememberPasswordToggleListener implements View.OnClickListener {
	final LoginActivity activity;

	RememberPasswordToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rememberMe = !activity.rememberMe;
		activity.rememberConfirm.setBackgroundResource(activity.rememberMe ? R.drawable.button_checked : R.drawable.button_unchecked);
		if (!activity.rememberMe) {
			activity.autoLogin = false;
			activity.autoLoginConfirm.setBackgroundResource(R.drawable.button_unchecked);
		}
	}
}
