/*
 * Shared click handler for the buttons on the login page, which dispatches on the view id.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.util.AppUtils;

/**
 * 登录页按钮：登录、注册、随便看看（不登录进入首页）、忘记密码
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			String username = activity.usernameEdit.getText().toString().trim();
			String password = activity.passwordEdit.getText().toString();
			// The username is trimmed but the password is not, so spaces count as password
			// characters; if either is empty, nothing is sent.
			if (username.length() == 0 || password.length() == 0) {
				Toast.makeText(activity, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!AppUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, R.string.str_network_unconnected, Toast.LENGTH_SHORT).show();
			} else {
				// Dialog 0 stays up until LoginResultHandler removes it when the thread reports
				// its result.
				activity.showDialog(0);
				new LoginThread(activity, username, password).start();
			}
			break;
		case R.id.btnRegist:
			activity.startActivity(new Intent(activity, RegistActivity.class));
			break;
		case R.id.btnBrowse:
			// Browsing opens the home tabs without logging in, and closes the login page so Back
			// does not return to it.
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
			break;
		case R.id.forgetPasswordTextView:
			activity.dialog.setTitle("忘记密码");
			activity.dialog.setMessage("请用注册时的邮箱联系客服重置密码");
			activity.dialog.show();
			break;
		}
	}
}
