/*
 * Runs the login screen. It restores the saved username and, when "remember password" is on, the
 * decrypted password, then wires the toggles, buttons and text fields to listener classes and
 * registers a receiver for the "com.tencent.auth.BROWSER" broadcast. saveLoginInfo writes the
 * login options and the member's profile into the default shared preferences. A password login
 * stores the password encrypted with CryptoUtils; a third-party login stores the member's own
 * password field instead and marks the app as an other login. The first save with a positive uid
 * opens the ChatClient connection and sets LaunchActivity.heartbeatSent, so later saves in the
 * same process skip it.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.model.ChatClient;
import com.talrevan.model.Member;
import com.talrevan.util.AppUtils;
import com.talrevan.util.CryptoUtils;
import com.talrevan.util.Logger;

/**
 * 登录注册页面
 */
public class LoginActivity extends StatActivity {
	/**
	 * accessToken is filled in by AuthReceiver when a QQ authorization broadcast arrives.
	 */
	public String username, accessToken, deviceId;
	EditText usernameEdit, passwordEdit;
	/**
	 * rememberMe is overwritten in onCreate from the "isRemembered" preference. autoLogin starts
	 * false and is saved as it stands by saveLoginInfo.
	 */
	boolean rememberMe = true, autoLogin = false;
	private TextView forgetPasswordView, rememberPwdText,autoLoginText;	
	private Button loginButton, registButton,browseButton;
	TextView rememberConfirm, autoLoginConfirm;	
	ImageView clearUsernameButton, clearPasswordButton;
	private SharedPreferences prefs;
	ProgressDialog progressDialog;
	AlertDialog dialog = null;
	BaiduMapApp app;
	private AuthReceiver authReceiver;
	
	//微博
	private com.weibo.sdk.android.b weiboAuth;
	//腾讯QQ
	public String appId = "YOUR_QQ_APP_ID";
	private String scope = "get_user_info,add_share";
	
	/**
	 * A single listener instance serves both the check mark and its label, so tapping either one
	 * toggles the same option.
	 */
	private View.OnClickListener rememberListener = new RememberPasswordToggleListener (this); 
	private View.OnClickListener autoLoginListener = new AutoLoginToggleListener(this); 
	/**
	 * The same listener is bound to login, register, browse and forgot-password, so it has to tell
	 * the views apart itself.
	 */
	private View.OnClickListener loginListener = new LoginClickListener(this);
	
	Handler loginHandler = new LoginResultHandler (this);
	Handler syncHandler = new ThirdPartyLoginHandler(this);
		
