/*
 * Drives the login screen against the local servers. Valid credentials lead to the main tabs,
 * store the uid, the auto-login flag and the encrypted password, and open a new chat session;
 * failures stay on the screen with a toast. Other tests cover the remember and auto-login toggles,
 * the clear buttons and links, the token broadcast that goes through OtherLoginActivity, and the
 * network receiver that logs chat in again. setUp clears the shared ChatClient so each test's
 * connection checks see only what that test created.
 */
package com.talrevan.activity;

import static com.talrevan.activity.LaunchActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.talrevan.R;
import com.talrevan.broadcastReceiver.NetBroadcastReceiver;
import com.talrevan.model.ChatClient;
import com.talrevan.server.Servers;
import com.talrevan.util.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private LoginActivity activity;
	private ConnectivityManager cm;

	@Before
	public void setUp() {
		TestSupport.startServers();
		LaunchActivity.heartbeatSent = false;
		ChatClient.setInstance(null);
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void login(String username, String password) {
		activity.usernameEdit.setText(username);
		activity.passwordEdit.setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
	}

	/**
	 * Waits first because the toast can follow a background result, then compares it with the
	 * resource text.
	 */
	static void toast(Context c, int text) {
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(c.getString(text), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The drawable resource the background was created from is how the checked state of the
	 * toggles is observed.
	 */
	private static int look(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void loginOpensTheMainTabsAndConnectsChat() {
		// The old session object is kept so the wait below can tell a fresh chat login for uid 2
		// from one left over.
		Object session = Servers.chatSession("2");
		// Clicking the label switches auto-login on, which the preferences then show as true.
		activity.findViewById(R.id.anto_login_text).performClick();
		login("lisi", "123456");
		assertEquals(MainTabActivity.class.getName(), next(activity));
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(2, p.getInt("uid", 0));
		assertTrue(p.getBoolean("isAutoLogin", false));
		assertEquals("123456", new String(CryptoUtils.decrypt(p.getString("password", ""))));
		TestSupport.waitFor(() -> Servers.chatSession("2") != session && Servers.chatSession("2") != null);
		assertNotNull(ChatClient.getConnection());
	}

	@Test
	public void noNetworkOrWrongPasswordStaysOnTheLoginScreen() {
		// The active network is saved so it can be restored for the wrong-password attempt.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		login("zhangsan", "123456");
		toast(activity, R.string.str_network_unconnected);
		shadowOf(cm).setActiveNetworkInfo(network);
		// Without the reset, the first toast would already satisfy the second wait.
		ShadowToast.reset();
		login("zhangsan", "654321");
		toast(activity, R.string.str_login_fail);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void togglesClearButtonsAndLinks() {
		View remember = activity.findViewById(R.id.remember_confirm_choice);
		View auto = activity.findViewById(R.id.auto_login_confirm_choice);
		auto.performClick();
		assertEquals(R.drawable.button_checked, look(auto));
		// Unticking remember-password also unticks auto-login, and the field follows the icons.
		activity.findViewById(R.id.tvRememberpwd).performClick();
		assertEquals(R.drawable.button_unchecked, look(remember));
		assertEquals(R.drawable.button_unchecked, look(auto));
		assertFalse(activity.autoLogin);
		// Each clear button becomes visible once its field has text, empties the field when
		// clicked and hides again.
		for (EditText edit : new EditText[] { activity.usernameEdit, activity.passwordEdit }) {
			View clear = edit == activity.usernameEdit ? activity.clearUsernameButton : activity.clearPasswordButton;
			edit.setText("x");
			assertEquals(View.VISIBLE, clear.getVisibility());
			clear.performClick();
			assertEquals("", edit.getText().toString());
			assertEquals(View.INVISIBLE, clear.getVisibility());
		}
		activity.findViewById(R.id.forgetPasswordTextView).performClick();
		assertTrue(activity.dialog.isShowing());
		activity.findViewById(R.id.btnRegist).performClick();
		assertEquals(RegistActivity.class.getName(), next(activity));
		activity.findViewById(R.id.btnBrowse).performClick();
		assertEquals(MainTabActivity.class.getName(), next(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void qqSignInGoesThroughOtherLogin() {
		// A progress dialog shows while the broadcast token is handled, and OtherLoginActivity is
		// then started from a background result.
		activity.sendBroadcast(new Intent("com.tencent.auth.BROWSER").putExtra("access_token", "qq-token"));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		OtherLoginActivity other = Robolectric.buildActivity(OtherLoginActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		EditText name = other.findViewById(R.id.et_other_username);
		name.setText("zhangsan");
		other.findViewById(R.id.btn_other_login).performClick();
		// A name already taken is refused with a toast; a new name registers, signs in and is
		// stored as the username.
		toast(other, R.string.regist_username_exists);
		name.setText("qqfriend");
		other.findViewById(R.id.btn_other_login).performClick();
		assertEquals(MainTabActivity.class.getName(), next(other));
		assertTrue(other.app.isLoggedIn());
		assertEquals("qqfriend", PreferenceManager.getDefaultSharedPreferences(other).getString("username", ""));
		// the same QQ account again: the prefilled QQ name signs in as the bound member
		activity.sendBroadcast(new Intent("com.tencent.auth.BROWSER").putExtra("access_token", "qq-token"));
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		other = Robolectric.buildActivity(OtherLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// No name is typed this time; the prefilled field is enough to sign in as qqfriend again.
		other.findViewById(R.id.btn_other_login).performClick();
		assertEquals(MainTabActivity.class.getName(), next(other));
		assertEquals("qqfriend", PreferenceManager.getDefaultSharedPreferences(other).getString("username", ""));
	}

	@Test
	public void chatLogsInAgainWhenTheNetworkReturns() {
		// uid 3 is stored so that the receiver has an account to log chat in again for.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("uid", 3).commit();
		Object session = Servers.chatSession("3");
		NetworkInfo network = cm.getActiveNetworkInfo();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// With heartbeatSent true, a loss and then a return of the network through the receiver
		// must produce a new server session for uid 3.
		LaunchActivity.heartbeatSent = true;
		shadowOf(cm).setActiveNetworkInfo(null);
		new NetBroadcastReceiver().onReceive(activity, change);
		shadowOf(cm).setActiveNetworkInfo(network);
		new NetBroadcastReceiver().onReceive(activity, change);
		TestSupport.waitFor(() -> Servers.chatSession("3") != session && Servers.chatSession("3") != null);
		assertNotNull(ChatClient.getConnection());
	}
}
