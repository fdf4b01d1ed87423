/*
 * Handles the chat screen's buttons by reading and writing the shared state of the DialogActivity
 * it holds. Send posts the editor text through ImLoginTask, shows a cleaned copy in the chat list,
 * stores the full text as a history notice, clears the editor, and then updates the existing
 * session row or creates one and keeps its id. The member-detail button opens the friend's
 * profile, and the return button stops message polling before leaving.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.data.ImLoginTask;
import com.talrevan.model.ChatMessage;
import com.talrevan.model.Group;
import com.talrevan.model.Notice;
import com.talrevan.util.DateUtil;

class ChatClickListener implements View.OnClickListener {
	final DialogActivity activity;

	ChatClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * Adds an outgoing bubble stamped with the current time, then notifies the adapter so the list
	 * redraws.
	 */
	private void appendMessage(String text) {
		ChatMessage message = new ChatMessage(DateUtil.getCurrentTime(), 1, text);
		activity.items.add(message);
		activity.chatAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		String msg;
		switch (view.getId()) {
		// 发送消息
		case R.id.send_button:
			if (!activity.app.isNetworkConnected()) {
				Toast.makeText(activity.getApplicationContext(), R.string.str_imNetconnected_fail, Toast.LENGTH_SHORT).show();
			} else {
				msg = activity.editor.getText().toString();
				// An empty editor sends nothing and leaves history and sessions untouched.
				if(msg == null || "".equals(msg)) return;
				ImLoginTask.sendMessage(activity.userId, activity.friendId, msg);
				if (msg != null) {
					// Only the displayed copy is trimmed and stripped of CR, tab, LF and form
					// feed, so " a\nb " shows as "ab" while the sent and stored text keeps the
					// original; text of only whitespace is sent and stored but not shown.
					String trimmed = msg.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
					if (!"".equals(trimmed)) appendMessage(trimmed);
				}
				// 记录消息记录
				String curTime = DateUtil.getCurrentTime();
				Notice notice = new Notice(activity.userId, activity.chatName, activity.friendId, msg, curTime, true, 1);
				activity.historyStore.addNotice(notice);
				activity.editor.setText("");
				// 修改会话表
				if (activity.sessionId != 0) {
					activity.sessionStore.updateSession(activity.sessionId, msg, true);
				} else {
					Group group = new Group(msg, curTime, activity.chatName, activity.chatFace, true, activity.userId, activity.friendId);
					long id = activity.sessionStore.addSession(group);
					// Session id 0 means no session row yet; the new row id is cast to int and
					// kept, so later sends update that same row.
					activity.sessionId = (int) id;
				}
			}
			break;
		// 会员详情
		case R.id.btn_memberdetail:
			Intent intent = new Intent(activity, FriendDetailActivity.class);
			intent.putExtra("id", activity.friendId);
			activity.startActivity(intent);
			break;
		case R.id.btn_returnBtn:
			// Polling is cancelled before finishing so the posted task stops running against a
			// closed screen.
			activity.handler.removeCallbacks(activity.pollTask);
			// If the chat was opened with an action ending in SettingTabActivity, the main tab
			// screen is started first with that action so the user lands back there.
			if (activity.getIntent().getAction() != null && activity.getIntent().getAction().endsWith("SettingTabActivity")) {
				Intent mainIntent = new Intent(activity, MainTabActivity.class);
				mainIntent.setAction("SettingTabActivity");
				activity.startActivity(mainIntent);
			}
			activity.finish();
			break;
		}
	}
}
