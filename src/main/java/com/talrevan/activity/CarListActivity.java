/*
 * Lists the cars near the user. onCreate reads the stored "lat" and "lon" preference strings and,
 * when both are present, starts GetCarsTask with them off the UI thread; otherwise it shows a
 * toast. updateCarList takes a fetched list, publishes it in the static carList, and either shows
 * the empty-state text or passes the cars to the adapter. onCreate also starts the GPS service
 * through its action string.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.adapter.CarListAdapter;
import com.talrevan.callcar.GetCarsTask;
import com.talrevan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示附近司机列表信息
 * 
 */
public class CarListActivity extends StatActivity {

	/**
	 * Static, so it is shared across every instance and holds the list from the most recent
	 * updateCarList call.
	 */
	public static List carList;
	/**
	 * The adapter is built over this list, which is a separate object from carList.
	 */
	private List cars = new ArrayList();
		
	// UI component
	public ListView listView;   //列表视图	
	private Button returnButton;   //返回主菜单按钮
	private TextView emptyView;     //没有信息提示
	private CarListAdapter adapter;
	
	public void updateCarList(List cars) {

		CarListActivity.carList = cars;

		// Re-attaches the same adapter on every update. When the list is empty, the adapter's
		// earlier contents are left untouched.
		listView.setAdapter(adapter);

		// 如果没有获得附近车辆信息，显示提示组件
		if (cars.size() == 0) {

			emptyView.setVisibility(View.VISIBLE);

		} else {
			emptyView.setVisibility(View.GONE);

			adapter.addCars(cars);
			adapter.notifyDataSetChanged();

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_list);
		
		AppUtils.activities.add(this);

		listView = (ListView) findViewById(R.id.carlist);
		adapter = new CarListAdapter(this, cars);

		//获取返回按钮控件
		returnButton = (Button) findViewById(R.id.carlist_returnBtn);
     
		
		// A transparent cache colour hint, so the list background does not turn solid while
		// scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		emptyView = (TextView) findViewById(R.id.no_carlist);

		//通过偏好设置获取纬度数据
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String lat = prefs.getString("lat", null);
		String lon = prefs.getString("lon", null);
		
		//如果经纬度信息正常，使用AsyncTask加载,并显示出来
		if (lat != null && lon != null) {
			// A stored value that is not a number makes parseDouble throw NumberFormatException.
			double doubleLat = Double.parseDouble(lat);
			double doubleLon = Double.parseDouble(lon);
			//使用异步任务的方式获取避免在UI线程中调用
			GetCarsTask getTask = new GetCarsTask(
					CarListActivity.this);
			// The task receives latitude first, then longitude.
			getTask.execute(doubleLat, doubleLon);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.str_detail_location_failed, Toast.LENGTH_SHORT)
					.show();

		}
		//定义返回键监听器，实现返回按钮
		returnButton.setOnClickListener(new CarListCloseClickListener(this));
			
		// The service is started by its action string, limited to this package.
		Intent gpsIntent = new Intent("com.talrevan_action_GPS");
		gpsIntent.setPackage(getPackageName());
		startService(gpsIntent);
		
	}

	

	@Override
	protected void onStart() {
		super.onStart();
	}

}
