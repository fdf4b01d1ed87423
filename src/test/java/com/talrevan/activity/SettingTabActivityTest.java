/*
 * One Robolectric test that logs in through the login screen, waits for the chat server to hold a
 * new session, then drives the settings tab: three entries open their screens, logout signs the
 * member out on the device and on the chat server, and exit closes the screens still open. The
 * chat connection made by the login and the static tab host carry state from step to step, so the
 * steps must run in this order.
 */
package com.talrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.talrevan.R;
import com.talrevan.model.ChatClient;
import com.talrevan.server.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTabActivityTest {
	@Test
	public void settingsOfferAlbumSettingsUpdateLogoutAndExit() {
		TestSupport.startServers();
		LaunchActivity.heartbeatSent = false;
		// Taken before login so the wait below sees a new session, not one left from an earlier
		// test.
		Object before = Servers.chatSession("1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameEdit.setText("zhangsan");
		login.passwordEdit.setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		TestSupport.waitFor(() -> Servers.chatSession("1") != null && Servers.chatSession("1") != before);
		ChatClient chat = ChatClient.getConnection();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio_setting)).setChecked(true);
		assertEquals("setting_tab", MainTabActivity.tabHost.getCurrentTabTag());

		SettingTabActivity s = Robolectric.buildActivity(SettingTabActivity.class).setup().get();
		// ids and screens are paired by index: each entry must start the screen in the same slot.
		int[] ids = { R.id.tv_setting_photos, R.id.tv_setting_member, R.id.tv_setting_update };
		Class<?>[] screens = { ManagePhotosActivity.class, MemberSettingsActivity.class, VersionUpdateActivity.class };
		for (int i = 0; i < ids.length; i++) {
			s.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
		s.findViewById(R.id.tv_setting_logout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		// Logout finishes both the settings screen and the main tabs, clears the logged-in flag
		// and the uid, and turns auto-login off; the default of true makes a missing key fail the
		// check.
		assertTrue(s.isFinishing() && main.isFinishing());
		assertFalse(((BaiduMapApp) s.getApplication()).isLoggedIn());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s);
		assertFalse(prefs.contains("uid") || prefs.getBoolean("isAutoLogin", true));
		// The chat server drops the session and the client thread ends, after which no connection
		// is held.
		TestSupport.waitFor(() -> Servers.chatSession("1") == null && !chat.isAlive());
		assertNull(ChatClient.getConnection());

		s = Robolectric.buildActivity(SettingTabActivity.class).setup().get();
		ManagePhotosActivity album = Robolectric.buildActivity(ManagePhotosActivity.class).setup().get();
		s.findViewById(R.id.tv_setting_exit).performClick();
		// Exit finishes other open screens too, here the photo album.
		assertTrue(s.isFinishing() && album.isFinishing());
	}
}
