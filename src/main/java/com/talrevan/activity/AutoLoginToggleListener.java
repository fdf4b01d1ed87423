package com.talrevan.activity;

import android.view.View;

import com.talrevan.R;

/**
 * 自动登录勾选：切换选项和外观；自动登录需要记住密码
 */
class AutoLoginToggleListener implements View.OnClickListener {
	/**
	 * The result only changes the shared flags and images on LoginActivity; nothing is saved here.
	 */
	final LoginActivity activity;

	AutoLoginToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.autoLogin = !activity.autoLogin;
		activity.autoLoginConfirm.setBackgroundResource(activity.autoLogin ? R.drawable.button_checked : R.drawable.button_unchecked);
		// Turning auto-login off leaves remember-password as it was, so only the on direction
		// forces it.
		if (activity.autoLogin) {
			activity.rememberMe = true;
			activity.rememberConfirm.setBackgroundResource(R.drawable.button_checked);
		}
	}
}
