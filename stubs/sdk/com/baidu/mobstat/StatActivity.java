package com.baidu.mobstat;

import android.app.Activity;

// Stands in for Baidu mobstat's StatActivity (an Activity that reports page visits): a plain Activity, nothing is recorded.
public class StatActivity extends Activity {
}
