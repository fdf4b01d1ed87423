/*
 * Main trip-list screen. onCreate wires the search and publish buttons, item taps, pull-to-refresh
 * and a 显示更多 footer, then starts LoadPincheTask for the first page. fetchPincheList is the network
 * step run off the UI thread, and it reads the static pageIndex to pick the page. The province and
 * city saved in the default preferences decide whether onResume reloads from page one. When no
 * province is saved, a dialog offers to open the settings.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.customui.ScrollListView;
import com.talrevan.model.DriverInfo;
import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.AppUtils;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

/**
 * 拼车列表(拼车页签): 首页加载, "显示更多"翻页, 下拉刷新, 搜索与发布入口
 */
public class PincheActivity extends StatActivity {
	/** Page of the list, 0 for the first one; the server counts pages from 1. */
	static int pageIndex;
	final String logTag = "PincheActivity";
	BaiduMapApp app;
	int uid;
	/**
	 * The destination filters and the area start empty, which the request sends as no limit.
	 */
	String savedProvince, savedCity, filterArea = "", filterToProvince = "", filterToCity = "", filterToArea = "";
	List pincheList, pendingList;
	boolean firstLoad = true;
	RandomAccessFile cacheFile;
	PincheAdapter adapter;
	ListView listView;
	ScrollListView pullRefreshList;
	View footerLayout;
	TextView showMoreText;
	ProgressDialog loadingDialog;
	/**
	 * Fields are initialised on the thread that creates the activity, so this handler is bound to
	 * the UI looper.
	 */
	Handler handler = new Handler();
	Runnable refreshTask = new UpdateListRunnable(this);
	View[] itemViews;
	Map<Integer, DriverInfo> pincheMap;
	DriverInfo pincheInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pinche);
		AppUtils.activities.add(this);
		app = (BaiduMapApp) getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		uid = prefs.getInt("uid", 0);
		savedProvince = prefs.getString("province", "");
		savedCity = prefs.getString("city", "");

		PincheButtonClickListener buttons = new PincheButtonClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(buttons);
		findViewById(R.id.publishBtn).setOnClickListener(buttons);
		pullRefreshList = (ScrollListView) findViewById(R.id.lvPinche);
		// listView and pullRefreshList are the same view, held under two types.
		listView = pullRefreshList;
		listView.setOnItemClickListener(new PincheItemClickListener(this));
		pullRefreshList.setOnRefreshListener(new PincheRefreshListener(this));
		showMoreText = new TextView(this);
		showMoreText.setText(R.string.str_showmore);
		showMoreText.setGravity(Gravity.CENTER);
		showMoreText.setPadding(0, 20, 0, 20);
		// The footer is the bare TextView; tapping it goes to RetryClickListener.
		footerLayout = showMoreText;
		footerLayout.setOnClickListener(new RetryClickListener(this));

		// Reset before the first load because pageIndex is static and may still hold a page from
		// an earlier instance.
		pageIndex = 0;
		new LoadPincheTask(this).execute(new String[0]);
		// 没有设置所在省份时, 提示去会员设置
		if ("".equals(savedProvince)) {
			new AlertDialog.Builder(this).setTitle(R.string.str_dialog_title)
					.setMessage("您还没有设置所在地区, 现在去设置吗?")
					.setPositiveButton(R.string.str_dialog_ok, new SettingsClickListener(this))
					.setNegativeButton(R.string.str_dialog_cancle, new CancelClickListener(this)).show();
		}
	}

	/** 回到列表时所在地区已改(如从设置提示保存): 从第一页按新地区重新加载 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String province = prefs.getString("province", ""), city = prefs.getString("city", "");
		// onCreate has just read the same preferences, so the first onResume sees no change and
		// does not load twice. A province or city changed in settings, for example through the
		// dialog from onCreate, reloads from page one.
		if (!province.equals(savedProvince) || !city.equals(savedCity)) {
			savedProvince = province;
			savedCity = city;
			pageIndex = 0;
			new LoadPincheTask(this).execute(new String[0]);
		}
	}

	/**
	 * 取第 pageIndex 页拼车信息(每页20条); 在后台线程调用, 失败时返回null。空条件表示不限。
	 */
	List fetchPincheList(String fromProvince, String fromCity, String fromArea, String toProvince, String toCity, String toArea) {
		try {
			// pageIndex counts from 0 and the server from 1, so pageIndex 0 sends page 1 and
			// pageIndex 2 sends page 3.
			JSONObject body = new JSONObject().put("action", "pincheList").put("page", pageIndex + 1);
			String[] keys = {"province", "city", "area", "toProvince", "toCity", "toArea"};
			String[] values = {fromProvince, fromCity, fromArea, toProvince, toCity, toArea};
			for (int i = 0; i < keys.length; i++)
				body.put(keys[i], values[i] == null ? "" : values[i]);
			return JsonOperateUtil.parseTrips(HttpUtil.postJson(body.toString()));
		} catch (Exception e) {
			Logger.logError(logTag, "拼车列表加载失败: " + e);
			// Any failure here, whether building the JSON, the network call or parsing, ends in
			// this catch, so callers get null instead of an exception.
			return null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not close the screen directly. It asks first, and returning true keeps the
			// system from finishing the activity.
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出程序?")
					.setPositiveButton("确定", new StopGpsListener(this))
					.setNeutralButton("取消", new DismissListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
