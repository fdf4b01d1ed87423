/*
 * Background query for nearby members. It reads the saved uid (0 when not logged in), posts it
 * with latitude params[0] and longitude params[1], parses the reply, and hands the list to
 * SquareTabActivity.showFriends on the main thread.
 */
package com.talrevan.activity;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询附近的拼友（参数：纬度、经度），结果显示在周围广场
 */
class NearbyTask extends AsyncTask<Double, Void, List> {
	final SquareTabActivity activity;

	NearbyTask(SquareTabActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Double... params) {
		try {
			int uid = PreferenceManager.getDefaultSharedPreferences(activity).getInt("uid", 0);
			return JsonOperateUtil.parseNearbyUsers(LoginThread.post(new JSONObject().put("action", "nearby")
					.put("uid", uid).put("lat", params[0]).put("lon", params[1])));
		} catch (JSONException e) {
			Logger.logError("NearbyTask", e.toString());
			// Building the request failed, so the screen gets an empty list instead of no result
			// at all.
			return new ArrayList();
		}
	}

	@Override
	protected void onPostExecute(List result) {
		activity.showFriends(result);
	}
}
