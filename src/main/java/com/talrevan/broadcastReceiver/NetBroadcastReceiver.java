/*
 * Tracks network changes and, when the network returns, starts a chat-server connection for the
 * stored user. Each broadcast records availability in the BaiduMapApp application object. When
 * online, a stored positive "uid" and a false LaunchActivity.heartbeatSent lead to one background
 * ChatClient.connect call, and the flag is then set. Going offline clears that static flag, so the
 * next online broadcast connects again.
 */
package com.talrevan.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.activity.BaiduMapApp;
import com.talrevan.activity.LaunchActivity;
import com.talrevan.model.ChatClient;
import com.talrevan.util.AppUtils;
import com.talrevan.util.Logger;

public class NetBroadcastReceiver extends BroadcastReceiver {
	private SharedPreferences sharedPreferences;
	private BaiduMapApp baiduMapApp;

	/** 在后台线程连接聊天服务器并登录（主线程不能打开Socket） */
	private static void connect(final Context context, final int uid) {
		// The thread is started and not kept, so nothing here waits for the connect call or sees
		// whether it succeeded.
		new Thread() {
			@Override
			public void run() {
				ChatClient.connect(context.getApplicationContext(), uid);
			}
		}.start();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The cast requires the application class to be BaiduMapApp; any other application class
		// throws ClassCastException here.
		baiduMapApp = (BaiduMapApp)context.getApplicationContext();

		if (AppUtils.isNetworkAvailable(context)) {//网络可用
			
			baiduMapApp.setNetworkAvailable(true);//网络可用
			
			// Both branches run the same uid and heartbeat check; only the success toast, shown
			// when no connection exists, and the log tag differ.
			if (ChatClient.getConnection() == null) {
				Toast.makeText(context, R.string.str_netconnected_success, Toast.LENGTH_SHORT)
				.show();
				// A missing "uid" reads as 0, which fails the uid > 0 test, so no connection is
				// started before a user id is saved.
				int uid = sharedPreferences.getInt("uid", 0);
				//未发送心跳则启动心跳
				if (uid > 0 && !LaunchActivity.heartbeatSent) {
					connect(context, uid);
					// The flag is set as soon as the thread starts, not when connect finishes, so
					// another online broadcast arriving meanwhile does not start a second thread.
					LaunchActivity.heartbeatSent = true;
					Logger.debug("发送心跳", "NetBroadcastReceiver");
				}
			} else {
				
				int uid = sharedPreferences.getInt("uid", 0);
				//未发送心跳则启动心跳
				if (uid > 0 && !LaunchActivity.heartbeatSent) {
					connect(context, uid);
					LaunchActivity.heartbeatSent = true;
					Logger.debug("发送心跳", "NetBroadcastReceiver--");
				}
			}
			
		} else {	
			baiduMapApp.setNetworkAvailable(false);	
			
			LaunchActivity.heartbeatSent = false;
			
			Toast.makeText(context, R.string.str_netconnected_fail, Toast.LENGTH_LONG)
			.show();
		}
	}
}
