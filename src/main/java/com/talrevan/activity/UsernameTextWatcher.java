/*
 * After each edit, shows the clear button when the username text is not empty and hides it when it
 * is empty. Only afterTextChanged acts, and focus is not checked here.
 */
package com.talrevan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 用户名输入框内容：有内容时显示清除按钮
 */
class UsernameTextWatcher implements TextWatcher {
	final LoginActivity activity;

	UsernameTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearUsernameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
