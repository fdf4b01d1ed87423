/*
 * Receives the auto-login result on the launch screen. On a first launch it stores the result in
 * target and replaces the content with a three-page guide. The start button on the last page
 * clears the guide flag, saves that, and sends target again; this time the message opens the home
 * or login screen and finishes the launch activity.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页消息：what 1 自动登录成功进入首页，0 进入登录页；第一次启动时先显示引导页，点击“开始体验”后继续
 */
class LaunchHandler extends Handler implements View.OnClickListener {
	final LaunchActivity activity;
	/**
	 * Holds the 1 or 0 result while the guide is shown, so the choice is kept until the start
	 * button is clicked.
	 */
	private int target;

	LaunchHandler(LaunchActivity activity) {
		this.activity = activity;
	}

	/** 显示引导页，最后一页有开始按钮 */
	private void showGuide() {
		String[] texts = {"一键召车，附近出租车尽在掌握", "拼车出行，发布和搜索顺风车", "周围广场，结识身边的拼友"};
		List pages = new ArrayList();
		for (int i = 0; i < texts.length; i++) {
			View page = activity.getLayoutInflater().inflate(R.layout.guide_page, null);
			((TextView) page.findViewById(R.id.tv_guide)).setText(texts[i]);
			if (i == texts.length - 1) {
				View start = page.findViewById(R.id.btn_guide_start);
				start.setVisibility(View.VISIBLE);
				start.setOnClickListener(this);
			}
			pages.add(page);
		}
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new ViewPagerAdapter(pages));
		activity.setContentView(pager);
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops a delayed message that arrives after the launch screen has already started
		// closing.
		if (activity.isFinishing()) {
			return;
		}
		if (LaunchActivity.showGuide) {
			target = msg.what;
			showGuide();
			return;
		}
		activity.startActivity(new Intent(activity, msg.what == 1 ? MainTabActivity.class : LoginActivity.class));
		activity.finish();
	}

	/** 引导页看完：记录不再显示，继续进入 */
	@Override
	public void onClick(View v) {
		LaunchActivity.showGuide = false;
		LaunchActivity.preferences.edit().putBoolean("isShowGuide", false).commit();
		sendEmptyMessage(target);
	}
}
