/*
 * On each resume, starts the shared location client or requests a new fix. The first fix after
 * that is saved to preferences and passed to NearbyTask, and showFriends lists the members and
 * stores them in the app. When locationEnabled was cleared, one resume skips locating, redraws the
 * app's stored list and sets the flag again.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.talrevan.R;
import com.talrevan.location.LocationClientProvider;
import com.talrevan.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周围广场：定位后向会员服务器查询附近的拼友，列出并放进应用的好友列表（好友地图用）。
 * locationEnabled 为 false 时（从好友地图返回）这一次不重新定位，只显示已有列表。
 */
public class SquareTabActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, BDLocationListener {
	/**
	 * Static so another screen can clear it before returning here; only the next onResume consumes
	 * it.
	 */
	static boolean locationEnabled = true;
	BaiduMapApp app;
	private ListView listView;
	private List friends = new ArrayList();
	/**
	 * Set before a request and cleared on the first fix, so later fixes from the shared client are
	 * ignored.
	 */
	private boolean locating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_tab);
		app = (BaiduMapApp) getApplicationContext();
		listView = (ListView) findViewById(R.id.lv_square);
		listView.setOnItemClickListener(this);
		findViewById(R.id.btn_square_map).setOnClickListener(this);
		findViewById(R.id.btn_square_more).setOnClickListener(this);
		// The client comes from LocationClientProvider, so this listener gets every fix that
		// client delivers, filtered by locating.
		LocationClientProvider.getClient().registerLocationListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (locationEnabled) {
			locating = true;
			LocationClient client = LocationClientProvider.getClient();
			// A started client only needs a new request; otherwise start() begins delivering
			// fixes.
			if (client.isStarted()) {
				client.requestLocation();
			} else {
				client.start();
			}
		} else {
			locationEnabled = true;
			if (app.getFriendList() != null) {
				showFriends(app.getFriendList());
			}
		}
	}

	/** 显示附近的拼友（昵称、性别、距离、最近的话） */
	final void showFriends(List list) {
		// friends becomes the same list the rows are built from, so a clicked position maps to the
		// right Member.
		friends = list;
		app.setFriendList(list);
		List rows = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Member member = (Member) list.get(i);
			Map row = new HashMap();
			row.put("name", member.getNickname());
			// Gender 1 shows the boy icon; any other value shows the girl icon.
			row.put("gender", member.getGender() == 1 ? R.drawable.boy : R.drawable.girl);
			// Shown as the raw number followed by 米, e.g. 350 becomes "350米".
			row.put("distance", member.getDistance() + "米");
			row.put("content", member.getContent());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.square_item,
				new String[] {"name", "gender", "distance", "content"},
				new int[] {R.id.tv_square_name, R.id.iv_square_gender, R.id.tv_square_distance, R.id.tv_square_content}));
		listView.setEmptyView(findViewById(R.id.tv_square_empty));
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (!locating || isFinishing()) {
			return;
		}
		locating = false;
		// A null fix or the criteria-exception type only shows a toast; locating is already false,
		// so there is no retry until the next resume.
		if (location == null || location.getLocType() == BDLocation.TypeCriteriaException) {
			Toast.makeText(this, "暂时未获取到您的位置信息!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 好友地图以这个位置为中心
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("latitude", String.valueOf(location.getLatitude()))
				.putString("longitude", String.valueOf(location.getLongitude())).commit();
		new NearbyTask(this).execute(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, FriendDetailActivity.class);
		intent.putExtra("id", ((Member) friends.get(position)).getUid());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, v.getId() == R.id.btn_square_map ? DisplayFriendOnMapActivity.class : MainTopRightDialog.class));
	}
}
