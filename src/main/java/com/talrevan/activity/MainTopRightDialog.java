/*
 * Shows a small dialog-style activity with two option rows, both handled by a VoiceInputListener.
 * It closes itself through close() or on any touch that reaches the activity.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.talrevan.R;

/**
 * 右上角弹出的对话框页面
 */
public class MainTopRightDialog extends Activity {
	private LinearLayout whereToGoLayout,findFriendsLayout;
	BaiduMapApp app;
	SharedPreferences prefs;		
	Handler handler = new TopRightToastHandler (this);	
	
	private void bindViews()
	{	
		whereToGoLayout = (LinearLayout)findViewById(R.id.ll_wheretogo);
		findFriendsLayout = (LinearLayout)findViewById(R.id.ll_findfriends);		
		whereToGoLayout.setOnClickListener(new VoiceInputListener(this));
		findFriendsLayout.setOnClickListener(new VoiceInputListener(this));
	}
		
	public void close() {
		this.finish();
	}
	
	/**
	 * 创建程序
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
 		setContentView(R.layout.main_top_right_dialog);
 		prefs = PreferenceManager.getDefaultSharedPreferences(this);
 		app = ((BaiduMapApp) getApplicationContext());
 		bindViews();
	}

	/**
	 * 点击任意位置关闭
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches already consumed by the option rows never get here. Only touches left unhandled
		// by the views finish the activity.
		this.finish();
		return true;
	}
}
