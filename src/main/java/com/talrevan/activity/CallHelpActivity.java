/*
 * Help screen for calling a taxi, shown without a title bar; its one button hands off to a
 * listener that confirms before dialing the service line.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talrevan.R;

/**
 * 叫车帮助
 */
public class CallHelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_help);
		findViewById(R.id.btn_call_help).setOnClickListener(new CallHelpClickListener(this));
	}
}
