package com.talrevan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrevan.util.Logger;

	public class LoginActivity$AuthReceiver extends BroadcastReceiver {
		final LoginActivity activity;
		public LoginActivity$AuthReceiver(LoginActivity activity)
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
				if (!activity.isFinishing())
				{
					activity.showDialog(0);
				}					
				com.tencent.tauth.q.a(accessToken, new QQLoginListener(this));
			}
		}
}
