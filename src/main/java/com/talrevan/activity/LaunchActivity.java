/*
 * Shows the full-screen launch screen and, each time the activity resumes, either starts an
 * AutoLoginTask or, when AppUtils reports no network, shows a dialog whose two buttons are handled
 * by NetworkSettingsListener and NetworkRetryListener. onCreate loads the "wepin" preferences and
 * the guide flag into static fields and adds the activity to AppUtils.activities; onDestroy
 * removes it again. heartbeatSent is a static flag that LoginActivity sets once it has opened the
 * chat connection.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.util.AppUtils;

/**
 * 启动页面
 */
public class LaunchActivity extends StatActivity{	
	public static SharedPreferences preferences;
	SharedPreferences defaultPreferences;
	public static boolean heartbeatSent = false;
	public static Boolean showGuide;
 	boolean networkFlag;		
 	BaiduMapApp app;
	
	/**
	 * Built at field initialisation with a reference to this activity, so the handler class can
	 * reach the activity's fields.
	 */
	Handler handler = new LaunchHandler(this);

	/**
	 * 开始登录或者初始化程序
	 */
	final void startLoading(final Context context) {
		// A new task is created on every call; onResume calls this after each network check that
		// passes, so each such resume starts another task.
		AutoLoginTask autoLogin = new AutoLoginTask(this);
		autoLogin.execute();
	}

 
	/**
	 * Returns false after putting up the dialog, which makes onResume skip loading.
	 */
	private boolean checkNetwork() {
		if (!AppUtils.isNetworkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("友情提示").setMessage(getString(R.string.str_network_unconnected))
					.setPositiveButton("是",new NetworkSettingsListener(this)).setNegativeButton("否",new NetworkRetryListener(this)).show();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 删除程序标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 删除程序状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.launch);			
		// 得到是否第一次启动
		preferences = getSharedPreferences("wepin", Context.MODE_PRIVATE);
		// The default of true applies when the key has never been written, as on a first launch.
		showGuide = preferences.getBoolean("isShowGuide", true);
		defaultPreferences = PreferenceManager
				.getDefaultSharedPreferences(LaunchActivity.this);

		app = (BaiduMapApp) getApplicationContext();
		AppUtils.activities.add(this);
	}

	@Override
	protected void onDestroy() {
		AppUtils.activities.remove(this);
		super.onDestroy();
	}

	/** 处理回退按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Runs on every resume, including a return from another screen, so the check is repeated
		// each time.
		if (checkNetwork()) {
			startLoading(this);
		}
		super.onResume();
	}
}
