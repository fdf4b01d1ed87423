package com.talrevan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talrevan.activity.BaiduMapApp;
import com.talrevan.model.ChatClient;
import com.talrevan.util.DateUtil;
import com.talrevan.util.Logger;

/**
 * Sends one chat frame over the current ChatClient on its own thread: the login frame for the
 * user id, or (through sendMessage) a chat message.
 */
public class ImLoginTask extends Thread {
	private String frame;
	private String text;

	public ImLoginTask(Context context) {
	}

	public void setUserId(String userId) {
		frame = "<wepinchat><type>login</type><uid>" + userId + "</uid></wepinchat>";
	}

	/**
	 * Sends text from one user to another; when the chat is not connected the failure is raised
	 * through MessageSender.sendFailed/lastMessage.
	 */
	public static void sendMessage(int fromUserId, int toFriendId, String text) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaiduMapApp.getInstance());
		ImLoginTask task = new ImLoginTask(null);
		task.text = text;
		// User text fields are escaped so they cannot break the frame; the ids are ints.
		task.frame = "<wepinchat><type>message</type><from>" + fromUserId + "</from><to>" + toFriendId
				+ "</to><nickname>" + escape(prefs.getString("nickname", "")) + "</nickname><face>" + escape(prefs.getString("face", ""))
				+ "</face><time>" + DateUtil.getCurrentTime() + "</time><content>" + escape(text) + "</content></wepinchat>";
		// Each message is sent on its own thread.
		task.start();
	}

	private static String escape(String s) {
		// Null becomes empty. Ampersands go first so later entities are not escaped twice: "a<b&c"
		// becomes "a&lt;b&amp;c".
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public void run() {
		ChatClient client = ChatClient.getConnection();
		if (client != null) {
			client.send(frame);
		} else if (text != null) {
			// Only messages reach this branch (text is set only by sendMessage), so a login with
			// no connection is dropped quietly.
			Logger.logError("ImLoginTask", "chat not connected");
			MessageSender.lastMessage = text;
			MessageSender.sendFailed = true;
		}
	}
}
