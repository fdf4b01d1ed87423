/*
 * Click handler that empties the login page's password field. The change fires
 * PasswordTextWatcher, which then hides the clear button.
 */
package com.talrevan.activity;

import android.view.View;

/**
 * 清除密码（清空后按钮由输入监听隐藏）
 */
class ClearPasswordListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordEdit.setText("");
	}
}
