/*
 * Exercises the chat screen end to end against local servers started by TestSupport. The app user
 * (uid 1) talks through ChatClient, while raw sockets log in as other uids and exchange XML frames
 * wrapped in wepinchat tags. setUp clears the static MessageSender flags, stores uid 1 in the
 * default preferences and connects before every test, so each test starts with a live connection
 * for uid 1 and a logged-in socket for uid 2. The helpers open DialogActivity toward uid 2, type
 * and send through its editor, and read rows back from its items list as type plus content.
 */
package com.talrevan.activity;

import static com.talrevan.activity.SquareTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.talrevan.R;
import com.talrevan.data.*;
import com.talrevan.model.*;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** 张三 (uid 1) uses the app; 李四 (2) and 王五 (3) are plain chat clients. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	BaiduMapApp app = (BaiduMapApp) RuntimeEnvironment.getApplication();
	Socket lisi;

	@Before
	public void setUp() throws IOException {
		TestSupport.startServers();
		// These static flags are set by background work, so they are cleared before each test; a
		// value left over from an earlier test would otherwise satisfy the waits at once.
		MessageSender.dialogSaved = MessageSender.messageReceived = MessageSender.sendFailed = false;
		// The uid must be stored before any screen opens, because the chat screen reads it; the
		// last history check changes it to 2 and gets a different result.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("uid", 1).putString("nickname", "张三").commit();
		ChatClient.connect(app, 1);
		lisi = login(2);
	}

	/**
	 * Connects to the port named by the system property talrevan.chat.port, sends a login frame
	 * and requires a reply containing ok. The 10 second read timeout makes a silent server fail
	 * the test with a SocketTimeoutException instead of hanging it.
	 */
	static Socket login(int uid) throws IOException {
		Socket s = new Socket("127.0.0.1", Integer.getInteger("talrevan.chat.port"));
		s.setSoTimeout(10000);
		s.getOutputStream().write(("<wepinchat><type>login</type><uid>" + uid + "</uid></wepinchat>").getBytes("UTF-8"));
		assertTrue(read(s).contains("ok"));
		return s;
	}

	/**
	 * Reads one byte at a time and decodes the whole buffer after each byte, stopping as soon as
	 * the text ends with the closing tag. It therefore consumes exactly one frame and leaves any
	 * following frame on the stream.
	 */
	static String read(Socket s) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		InputStream in = s.getInputStream();
		while (!b.toString("UTF-8").endsWith("</wepinchat>"))
			b.write(in.read());
		return b.toString("UTF-8");
	}

	/**
	 * The frame is always addressed to uid 1, and the face path is built from the sender id. For
	 * example, from 3 gives face/3.jpg, which the message tab later passes on as chatFace.
	 */
	static void say(Socket s, int from, String name, String time, String text) throws IOException {
		s.getOutputStream().write(("<wepinchat><type>message</type><from>" + from + "</from><to>1</to><nickname>" + name
				+ "</nickname><face>face/" + from + ".jpg</face><time>" + time + "</time><content>" + text + "</content></wepinchat>").getBytes("UTF-8"));
	}

	/**
	 * A null action opens the chat plainly; a given action is carried through, and the back key
	 * later starts an activity with that same action.
	 */
	DialogActivity open(String action) {
		Intent i = new Intent(app, DialogActivity.class).setAction(action).putExtra("chatFriendId", 2).putExtra("chatName", "李四");
		return Robolectric.buildActivity(DialogActivity.class, i).setup().get();
	}

	static void send(DialogActivity chat, String text) {
		chat.editor.setText(text);
		chat.findViewById(R.id.send_button).performClick();
	}

	/**
	 * In these assertions type 1 marks an outgoing row and type 0 an incoming one. So a sent 你好
	 * reads 1你好 and a received 在吗 reads 0在吗.
	 */
	static String row(DialogActivity chat, int i) {
		ChatMessage m = (ChatMessage) chat.items.get(i);
		return m.getType() + m.getContent();
	}

	@Test
	public void brokenDroppedOrMissingConnectionsEnd() throws Exception {
		// a send on a broken connection goes out on a new one
		ChatClient c = ChatClient.getConnection();
		// Closing the client first means the next send cannot use its socket. The peer still
		// receiving the text and getConnection returning a different object show that the send
		// reconnected and replaced the shared connection.
		c.close();
		c.send("<wepinchat><type>message</type><from>1</from><to>2</to><content>还在吗</content></wepinchat>");
		assertTrue(read(lisi).contains("还在吗"));
		assertNotSame(c, ChatClient.getConnection());
		// the server ends the stream: the reader stops
		try (ServerSocket dropping = new ServerSocket(0)) {
			c = new ChatClient(new Socket("127.0.0.1", dropping.getLocalPort()));
			dropping.accept().close();
			c.join(10000);
			assertFalse(c.isAlive());
		}
		// no server at all: the reader stops too
		String port = System.getProperty("talrevan.chat.port");
		// Binding and releasing a free port leaves a port with nothing listening. With the
		// instance cleared, getInstance connects there and its thread has to exit; the finally
		// block puts the real port back for later tests.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("talrevan.chat.port", "" + closed.getLocalPort());
		}
		ChatClient.setInstance(null);
		try {
			c = ChatClient.getInstance();
			c.join(10000);
			assertFalse(c.isAlive());
		} finally {
			System.setProperty("talrevan.chat.port", port);
		}
	}

	@Test
	public void chatSendsStoresReceivesAndShowsHistory() throws IOException {
		DialogActivity chat = open(null);
		send(chat, "你好");
		// The frame is read on uid 2's socket, so it went through the server, and it carries the
		// nickname stored in setUp.
		String frame = read(lisi);
		assertTrue(frame, frame.contains("<from>1</from><to>2</to><nickname>张三</nickname>"));
		assertTrue(frame, frame.endsWith("<content>你好</content></wepinchat>"));
		assertEquals("1你好", row(chat, 0));
		// A send also records a dialog for uid 1 whose name is the last text, whose extra is the
		// peer's name and whose state is the peer's uid; here that gives 你好, 李四 and 2.
		Group g = (Group) new DialogDao(app).findDialogs(1).get(0);
		assertEquals("你好 李四 2", g.getName() + " " + g.getExtra() + " " + g.getState());

		say(lisi, 2, "李四", "2030-01-01 08:00:00", "在吗");
		// Incoming frames are handled on a background thread, so the test polls until the row is
		// shown and the flag is set.
		TestSupport.waitFor(() -> chat.items.size() == 2 && MessageSender.messageReceived);
		assertTrue(MessageSender.dialogSaved);
		assertEquals("0在吗", row(chat, 1));
		assertTrue(chat.historyStore.queryMessages(1, 2, false, 0, 9).isEmpty());

		chat.findViewById(R.id.btn_memberdetail).performClick();
		assertEquals(2, next(chat, FriendDetailActivity.class).getIntExtra("id", 0));
		for (int i = 0; i < 10; i++)
			send(chat, "m" + i);
		chat.findViewById(R.id.btn_returnBtn).performClick();
		assertTrue(chat.isFinishing());

		// The reopened screen holds exactly the ten lines sent before return, m0 through m9 in
		// order, and the stored dialog name follows the last of them.
		DialogActivity again = open("SettingTabActivity");
		assertEquals(10, again.items.size());
		assertEquals("1m0", row(again, 0));
		assertEquals("1m9", row(again, 9));
		assertEquals("m9", ((Group) new DialogDao(app).findDialogs(1).get(0)).getName());
		// Back on a screen opened with an action finishes it and starts an activity carrying that
		// action string.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(again.isFinishing());
		assertEquals("SettingTabActivity", shadowOf(again).getNextStartedActivity().getAction());
		// 李四 signs in on the same phone: none of 张三's history shows in her chat with him
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("uid", 2).commit();
		Intent i = new Intent(app, DialogActivity.class).putExtra("chatFriendId", 1).putExtra("chatName", "张三");
		assertTrue(Robolectric.buildActivity(DialogActivity.class, i).setup().get().items.isEmpty());
	}

	@Test
	public void emptyOfflineAndUnconnectedSends() {
		// An empty text sends nothing. With the network marked unavailable, a non-empty text only
		// raises the toast, and neither the list nor the store gains a row.
		DialogActivity chat = open(null);
		send(chat, "");
		app.setNetworkAvailable(false);
		send(chat, "你好");
		assertEquals(app.getString(R.string.str_imNetconnected_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.items.size());
		assertTrue(chat.historyStore.queryMessages(1, 2, true, 0, 9).isEmpty());

		app.setNetworkAvailable(true);
		ChatClient c = ChatClient.getConnection();
		// Clearing the shared instance makes the send fail, which MessageSender reports
		// asynchronously along with the failed text. The saved client is restored afterwards.
		ChatClient.setInstance(null);
		send(chat, "你好");
		TestSupport.waitFor(() -> MessageSender.sendFailed);
		assertEquals("你好", MessageSender.lastMessage);
		ChatClient.setInstance(c);
	}

	@Test
	public void messageTabListsConversationsNewestFirst() throws IOException {
		// Two senders, uid 2 at 08:00 and uid 3 at 09:00, each create a dialog for uid 1; the test
		// waits until both exist before building any screen.
		say(lisi, 2, "李四", "2030-01-01 08:00:00", "早");
		say(login(3), 3, "王五", "2030-01-01 09:00:00", "好");
		TestSupport.waitFor(() -> new DialogDao(app).findDialogs(1).size() == 2);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio_message)).setChecked(true);
		assertEquals("message_tab", main.getTabHost().getCurrentTabTag());
		// The flag is still false although two messages arrived, and selecting the message tab
		// leaves it unchanged.
		assertFalse(MessageSender.messageReceived);

		FriendMessageTabActivity tab = Robolectric.buildActivity(FriendMessageTabActivity.class).setup().get();
		ListView list = tab.findViewById(R.id.lv_messages);
		assertEquals(2, list.getCount());
		// Rows are ordered newest first, so the 09:00 conversation is row 0.
		assertEquals("王五 好 2030-01-01 09:00:00", conversation(list, 0));
		assertEquals("李四 早 2030-01-01 08:00:00", conversation(list, 1));
		// Tapping row 0 opens the chat with uid 3 and passes along the name and the face path
		// taken from its frame.
		list.performItemClick(null, 0, 0);
		Intent i = next(tab, DialogActivity.class);
		assertEquals("3 王五 face/3.jpg", i.getIntExtra("chatFriendId", 0) + " " + i.getStringExtra("chatName") + " " + i.getStringExtra("chatFace"));
	}

	static String conversation(ListView list, int pos) {
		// Builds a fresh row view from the adapter and joins its name, content and time texts with
		// spaces.
		View v = list.getAdapter().getView(pos, null, list);
		return text(v, R.id.tv_message_name) + " " + text(v, R.id.tv_message_content) + " " + text(v, R.id.tv_message_time);
	}
}
