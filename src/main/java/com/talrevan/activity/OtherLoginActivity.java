/*
 * Confirms a third-party account. onCreate takes the Member extra and prefills its username. The
 * button builds an otherLogin request from the edited username and the account's id, nickname,
 * gender and face. RegisterThread sends the request while a loading dialog shows, and reports to
 * the LoginHandler held in handler.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.talrevan.model.Member;
import com.talrevan.R;
import com.talrevan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方（QQ、微博）登录：用第三方账号在本站注册或绑定用户名后登录，结果由 LoginHandler 处理
 */
public class OtherLoginActivity extends Activity implements View.OnClickListener {
	BaiduMapApp app;
	ProgressDialog loadingDialog;
	/**
	 * Created together with the activity on its main thread, so RegisterThread's messages are
	 * handled there.
	 */
	Handler handler = new LoginHandler(this);
	private Member member;
	private EditText usernameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_login);
		app = (BaiduMapApp) getApplicationContext();
		member = (Member) getIntent().getSerializableExtra("member");
		usernameEdit = (EditText) findViewById(R.id.et_other_username);
		usernameEdit.setText(member.getUsername());
		findViewById(R.id.btn_other_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String username = usernameEdit.getText().toString().trim();
		if (username.length() == 0) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The request sends the account's username as the nickname, and the text edited here
		// becomes the site username.
		try {
			// 第三方账号没有密码，用第三方ID作为本站密码
			JSONObject body = new JSONObject().put("action", "otherLogin").put("otherId", member.getOtherId())
					.put("username", username).put("nickname", member.getUsername()).put("gender", member.getGender())
					.put("face", member.getFace()).put("password", member.getOtherId());
			// The dialog opens only after the body has been built, so a JSONException leaves no
			// dialog open.
			loadingDialog = ProgressDialog.show(this, null, "请求中,请稍等...");
			new RegisterThread(this, body, username, member.getOtherId(), true, handler).start();
		} catch (JSONException e) {
			Logger.logError("OtherLoginActivity", e.toString());
		}
	}
}
