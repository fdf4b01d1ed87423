/*
 * Handles item taps on the tools list by position. Position 0 opens the taxi map when the network
 * is up; positions 1 and 2 first need GPS, showing the activity's GPS dialog otherwise, and then a
 * saved "lat" preference, toasting a locating message while it is absent. Position 1 then builds
 * the call-taxi dialog from the saved user name, gender and phone, whose send button hands the
 * destination to DestinationSubmitListener; position 2 opens the car list. Position 3 opens the
 * scan screen.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.util.AppUtils;

class ToolsTabItemClickListener implements AdapterView.OnItemClickListener {

	final ToolsTabActivity activity;

	ToolsTabItemClickListener(ToolsTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions outside 0 to 3 do nothing.
		switch (position) {
		case 0:// 符合条件的地图车辆
			if (!activity.app.isNetworkConnected()) {
				Toast.makeText(activity, R.string.str_netconnected_fail, Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(activity, DisplayTaxiOnMapActivity.class);
				activity.startActivity(intent);
			}
			break;
		case 1:// 电召
			if (!AppUtils.isGpsEnabled(activity)) {
				activity.showGpsUnusableDialog();
			} else {
				// Without a saved "lat" value the dialog is not built; the user only gets a toast.
				if (activity.preferences.getString("lat", null) == null) {
					Toast.makeText(activity.getBaseContext(), activity.getString(R.string.str_dianzhao_locationing), Toast.LENGTH_SHORT).show();
				} else {
					LayoutInflater inflater = LayoutInflater.from(activity);
					final View v = inflater.inflate(R.layout.dialog_dianzhao, null);
					TextView username = (TextView) v.findViewById(R.id.tvUsername);
					username.setText(activity.preferences.getString("username", ""));
					TextView usersex = (TextView) v.findViewById(R.id.tvUserSex);
					// Gender defaults to 1 when unset; 1 picks the first usersex entry and any
					// other value the second.
					int gender = activity.preferences.getInt("gender", 1);
					if (gender == 1) {
						usersex.setText(activity.getResources().getStringArray(R.array.usersex)[0]);
					} else {
						usersex.setText(activity.getResources().getStringArray(R.array.usersex)[1]);
					}
					TextView userphone = (TextView) v.findViewById(R.id.tvUserPhone);
					// A missing phone passes null, which the TextView shows as an empty field.
					userphone.setText(activity.preferences.getString("phone", null));

					// The dialog view goes to DestinationSubmitListener so it can read the
					// destination field; the null cancel listener lets that button just dismiss
					// the dialog.
					new AlertDialog.Builder(activity).setIcon(R.drawable.signal).setTitle("招车").setView(v).setPositiveButton("发送", new DestinationSubmitListener(this, v)).setNegativeButton("取消", null).show();
				}
			}
			break;
		case 2:// 附近出租车
			if (!AppUtils.isGpsEnabled(activity)) {
				activity.showGpsUnusableDialog();
			} else {
				if (activity.preferences.getString("lat", null) == null) {
					Toast.makeText(activity.getBaseContext(), activity.getString(R.string.str_dianzhao_locationing), Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(activity, CarListActivity.class);
					activity.startActivity(intent);
				}
			}
			break;
		case 3:// 扫一扫
			Intent intent = new Intent(activity, CaptureActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
