/*
 * Robolectric tests of registration: regist fills username, password, nickname and gender and
 * submits, and each test checks either the login stored after success or the refusal of a taken
 * name.
 */
package com.talrevan.activity;

import static com.talrevan.activity.LaunchActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.talrevan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
	private RegistActivity activity;

	@Before
	public void setUp() {
		TestSupport.startServers();
		// heartbeatSent is static and survives from one test to the next, so each test clears it
		// first.
		LaunchActivity.heartbeatSent = false;
		activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
	}

	private void regist(String username) {
		((EditText) activity.findViewById(R.id.et_regist_username)).setText(username);
		((EditText) activity.findViewById(R.id.et_regist_password)).setText("654321");
		((EditText) activity.findViewById(R.id.et_regist_nickname)).setText("赵六");
		// The girl option is stored as gender 2, as checked below.
		activity.findViewById(R.id.rdoGenderGirl).performClick();
		activity.findViewById(R.id.btn_regist_submit).performClick();
	}

	@Test
	public void registerSignsTheNewMemberIn() {
		regist("zhaoliu");
		assertEquals(MainTabActivity.class.getName(), next(activity));
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		// The server hands the new member uid 4, which the screen keeps in the preferences.
		assertEquals(4, p.getInt("uid", 0));
		assertEquals("赵六", p.getString("nickname", ""));
		assertEquals(2, p.getInt("gender", 0));
		assertEquals(true, activity.app.isLoggedIn());
	}

	@Test
	public void takenUsernameIsRefused() {
		// This username already exists on the server, so registration is refused and the screen
		// stays open.
		regist("zhangsan");
		LoginActivityTest.toast(activity, R.string.regist_username_exists);
		assertFalse(activity.isFinishing());
	}
}
