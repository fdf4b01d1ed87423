/*
 * Click handler that sets the login page's username field to an empty string; it does not change
 * the button itself.
 */
package com.talrevan.activity;

import android.view.View;

/**
 * 清除用户名（清空后按钮由输入监听隐藏）
 */
class ClearUsernameListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearUsernameListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.usernameEdit.setText("");
	}
}