	private void registerAuthReceiver()
	{
		// 注册broadcast
		authReceiver = new AuthReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.auth.BROWSER");
		// The overload that takes an export flag exists from API 33. With RECEIVER_NOT_EXPORTED,
		// broadcasts sent by other apps are not delivered to this receiver. Older versions use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(authReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(authReceiver, intentFilter);
		}
	}	

	/**
	 * Each value goes through its own edit and synchronous commit, so keys are written one after
	 * another. A failure partway through leaves the earlier keys stored. The login flag and
	 * options are written first, then the profile, and the chat connection is opened last.
	 */
	final void saveLoginInfo(Member member, String password) {					
		// 标记已登录
		app.setLoggedIn(true);
		// 保存记住密码和自动登录选项
		prefs.edit().putBoolean("isRemembered", rememberMe).commit();			
		prefs.edit().putBoolean("isAutoLogin", autoLogin).commit();

		prefs.edit().putString("username", member.getUsername()).commit();
		prefs.edit().putString("nickname", member.getNickname()).commit();
		// A null password marks a third-party login. In that case the member's own password is
		// kept under "otherLoginPassword" and the encrypted "password" key is left as it was.
		if (password != null) {
			prefs.edit()
					.putString("password", CryptoUtils.encrypt(password.getBytes()))
					.commit();
		}
		// 第三方登录，需要保存该密码
		else {
			//第三方登录标志
			app.setOtherLogin(true);
			prefs.edit().putString("otherLoginPassword", member.getPassword()).commit();
		}
		prefs.edit().putInt("uid", member.getUid()).commit();
		prefs.edit().putString("province", member.getProvince()).commit();
		prefs.edit().putString("city", member.getCity()).commit();
		prefs.edit().putString("birthday", member.getBirthday()).commit();
		prefs.edit().putString("area", member.getArea()).commit();
		prefs.edit().putString("email", member.getEmail()).commit();		
		prefs.edit().putInt("gender", member.getGender()).commit();
		prefs.edit().putString("phone", member.getPhone()).commit();
		prefs.edit().putString("face", member.getFace()).commit();
		prefs.edit().putString("company", member.getCompany()).commit();
		prefs.edit().putString("signature", member.getSignature()).commit();
		// 如果用户ID有效，而且还没有发送心跳
		if (member.getUid() > 0 && !LaunchActivity.heartbeatSent) {
			ChatClient.connect(this.getApplicationContext(), member.getUid());
			LaunchActivity.heartbeatSent = true;
			Logger.logDebug("发送心跳","LoginActivity");
		}
	}
	
	private void unregisterAuthReceiver()
	{
		// Must be paired with registerAuthReceiver. onDestroy calls this only when authReceiver is
		// non-null.
		unregisterReceiver(authReceiver);
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// 关闭之前留下的登录页，只留一个 QQ 授权广播接收器
		for (Activity activity : AppUtils.activities) {
			if (activity instanceof LoginActivity) {
				activity.finish();
			}
		}
		// The activity is added only after the loop above, so the instance being created is never
		// among those finished.
		AppUtils.activities.add(this);		
		weiboAuth = com.weibo.sdk.android.b.a("YOUR_WEIBO_APP_KEY", "http://www.redirect.example");
		
		app = (BaiduMapApp) getApplicationContext();
		dialog = new AlertDialog.Builder(this).create();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		//UI组件初始化
		usernameEdit = (EditText) this.findViewById(R.id.etUsername);
		passwordEdit = (EditText) this.findViewById(R.id.etPassword);		
		registButton = (Button) findViewById(R.id.btnRegist);
		loginButton = (Button) findViewById(R.id.btnLogin);
		browseButton = (Button) findViewById(R.id.btnBrowse);
		
		forgetPasswordView = (TextView) findViewById(R.id.forgetPasswordTextView);		
		clearPasswordButton = (ImageView) findViewById(R.id.clearPasswordButton);
		clearUsernameButton = (ImageView) findViewById(R.id.clearUserNameButton);
		rememberConfirm =  (TextView) findViewById(R.id.remember_confirm_choice);
		rememberPwdText = (TextView) findViewById(R.id.tvRememberpwd);
		
		
		autoLoginConfirm = (TextView) findViewById(R.id.auto_login_confirm_choice);
		autoLoginText = (TextView) findViewById(R.id.anto_login_text);
		
		
		// 得到是否记住了密码
		rememberMe = prefs.getBoolean("isRemembered", true);
		// A missing username shows as an empty field.
		usernameEdit.setText(prefs.getString("username", ""));
		// When the option is off the password field is left empty and the check mark keeps its
		// layout background.
		if (rememberMe) {
			String password = prefs.getString("password", "");
			String decryptedPassword = new String(CryptoUtils.decrypt(password));
			passwordEdit.setText(decryptedPassword);
			rememberConfirm.setBackgroundResource(R.drawable.button_checked);
		}
		rememberConfirm.setOnClickListener(rememberListener);		
		rememberPwdText.setOnClickListener(rememberListener);		
		autoLoginConfirm.setOnClickListener(autoLoginListener);		
		autoLoginText.setOnClickListener(autoLoginListener);		
				
		//绑定监听器		
		loginButton.setOnClickListener(loginListener);
		registButton.setOnClickListener(loginListener);
		browseButton.setOnClickListener(loginListener);
		forgetPasswordView.setOnClickListener(loginListener);

		// Each text field gets a focus listener and a text watcher, and each has its own clear
		// button below.
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
																				// 焦点改变时响应
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
																				// 焦点改变时响应
		usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordListener(this));
		clearUsernameButton.setOnClickListener(new ClearUsernameListener(this));
		//广播接收器
		registerAuthReceiver();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 yields a dialog, the progress dialog that AuthReceiver opens with
		// showDialog(0). Any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("请求中,请稍等...");
			break;
		}
		return dialog;
	}

	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {
		AppUtils.activities.remove(this);
		// The null check skips unregistering if onCreate never reached registerAuthReceiver.
		if (authReceiver != null) {
			unregisterAuthReceiver();
		}
		super.onDestroy();
	}

	/** 处理回退按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the login page directly and consumes the key, so the default handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the activity it was registered from. On a broadcast that carries an "access_token"
	 * extra, it stores the token on the activity, shows the progress dialog and passes the token
	 * on with a QQLoginListener bound to this receiver. A broadcast without the token does
	 * nothing.
	 */
	public static class AuthReceiver extends BroadcastReceiver {
		final LoginActivity activity;
		public AuthReceiver(LoginActivity activity)
		{
			super();
			this.activity =  activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle values = intent.getExtras();
			String accessToken = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			// 不在日志中输出令牌
			Logger.logDebug("AuthReceiver", String.format("expires_in:%s", expiresIn));
			
			if (accessToken!=null)
			{
				activity.accessToken = accessToken;
				// Skips the dialog when the activity is already closing, since a dialog cannot be
				// shown over a finishing window.
				if (!activity.isFinishing())
				{
					activity.showDialog(0);
				}					
				com.tencent.tauth.q.a(accessToken, new QQLoginListener(this));
			}
		}
	}
}
