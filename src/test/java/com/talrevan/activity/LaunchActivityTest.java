/*
 * Covers the three routes out of the launch screen: guide pages on first start, auto-login into
 * the main tabs from stored credentials, and a no-network dialog that leads either to the wireless
 * settings or on to login. The guide flag is kept in the wepin preferences and the credentials in
 * the default preferences. The static heartbeat flag is reset before each test.
 */
package com.talrevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.talrevan.R;
import com.talrevan.util.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.startServers();
		LaunchActivity.heartbeatSent = false;
	}

	/** The screen or settings action the app went to next. */
	static String next(Activity a) {
		// Start requests can come from a background thread, so the method polls before consuming
		// the intent. An explicit intent yields its class name, and an action-only one, such as
		// the settings request, yields its action.
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
	}

	private void guideSeen() {
		app.getSharedPreferences("wepin", Context.MODE_PRIVATE).edit().putBoolean("isShowGuide", false).commit();
	}

	@Test
	public void firstStartShowsTheGuideOnce() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.tv_guide) != null);
		// The pager is the first child of the content view. It has three pages, and the start
		// button is clicked after moving to the last one, index 2.
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.btn_guide_start).performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
		// Finishing the guide stores isShowGuide as false, so the second launch goes straight to
		// login and never inflates the guide.
		assertFalse(app.getSharedPreferences("wepin", Context.MODE_PRIVATE).getBoolean("isShowGuide", true));

		LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(later));
		assertNull(later.findViewById(R.id.tv_guide));
	}

	@Test
	public void autoLoginOpensTheMainTabs() {
		guideSeen();
		// The password is stored encrypted with CryptoUtils, the same form the login screen
		// writes, so auto-login can use it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAutoLogin", true)
				.putString("username", "zhangsan").putString("password", CryptoUtils.encrypt("123456".getBytes())).commit();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals(MainTabActivity.class.getName(), next(activity));
		assertTrue(((BaiduMapApp) app).isLoggedIn());
	}

	@Test
	public void noNetworkOffersTheSettingsOrCarriesOn() {
		guideSeen();
		// With no active network, the launch screen raises its prompt dialog instead of moving on.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("友情提示", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(c.get()));
		// Pausing and resuming after the settings trip shows the dialog again; its negative button
		// then carries on to login regardless.
		c.pause().resume();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(LoginActivity.class.getName(), next(c.get()));
	}
}
