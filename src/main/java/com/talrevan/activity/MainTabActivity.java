/*
 * Builds the home screen as a TabActivity with five tabs, each backed by its own activity intent,
 * and switches tabs from a row of radio buttons. onCreate creates the intents before addTabs uses
 * them, posts tabRunnable, and registers a NetBroadcastReceiver for connectivity changes. When a
 * network is available it also reads the installed version code and starts UpdateCheckThread. An
 * incoming action of "DisplayFriendOnMapActivity" or "SettingTabActivity" preselects the square or
 * the setting tab. The activity and its TabHost are held in static fields. onDestroy unregisters
 * the receiver, and onResume reports to StatService and runs a MainStatusNotifier.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.baidu.mobstat.StatService;
import com.talrevan.R;
import com.talrevan.net.VersionApi;
import com.talrevan.broadcastReceiver.NetBroadcastReceiver;
import com.talrevan.data.MessageSender;
import com.talrevan.model.Album;
import com.talrevan.util.AppUtils;
import com.talrevan.util.Logger;

/**
 * 首页标签页
 */
public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private NetBroadcastReceiver netReceiver;
	public static Activity instance = null;
	Drawable normalIcon, newMessageIcon, messageIcon;
	Album versionInfo;
	Intent mapIntent;
	private Intent pincheIntent, squareIntent,callIntent, messageIntent, settingIntent;
	/**
	 * Static and assigned in addTabs. createTabSpec and onCheckedChanged both read it, so neither
	 * may run before addTabs.
	 */
	static TabHost tabHost;
	/**
	 * versionCode stays 0 unless a network was available in onCreate.
	 */
	int versionCode = 0, retryCount = 0;
	RadioButton messageRadio;
	Handler handler;
	/**
	 * Created at field initialisation with this activity. It is posted in onCreate only after
	 * handler has been created.
	 */
	Runnable tabRunnable = new TabIconUpdater(this);
	
	Handler updateHandler = new MainHandler(this);

	/**
	 * 创建标签
	 */
	private TabHost.TabSpec createTabSpec(String tag, int label, int drawable, Intent intent) {
		// Chains tag, text label plus icon indicator, and the intent that is launched as the tab's
		// content.
		return tabHost.newTabSpec(tag).setIndicator(getString(label),getResources().getDrawable(drawable)).setContent(intent);
	}
	
	/**
	 * 绑定单选按钮事件
	 */
	private void bindRadioListeners() {				
		((RadioButton) findViewById(R.id.radio_pickride)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_square)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_call)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_message)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_setting)).setOnCheckedChangeListener(this);
	}
	
	/**
	 * 添加标签页
	 */
	private void addTabs() {
		// 得到标签
		tabHost = getTabHost();
		// The call tab is added first, so it is the tab shown when no radio button selects another
		// one.
		tabHost.addTab(createTabSpec("menu_call", R.string.menu_call,R.drawable.call_tab,callIntent));
		tabHost.addTab(createTabSpec("square_tab", R.string.menu_square,R.drawable.icon_1_n, squareIntent));
		tabHost.addTab(createTabSpec("pickride_tab", R.string.menu_pickride,R.drawable.icon_2_n,pincheIntent));
		tabHost.addTab(createTabSpec("message_tab", R.string.menu_message,R.drawable.icon_4_n,messageIntent));
		tabHost.addTab(createTabSpec("setting_tab", R.string.menu_setting,R.drawable.icon_5_n,settingIntent));
	}
	
	
	/**
	 * 注册监听网络
	 */
	private void registerNetReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);
	}
	
	/**
	 * 反注册监听网络
	 */
	private void unregisterNetReceiver() {
		unregisterReceiver(netReceiver);
	}

	/**
	 * 单选按钮选中时切换标签页
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one radio button unchecks another, so each change fires twice. Only the newly
		// checked button, with isChecked true, switches tabs.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_pickride:
				tabHost.setCurrentTabByTag("pickride_tab");
				break;
			case R.id.radio_call:
				tabHost.setCurrentTabByTag("menu_call");
				break;
			case R.id.radio_square:
				tabHost.setCurrentTabByTag("square_tab");
				break;
			case R.id.radio_message:
				// Clears the static new-message flag before the message tab is shown.
				MessageSender.messageReceived = false;
				tabHost.setCurrentTabByTag("message_tab");				
				break;
			case R.id.radio_setting:				
				tabHost.setCurrentTabByTag("setting_tab");
				break;
			}
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabs);
		instance = this;			
		//消息标签图标
		newMessageIcon = getResources().getDrawable(R.drawable.icon_4_n_new);
		messageIcon = getResources().getDrawable(R.drawable.icon_4_n);
				
		handler = new Handler();
		netReceiver = new NetBroadcastReceiver();
		
		// Registered in onCreate and unregistered in onDestroy, so the two must stay in these
		// lifecycle methods.
		registerNetReceiver();
		
		//消息标签按钮
		messageRadio = (RadioButton) findViewById(R.id.radio_message);	
						
		// The intents must exist before addTabs runs, because createTabSpec sets them as tab
		// content.
		pincheIntent = new Intent(this, PincheActivity.class);
		squareIntent = new Intent(this, SquareTabActivity.class);
		callIntent = new Intent(this, DisplayTaxiOnMapActivity.class);
		messageIntent = new Intent(this, FriendMessageTabActivity.class);		
		settingIntent = new Intent(this, SettingTabActivity.class);
		
		// Listeners are bound and tabHost is set before the setChecked calls below. Those calls
		// fire onCheckedChanged, which needs both in place.
		bindRadioListeners();
		addTabs();
		
		handler.post(tabRunnable);
		
		if (AppUtils.isNetworkAvailable(this)) {			
			// Only read when a network is reported, just before the update-check thread starts.
			versionCode = VersionApi.getVersionCode(this, "com.talrevan");	
			//检查版本更新
			new UpdateCheckThread(this).start();
		}
		
		//从周围广场的标签调入消息的情况
		Intent intent = getIntent();  
		// Null checks on the intent and its action come before the comparison. Any other action
		// leaves the default tab.
		if (intent!=null && intent.getAction()!=null && intent.getAction().equals("DisplayFriendOnMapActivity"))
		{
			Logger.logDebug("MainTabActvity", "from DisplayFriendOnMapActivity");
			((RadioButton)findViewById(R.id.radio_square)).setChecked(true);  
			// Both incoming paths switch location off in SquareTabActivity through its static
			// flag.
			SquareTabActivity.locationEnabled = false;
		}
		
		//从设置的标签调入消息的情况
		if (intent!=null && intent.getAction()!=null && intent.getAction().equals("SettingTabActivity"))
		{
			Logger.logDebug("MainTabActvity", "from SettingTabActivity");
			((RadioButton)findViewById(R.id.radio_setting)).setChecked(true);  
			SquareTabActivity.locationEnabled = false;
		}
	}
	
	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {
		unregisterNetReceiver();		
		super.onDestroy();
  	}
	
	@Override
	protected void onPause() {
		//百度统计
		StatService.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		//百度统计
		StatService.onResume(this);
		MainStatusNotifier notifier = new MainStatusNotifier(this);
		// run() is called directly, so the notifier's work happens synchronously on the UI thread
		// during onResume.
		notifier.run();
		super.onResume();
	}	

}
