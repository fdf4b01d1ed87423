/*
 * Covers the main tab screen: radio buttons switching tab tags, launch actions choosing the
 * starting tab, the unread mark on the message icon, the update offer from the update server, and
 * toasts plus chat reconnects on connectivity broadcasts. receive connects uid 1 and pushes one
 * frame from a separate socket. icon reads which resource the message radio's top drawable came
 * from.
 */
package com.talrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.talrevan.R;
import com.talrevan.data.MessageSender;
import com.talrevan.model.Album;
import com.talrevan.model.ChatClient;
import com.talrevan.server.Servers;
import com.talrevan.server.UpdateServer;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	BaiduMapApp app = (BaiduMapApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.startServers();
		MessageSender.dialogSaved = MessageSender.messageReceived = false;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("uid", 1).commit();
	}

	/** 张三 (uid 1) is online and 李四 sends him a chat message. */
	static void receive(Context app) throws IOException {
		ChatClient.connect(app, 1);
		// The sending socket skips the login frame and is closed straight after writing the frame
		// for uid 1.
		try (Socket lisi = new Socket("127.0.0.1", Integer.getInteger("talrevan.chat.port"))) {
			lisi.getOutputStream().write(("<wepinchat><type>message</type><from>2</from><to>1</to><nickname>李四</nickname>"
					+ "<time>2030-01-01 08:00:00</time><content>在吗</content></wepinchat>").getBytes("UTF-8"));
		}
	}

	MainTabActivity main(String action) {
		return Robolectric.buildActivity(MainTabActivity.class, new Intent(app, MainTabActivity.class).setAction(action)).setup().get();
	}

	int icon(MainTabActivity m) {
		// Index 1 of getCompoundDrawables is the top drawable.
		return shadowOf(m.messageRadio.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void radiosSwitchTabsAndMessageIconShowsUnread() throws Exception {
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity m = c.get();
		// With no action the screen starts on menu_call; the two arrays pair each radio, in order,
		// with the tag it must select.
		assertEquals("menu_call", MainTabActivity.tabHost.getCurrentTabTag());
		int[] radios = { R.id.radio_square, R.id.radio_pickride, R.id.radio_message, R.id.radio_setting, R.id.radio_call };
		String[] tags = { "square_tab", "pickride_tab", "message_tab", "setting_tab", "menu_call" };
		for (int i = 0; i < radios.length; i++) {
			m.findViewById(radios[i]).performClick();
			assertEquals(tags[i], MainTabActivity.tabHost.getCurrentTabTag());
		}
		// The launch action picks the first tab: DisplayFriendOnMapActivity gives square_tab and
		// SettingTabActivity gives setting_tab.
		assertEquals("square_tab", main("DisplayFriendOnMapActivity").getTabHost().getCurrentTabTag());
		assertEquals("setting_tab", main("SettingTabActivity").getTabHost().getCurrentTabTag());

		receive(app);
		// Polls at most 1000 times 5 ms, about five seconds, for the message, without idling the
		// looper.
		for (int i = 0; i < 1000 && !MessageSender.messageReceived; i++)
			Thread.sleep(5); // the looper stands still, so only the resume can change the icon
		c.pause().resume();
		assertEquals(R.drawable.icon_4_n_new, icon(m));
		m.findViewById(R.id.radio_message).performClick();
		// Selecting the message tab clears the mark only after a delay, so 1600 ms of looper time
		// is run.
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.icon_4_n, icon(m));
		m.findViewById(R.id.radio_call).performClick();
		// While another tab is showing, a new message sets the mark without any pause and resume.
		receive(app);
		TestSupport.waitFor(() -> icon(m) == R.drawable.icon_4_n_new);
	}

	@Test
	public void newerVersionOffersUpdateOnlyWhenNewer() {
		// Version 1 gets no dialog once versionInfo has loaded. Version 3 gets an offer naming 微拼
		// 3.0, and its positive button starts VersionUpdateActivity with an Album whose id is the
		// version code, 3.
		UpdateServer.setVersion(1, "微拼 1.0");
		MainTabActivity same = main(null);
		TestSupport.waitFor(() -> same.versionInfo != null);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		UpdateServer.setVersion(3, "微拼 3.0", "更快");
		MainTabActivity m = main(null);
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("微拼 3.0"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(VersionUpdateActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(3, ((Album) i.getSerializableExtra("versionInfo")).getAlbumId());
	}

	@Test
	public void networkChangesToastAndReconnectChatOncePerPeriod() {
		// Cleared state lets the first broadcast start a fresh chat login for uid 1.
		LaunchActivity.heartbeatSent = false;
		ChatClient.setInstance(null);
		main(null);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = cm.getActiveNetworkInfo();
		Object before = Servers.chatSession("1");
		change();
		assertEquals(app.getString(R.string.str_netconnected_success), ShadowToast.getTextOfLatestToast());
		assertTrue(app.isNetworkConnected());
		TestSupport.waitFor(() -> Servers.chatSession("1") != before);
		Object session = Servers.chatSession("1");
		// A second broadcast while still connected keeps the same session. Only after the network
		// is lost and returns does a new session appear, so a reconnect happens once per connected
		// period.
		change();
		assertSame(session, Servers.chatSession("1"));

		shadowOf(cm).setActiveNetworkInfo(null);
		change();
		assertEquals(app.getString(R.string.str_netconnected_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(app.isNetworkConnected());
		shadowOf(cm).setActiveNetworkInfo(on);
		change();
		TestSupport.waitFor(() -> Servers.chatSession("1") != session);
	}

	void change() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}
}
