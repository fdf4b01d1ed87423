/*
 * Shows the clear button only while the username field has focus and text; losing focus hides it
 * even when text remains.
 */
package com.talrevan.activity;

import android.view.View;

/**
 * 用户名输入框焦点：有焦点且有内容时显示清除按钮
 */
class UsernameFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	UsernameFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.clearUsernameButton.setVisibility(hasFocus && activity.usernameEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
