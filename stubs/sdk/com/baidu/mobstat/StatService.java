package com.baidu.mobstat;

import android.content.Context;

// Stands in for Baidu mobstat's StatService (usage analytics): records nothing.
public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
