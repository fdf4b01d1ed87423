/*
 * Registration form. On submit it checks the fields, builds the register request and hands it to
 * RegisterThread along with handler, a RegistResultHandler. gender starts at 1, and the radio
 * group's RegistGenderChangeListener changes it.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：用户名、密码、昵称、性别提交会员服务器，成功后登录进入首页（RegistResultHandler）
 */
public class RegistActivity extends Activity implements View.OnClickListener {
	BaiduMapApp app;
	ProgressDialog loadingDialog;
	int gender = 1;
	Handler handler = new RegistResultHandler(this);
	private EditText usernameEdit, passwordEdit, nicknameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist);
		app = (BaiduMapApp) getApplicationContext();
		usernameEdit = (EditText) findViewById(R.id.et_regist_username);
		passwordEdit = (EditText) findViewById(R.id.et_regist_password);
		nicknameEdit = (EditText) findViewById(R.id.et_regist_nickname);
		((RadioGroup) findViewById(R.id.rg_regist_gender)).setOnCheckedChangeListener(new RegistGenderChangeListener(this));
		findViewById(R.id.btn_regist_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String username = usernameEdit.getText().toString().trim();
		// The password is not trimmed, so spaces around it are kept; the username and nickname are
		// trimmed.
		String password = passwordEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString().trim();
		// Only the username and password are required; the nickname may be empty.
		if (username.length() == 0 || password.length() == 0) {
			Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// An empty nickname is replaced by the username.
			JSONObject body = new JSONObject().put("action", "register").put("username", username).put("password", password)
					.put("nickname", nickname.length() > 0 ? nickname : username).put("gender", gender);
			// The dialog opens only after the body is built, so a JSONException leaves no dialog
			// open.
			loadingDialog = ProgressDialog.show(this, null, "请求中,请稍等...");
			new RegisterThread(this, body, username, password, false, handler).start();
		} catch (JSONException e) {
			Logger.logError("RegistActivity", e.toString());
		}
	}
}
