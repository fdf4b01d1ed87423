/*
 * Reads the frame from the calling reader thread's buffer into a tag-to-text map. A "message"
 * frame is written through ChatHistoryStore and its conversation through DialogDao, then the
 * MessageSender flags that screens and notifiers poll are raised.
 */
package com.talrevan.data;

import android.content.Context;
import android.util.Xml;

import com.talrevan.activity.BaiduMapApp;
import com.talrevan.model.ChatClient;
import com.talrevan.model.Group;
import com.talrevan.model.Notice;
import com.talrevan.util.Logger;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the frame the calling ChatClient reader thread has just collected: a chat message is
 * stored unread, its conversation created or updated, and the new-message flags raised.
 */
public class MessageDispatcher {
	public void dispatch(Context context) {
		// Only a ChatClient thread owns a frame buffer, so a call from any other thread does
		// nothing.
		if (!(Thread.currentThread() instanceof ChatClient))
			return;
		String xml = ((ChatClient) Thread.currentThread()).getXmlBuffer();
		// A read error leaves a partial frame behind.
		if (!xml.endsWith("</wepinchat>"))
			return;
		Map<String, String> frame = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml.trim()));
			String tag = null;
			// Text is stored under the latest start tag, and any other event clears that tag, so
			// text after an end tag is dropped; a repeated tag keeps its last value.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG)
					tag = parser.getName();
				else if (event == XmlPullParser.TEXT && tag != null)
					frame.put(tag, parser.getText());
				else
					tag = null;
			}
			if (!"message".equals(frame.get("type"))) {
				Logger.logDebug("MessageDispatcher", "type " + frame.get("type") + ", result " + frame.get("result"));
				return;
			}
			if (context == null)
				context = BaiduMapApp.getInstance();
			// A missing or non-numeric "to" or "from" throws here, is caught below, and nothing is
			// stored.
			int userId = Integer.parseInt(frame.get("to"));
			int friendId = Integer.parseInt(frame.get("from"));
			String content = frame.get("content"), time = frame.get("time"), nickname = frame.get("nickname");
			new ChatHistoryStore(context).addNotice(new Notice(userId, nickname, friendId, content, time, false, 0));
			new DialogDao(context).insertDialog(new Group(content, time, nickname, frame.get("face"), false, userId, friendId));
			// The flags are raised only after both writes succeed.
			MessageSender.dialogSaved = true;
			MessageSender.messageReceived = true;
		} catch (Exception e) {
			Logger.logError("MessageDispatcher", e.toString());
		}
	}
}
