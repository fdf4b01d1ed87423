package com.talrevan.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.HttpUtil;

import org.json.JSONObject;

/**
 * Sends the member's province, city and district to the member server; closes the settings on
 * success. Without a login there is nothing to send.
 */
class MemberSettingsTask extends AsyncTask<String, Void, Boolean> {
	final MemberSettingsActivity activity;

	MemberSettingsTask(MemberSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... region) {
		int uid = activity.prefs.getInt("uid", 0);
		// With no login this reports success, so the locally saved region still closes the screen.
		if (uid <= 0)
			return true;
		try {
			// The region order is province, city, area, as built in onClick.
			JSONObject body = new JSONObject().put("action", "memberSettings").put("uid", uid)
					.put("province", region[0]).put("city", region[1]).put("area", region[2]);
			return JsonOperateUtil.isSuccess(HttpUtil.postJson(body.toString()));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		Toast.makeText(activity, ok ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
		if (ok)
			activity.finish();
	}
}
