/*
 * Shows one trip, passed in the "pinche" extra, as a block of text built from the DriverInfo
 * getters. The dial, message, head, member-info and return buttons share one DetailClickListener.
 * When the trip has an avatar, DownloadFaceRunnable fetches it on a thread and FaceHandler
 * receives the result. showOperateDialog offers to log in.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.model.DriverInfo;
import com.talrevan.util.AppUtils;

/**
 * 拼车详情: 发布者、路线、时间、类型, 拨打电话、私信、会员资料
 */
public class PincheDetailActivity extends StatActivity {
	/**
	 * Indexed by trip type minus one; any type outside 1..4 falls back to the last entry, 其他.
	 */
	private static final String[] TYPES = {"上下班", "出差旅行", "节假返乡", "其他"};
	DriverInfo pincheInfo;
	BaiduMapApp mapApp;
	/** File name of the saved head under wepinche/face, set by DownloadFaceRunnable. */
	String faceFileName;
	Handler handler;
	ImageView headImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pincheInfo = (DriverInfo) getIntent().getSerializableExtra("pinche");
		if (pincheInfo == null) {
			// Without the extra there is nothing to show; returning here stops onCreate before
			// setContentView.
			finish();
			return;
		}
		setContentView(R.layout.pinche_detail);
		AppUtils.activities.add(this);
		mapApp = (BaiduMapApp) getApplicationContext();
		handler = new FaceHandler(this);
		headImage = (ImageView) findViewById(R.id.ivHead);
		DetailClickListener clicks = new DetailClickListener(this);
		for (int id : new int[] {R.id.btn_dial, R.id.btn_send_private_letter, R.id.ivHead, R.id.btn_show_member_info, R.id.btn_return})
			findViewById(id).setOnClickListener(clicks);

		DriverInfo p = pincheInfo;
		((TextView) findViewById(R.id.tvDetailName)).setText(p.getSignature());
		int type = p.getRating();
		// A getOrderCount of 1 labels the publisher 车主, anything else 乘客. getRating picks the
		// type: 2 gives 出差旅行, while 0 or 5 give 其他.
		StringBuilder text = new StringBuilder()
				.append(p.getOrderCount() == 1 ? "车主" : "乘客").append(" · ").append(TYPES[type >= 1 && type <= 4 ? type - 1 : 3])
				.append("\n出发地: ").append(p.getCarCode()).append(p.getOrganName()).append(p.getPhoneNumber()).append(p.getDriverName())
				.append("\n目的地: ").append(p.getDriverCode()).append(p.getLicenseNo()).append(p.getVehicleModel()).append(p.getPlateNumber())
				.append("\n出发时间: ").append(time(type, p.getColor(), p.getCompany(), p.getProvince()));
		// The 返程时间 line appears only when isOnline is true, and it uses the second set of date and
		// time getters.
		if (p.isOnline())
			text.append("\n返程时间: ").append(time(type, p.getCity(), p.getDistrict(), p.getAddress()));
		text.append("\n备注: ").append(p.getUpdateTime());
		((TextView) findViewById(R.id.tvDetailInfo)).setText(text);

		// Without a head the placeholder stays and nothing is downloaded.
		if (p.getAvatar() != null && !"".equals(p.getAvatar()))
			new Thread(new DownloadFaceRunnable(this, p)).start();
	}

	/** The date is left out for 上下班 trips and the no-date marker, as in the list. */
	private static String time(int type, String date, String hour, String minute) {
		// Type 2 with date "0000-00-00", hour "08" and minute "30" gives "08:30". The same time
		// with a real date and type 2 gives the date, a space, then "08:30".
		return (type == 1 || "0000-00-00".equals(date) ? "" : date + " ") + hour + ":" + minute;
	}

	/** 未登录时提示登录 */
	void showOperateDialog() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.str_dialog_title))
				.setMessage(getString(R.string.str_operate_prompt))
				.setPositiveButton(getString(R.string.str_dialog_ok), new DetailLoginListener(this))
				.setNegativeButton(getString(R.string.str_dialog_cancle), new DetailCancelListener(this)).show();
	}
}
