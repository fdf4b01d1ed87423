/*
 * Shows the details of one nearby car that arrives in the launching intent's extras under "car":
 * plate, company, compass direction, speed, distance and a reverse-geocoded address. Everything
 * happens in onCreate, which binds the views, checks that the car has a plate and a phone number,
 * converts the heading and distance into display text, and then wires the call and locate buttons.
 * A missing plate or phone number opens an error dialog, but the remaining fields are still filled
 * in afterwards.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.model.Car;
import com.talrevan.net.BaiduMapApi;
import com.talrevan.util.AppUtils;

import java.text.NumberFormat;

/**
 * 
 * 演示用户附近司机信息细节
 * 
 */
public class CarDetailActivity extends StatActivity {

	private TextView carCodeView;        //车牌号
	private TextView organView;          //公司
	private TextView placeView;          //所在大概位置
	private TextView directionView;      //方向
	private TextView speedView;          //车速度
	private TextView distanceView;       //据用户距离
	private Button callButton;           //拨打电话	
	private Button locationButton;       //确认定位	
	Car car;
	
	private String speedText;
	private String directionText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content, or Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_detail);
		
		// Adds this screen to the shared activity list in AppUtils.
		AppUtils.activities.add(this);
		
		//获取TextView控件
		carCodeView = (TextView) findViewById(R.id.tvCarCode);
		organView = (TextView) findViewById(R.id.tvOrgan);
		placeView = (TextView) findViewById(R.id.tvPlace);
		directionView = (TextView) findViewById(R.id.tvDirection);
		speedView = (TextView) findViewById(R.id.tvSpeed);
		distanceView = (TextView) findViewById(R.id.tvDistance);		
        callButton = (Button) findViewById(R.id.callBtn);        
        locationButton = (Button) findViewById(R.id.locationBtn);        
        // The locate button is hidden and takes no layout space, though a listener is still
        // attached to it below.
        locationButton.setVisibility(View.GONE);
        
        //获取传递过来的汽车对象
        car = (Car) this.getIntent().getExtras().get("car");
        
        //判断传递对象是否获取到相关参数
		if (car.getCarCode() == null || car.getPhoneNumber() == null) {

			//系统出错，数据加载失败提醒
			new AlertDialog.Builder(this)
					.setTitle(R.string.str_detail_dialog_title)
					.setMessage(R.string.str_detail_dialog_failed)
					.setPositiveButton(R.string.str_dialog_ok,
							new CarDetailSettingsClickListener(this)).create()
					.show();

		}

		//计算汽车方向
		int direction = car.getDirection();
		// Each of the eight 45-degree sectors is centred on a compass point. Because direction is
		// an int, it can never equal a .5 boundary, so every value reaches one branch. For
		// example, 100 lies between 67.5 and 112.5 and gives east, while a negative value or one
		// above 360 gives north.
		if (direction < 22.5 || direction > 337.5) {
			directionText = getString(R.string.str_direct_north);
		} else if (direction > 22.5 && direction < 67.5) {
			directionText = getString(R.string.str_direct_northeast);
		} else if (direction > 67.5 && direction < 112.5) {
			directionText = getString(R.string.str_direct_east);
		} else if (direction > 112.5 && direction < 157.5) {
			directionText = getString(R.string.str_direct_southeast);
		} else if (direction > 157.5 && direction < 202.5) {
			directionText = getString(R.string.str_direct_south);
		} else if (direction > 202.5 && direction < 247.5) {
			directionText = getString(R.string.str_direct_southwest);
		} else if (direction > 247.5 && direction < 292.5) {
			directionText = getString(R.string.str_direct_west);
		} else if (direction > 292.5 && direction < 337.5) {
			directionText = getString(R.string.str_direct_northwest);
		}

		
		//计算汽车速度
		speedText = String.valueOf(car.getSpeed());

		//设置界面TextView信息
		carCodeView.setText(car.getCarCode());
		organView.setText(car.getOrganName());
		directionView.setText(directionText);
		speedView.setText(speedText + "m/s");

		//计算距离
		double distance = car.getDistance() / 1000.0;
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		String result = numberFormat.format(distance);
		distanceView.setText(result + getString(R.string.str_detail_KM));
		
		//逆地址编码
		String address = BaiduMapApi.reverseGeocode(car.getLon()+"", car.getLat()+"");
		placeView.setText(address);
		//定义拨打电话按钮监听器
		callButton.setOnClickListener(new CallButtonListener(this));		
		//定义定位按钮监听器
		locationButton.setOnClickListener(new CarDetailClickListener(this));
	}

	
}
