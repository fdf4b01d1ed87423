/*
 * Tools grid whose item clicks go to ToolsTabItemClickListener. It owns the handlers that the
 * call-car flow reports to, a background looper for order polling, and the GPS and call-result
 * dialogs.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.talrevan.R;
import com.talrevan.model.Car;

/**
 * 工具: 地图叫车, 电召, 附近出租车, 扫一扫
 */
public class ToolsTabActivity extends Activity {
	/**
	 * Static, so the count outlives any single instance of this screen.
	 */
	static int pollCount;
	BaiduMapApp app;
	SharedPreferences preferences;
	/**
	 * Read once in onCreate; null when no username was stored.
	 */
	String userName;
	ProgressDialog progressDialog;
	/**
	 * Gets the 电召 result from SendCallCarTask: 1 sent (then the order is polled), 0 failed.
	 */
	public Handler dispatchHandler = new DispatchResultHandler(this);
	Handler messageHandler = new OrderQueryHandler(this);
	// 订单轮询在后台线程执行
	Handler handler;
	Runnable orderPollingTask = new OrderPollingTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tools_tab);
		app = (BaiduMapApp) getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		userName = preferences.getString("username", null);
		progressDialog = new ProgressDialog(this);
		// This thread's looper backs handler, so tasks posted to it, such as orderPollingTask, run
		// off the main thread.
		HandlerThread thread = new HandlerThread("OrderPolling");
		thread.start();
		handler = new Handler(thread.getLooper());
		GridView grid = (GridView) findViewById(R.id.tools_grid);
		grid.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, new String[] { "地图叫车", "电召", "附近出租车", "扫一扫" }));
		grid.setOnItemClickListener(new ToolsTabItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper ends the polling thread; anything still queued on handler is
		// dropped.
		handler.getLooper().quit();
		super.onDestroy();
	}

	void showGpsUnusableDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("GPS未开启，是否打开定位设置？")
				.setPositiveButton("设置", new LocationSettingsClickListener(this))
				.setNegativeButton("取消", new NoOpDialogClickListener(this)).show();
	}

	/**
	 * The dialog shows plate, driver and phone, and the 拨打 button gets the car whose number it
	 * calls.
	 */
	void showCallResultDialog(Car car) {
		new AlertDialog.Builder(this).setTitle("电召成功")
				.setMessage("车牌号：" + car.getCarCode() + "\n司机：" + car.getDriverName() + "\n电话：" + car.getPhoneNumber())
				.setPositiveButton("拨打", new CallPhoneClickListener(this, car))
				.setNegativeButton("取消", new DialogCancelClickListener(this)).show();
	}
}
