/*
 * Focus handler that shows the password clear button only when the field has focus and text.
 * Otherwise it hides the button with INVISIBLE, which keeps its layout space.
 */
package com.talrevan.activity;

import android.view.View;

/**
 * 密码输入框焦点：有焦点且有内容时显示清除按钮
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.clearPasswordButton.setVisibility(hasFocus && activity.passwordEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
