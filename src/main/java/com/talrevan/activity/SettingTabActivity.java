/*
 * Settings menu that wires seven entries to one click handler: most open another screen, logout
 * tears down the session and returns to login, and exit calls the app-wide exit.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.talrevan.R;
import com.talrevan.model.ChatClient;
import com.talrevan.util.AppUtils;

/**
 * 设置：个人设置、我的相册、常用工具、系统消息、检查更新、注销登录、退出（也可不在首页标签中单独打开）
 */
public class SettingTabActivity extends Activity implements View.OnClickListener {
	private static final int[] ENTRIES = {R.id.tv_setting_member, R.id.tv_setting_photos, R.id.tv_setting_tools,
			R.id.tv_setting_system, R.id.tv_setting_update, R.id.tv_setting_logout, R.id.tv_setting_exit};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tab);
		// Every id in ENTRIES must exist in setting_tab, or findViewById returns null and this
		// loop throws.
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setting_member:
			startActivity(new Intent(this, MemberSettingsActivity.class));
			break;
		case R.id.tv_setting_photos:
			startActivity(new Intent(this, ManagePhotosActivity.class));
			break;
		case R.id.tv_setting_tools:
			startActivity(new Intent(this, ToolsTabActivity.class));
			break;
		case R.id.tv_setting_system:
			// 系统消息：聊天页返回时回到设置标签
			Intent intent = new Intent(this, DialogActivity.class).setAction("SettingTabActivity");
			intent.putExtra("chatFriendId", 0).putExtra("chatName", "系统消息").putExtra("chatFace", "");
			startActivity(intent);
			break;
		case R.id.tv_setting_update:
			startActivity(new Intent(this, VersionUpdateActivity.class));
			break;
		case R.id.tv_setting_logout:
			((BaiduMapApp) getApplicationContext()).setLoggedIn(false);
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isAutoLogin", false).remove("uid").commit();
			LaunchActivity.heartbeatSent = false;
			// The close runs only when a connection exists; the shared instance is cleared either
			// way.
			if (ChatClient.getConnection() != null) {
				ChatClient.getConnection().close();
			}
			ChatClient.setInstance(null);
			startActivity(new Intent(this, LoginActivity.class));
			if (MainTabActivity.instance != null) {
				MainTabActivity.instance.finish();
			}
			finish();
			break;
		case R.id.tv_setting_exit:
			AppUtils.exit();
			finish();
			break;
		}
	}
}
