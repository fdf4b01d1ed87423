/*
 * Scan screen that only removes the title bar and shows its layout; it holds no logic of its own.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talrevan.R;

/**
 * 扫一扫 (the camera is the device's).
 */
public class CaptureActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
	}
}
