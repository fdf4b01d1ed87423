/*
 * Turns a login result code into UI on OtherLoginActivity. Code 1 marks the app logged in and
 * saved, opens the main tab screen and finishes; -3 reports an existing user name; any other code
 * reports failure. The loading dialog is dismissed in every case.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrevan.R;

class LoginHandler extends Handler{
	final OtherLoginActivity activity;
	
	LoginHandler(OtherLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.app.setLoggedIn(true);
			activity.app.setLoginSaved(true);			
			Toast.makeText(activity,R.string.str_login_success, Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
			break;
		case -3:
			Toast.makeText(activity, R.string.regist_username_exists, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
			break;
		}		
		activity.loadingDialog.dismiss();
	}
	
}
