/*
 * Background loader for FriendDetailActivity. It posts a memberDetail request with the member id,
 * parses the reply into a Member, downloads the head bitmap when there is a face url, and then
 * hands both to showMember on the main thread.
 */
package com.talrevan.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talrevan.model.Member;
import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.ImageUtil;
import com.talrevan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取会员资料和头像（参数：会员ID）
 */
class FriendDetailTask extends AsyncTask<Integer, Void, Member> {
	final FriendDetailActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs the second after the
	 * first, so a plain field is enough to pass the bitmap.
	 */
	private Bitmap head;

	FriendDetailTask(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Member doInBackground(Integer... params) {
		String reply = null;
		try {
			reply = LoginThread.post(new JSONObject().put("action", "memberDetail").put("id", params[0]));
		} catch (JSONException e) {
			Logger.logError("FriendDetailTask", e.toString());
		}
		Member member = JsonOperateUtil.parseUserDetail(reply);
		String url = FriendDetailActivity.faceUrl(member);
		if (url != null) {
			head = ImageUtil.downloadBitmap(url);
		}
		return member;
	}

	@Override
	protected void onPostExecute(Member member) {
		activity.showMember(member, head);
	}
}
