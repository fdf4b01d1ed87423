/*
 * Search-result list that reuses the pinche layout, with its two top buttons relabelled 返回 and 筛选.
 * The filters come from the starting intent. PincheSearchTask loads a page through queryPinche off
 * the UI thread, and the static pageIndex chooses the page. The footer's clicks go to
 * PincheSearchLoadMoreClickListener and pull-to-refresh goes to PincheSearchRefreshListener. New
 * filters from request 0 replace the old ones and restart at page one.
 */
package com.talrevan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

import java.util.List;
import java.util.Map;

/**
 * 拼车搜索结果: 按出发地/目的地(和发布者身份)筛选的拼车列表
 */
public class PincheSearchActivity extends StatActivity {
	/** Page of the results, 0 for the first one; the server counts pages from 1. */
	static int pageIndex;
	String fromProvince, fromCity, fromArea, toProvince, toCity, toArea;
	/** 发布者身份: 0 全部, 1 车主, 2 乘客 */
	int pubType;
	List resultList, moreList;
	ListView listView;
	ScrollListView refreshListView;
	View showMoreLayout;
	TextView showMoreText;
	PincheSearchAdapter adapter;
	ProgressDialog loadingDialog;
	Handler handler = new Handler();
	Runnable footerUpdateTask = new PincheSearchFooterUpdateTask(this);
	View[] itemViews;
	Map<Integer, DriverInfo> pincheMap;
	DriverInfo pincheInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This is the main list's layout, so the button ids keep their list names while showing
		// other labels here.
		setContentView(R.layout.pinche);
		AppUtils.activities.add(this);
		setFilters(getIntent());

		PincheSearchButtonClickListener buttons = new PincheSearchButtonClickListener(this);
		Button back = (Button) findViewById(R.id.searchBtn);
		back.setText("返回");
		back.setOnClickListener(buttons);
		Button filter = (Button) findViewById(R.id.publishBtn);
		filter.setText("筛选");
		filter.setOnClickListener(buttons);
		refreshListView = (ScrollListView) findViewById(R.id.lvPinche);
		listView = refreshListView;
		listView.setOnItemClickListener(new PincheSearchItemClickListener(this));
		refreshListView.setOnRefreshListener(new PincheSearchRefreshListener(this));
		showMoreText = new TextView(this);
		showMoreText.setText(R.string.str_showmore);
		showMoreText.setGravity(Gravity.CENTER);
		showMoreText.setPadding(0, 20, 0, 20);
		showMoreLayout = showMoreText;
		showMoreLayout.setOnClickListener(new PincheSearchLoadMoreClickListener(this));

		// Reset because pageIndex is static, and an earlier search may have left it on a later
		// page.
		pageIndex = 0;
		new PincheSearchTask(this).execute(new String[0]);
	}

	private void setFilters(Intent data) {
		fromProvince = data.getStringExtra("fprovince");
		fromCity = data.getStringExtra("fcity");
		fromArea = data.getStringExtra("farea");
		toProvince = data.getStringExtra("tprovince");
		toCity = data.getStringExtra("tcity");
		toArea = data.getStringExtra("tarea");
		// Missing string extras come back null, which queryPinche sends as ""; a missing pubtype
		// becomes 0, meaning all publishers.
		pubType = data.getIntExtra("pubtype", 0);
	}

	/**
	 * 按条件取第 pageIndex 页(每页20条); 在后台线程调用, 失败时返回null。空条件表示不限。
	 */
	List queryPinche(String fromProvince, String fromCity, String fromArea, String toProvince, String toCity, String toArea, int pubType) {
		try {
			// page is pageIndex plus one, so pageIndex 2 asks for page 3; pubType is sent
			// unchanged.
			JSONObject body = new JSONObject().put("action", "pincheSearch").put("pubType", pubType).put("page", pageIndex + 1);
			String[] keys = {"fromProvince", "fromCity", "fromArea", "toProvince", "toCity", "toArea"};
			String[] values = {fromProvince, fromCity, fromArea, toProvince, toCity, toArea};
			for (int i = 0; i < keys.length; i++)
				body.put(keys[i], values[i] == null ? "" : values[i]);
			return JsonOperateUtil.parseTrips(HttpUtil.postJson(body.toString()));
		} catch (Exception e) {
			Logger.logError("PincheSearchActivity", "拼车搜索失败: " + e);
			return null;
		}
	}

	/** SearchSelectActivity (request 0) returns new filters: the results restart from page one. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection or missing data keeps the current filters and results.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			setFilters(data);
			pageIndex = 0;
			new PincheSearchTask(this).execute(new String[0]);
		}
	}
}
