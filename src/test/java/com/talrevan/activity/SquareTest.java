/*
 * Robolectric tests of the square tab and the screens it opens: the nearby-member list, the friend
 * map with its marker popup, and the top-right menu. setUp starts the servers, gives the location
 * provider a new client, enables location, stores uid 1 and sets the GPS provider's last known
 * location, which the screens read when they locate. square builds the tab and waits until its
 * list has an adapter; next asserts the target class of the next started intent and returns it.
 */
package com.talrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.location.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.R;
import com.talrevan.location.LocationClientProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 张三 (uid 1) at 22.5431,113.9344 opens the 广场 tab; 李四 is about 1.2 km away, 王五 in Beijing out of reach. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
	BaiduMapApp app = (BaiduMapApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.startServers();
		// client and locationEnabled are static, so both are set anew for each test.
		LocationClientProvider.client = new LocationClient(app);
		SquareTabActivity.locationEnabled = true;
		uid(1);
		locate(22.5431, 113.9344);
	}

	void uid(int uid) {
		prefs().edit().putInt("uid", uid).commit();
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	void locate(double lat, double lon) {
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(lon);
		// The shadow location manager returns this location for the gps provider until it is set
		// again, so later calls move the member.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", l);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ActivityController<SquareTabActivity> square() {
		ActivityController<SquareTabActivity> c = Robolectric.buildActivity(SquareTabActivity.class).setup();
		ListView list = c.get().findViewById(R.id.lv_square);
		// The adapter is set once the nearby members have loaded, so its presence marks the end of
		// the load.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		return c;
	}

	static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int image(View v, int id) {
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void squareListsNearbyMembers() {
		SquareTabActivity sq = square().get();
		ListView list = sq.findViewById(R.id.lv_square);
		assertEquals(1, list.getCount());
		// The loaded members are also kept in the application's friend list.
		assertEquals(1, app.getFriendList().size());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李四 这位拼友暂未发过言！", text(row, R.id.tv_square_name) + " " + text(row, R.id.tv_square_content));
		// The distance is shown in whole metres, between 1200 and 1299 here.
		assertTrue(text(row, R.id.tv_square_distance).matches("12\\d\\d米"));
		assertEquals(R.drawable.girl, image(row, R.id.iv_square_gender));

		// This list has no header, so position 0 is the first member, whose id 2 goes to the
		// detail.
		list.performItemClick(null, 0, 0);
		assertEquals(2, next(sq, FriendDetailActivity.class).getIntExtra("id", 0));
		sq.findViewById(R.id.btn_square_map).performClick();
		next(sq, DisplayFriendOnMapActivity.class);
		sq.findViewById(R.id.btn_square_more).performClick();
		next(sq, MainTopRightDialog.class);
	}

	@Test
	public void squareWithNoOneNearbyShowsItsEmptyText() {
		uid(99); // the member server answers no nearby members for a member it does not know
		SquareTabActivity sq = square().get();
		assertEquals(View.GONE, sq.findViewById(R.id.lv_square).getVisibility());
		assertEquals(View.VISIBLE, sq.findViewById(R.id.tv_square_empty).getVisibility());
	}

	@Test
	public void friendMapShowsMarkersPopupAndReturnsToTheSquare() {
		ActivityController<SquareTabActivity> sq = square();
		sq.get().findViewById(R.id.btn_square_map).performClick();
		Intent open = shadowOf(sq.get()).getNextStartedActivity();
		locate(22.56, 113.95); // the map opens on the saved position, then locates
		DisplayFriendOnMapActivity map = Robolectric.buildActivity(DisplayFriendOnMapActivity.class, open).create().get();
		MapView mv = map.findViewById(R.id.display_friend_mapview);
		// The map first centres on the saved position in micro-degrees: 22.5431 × 1E6 gives
		// 22543100.
		assertEquals(new GeoPoint((int) (22.5431 * 1E6), (int) (113.9344 * 1E6)), mv.getMapCenter());
		// Overlay 1 holds the friend markers, one per nearby member.
		FriendMarkerOverlay markers = (FriendMarkerOverlay) mv.getOverlays().get(1);
		assertEquals(1, markers.size());
		// It then relocates to the new last known location, 22.56 becoming 22560000.
		TestSupport.waitFor(() -> new GeoPoint(22560000, 113950000).equals(mv.getMapCenter()));

		// Tapping a marker opens a popup whose view is kept in the static popView.
		mv.tap(markers.getItem(0).getPoint());
		View pop = DisplayFriendOnMapActivity.popView;
		assertEquals("李四 这位拼友暂未发过言！", text(pop, R.id.member_name) + " " + text(pop, R.id.member_content));
		assertEquals(R.drawable.girl, image(pop, R.id.member_gender));
		assertNotNull(((BitmapDrawable) ((ImageView) pop.findViewById(R.id.member_head)).getDrawable()).getBitmap());
		mv.getPopup().click();
		assertEquals(2, next(map, FriendDetailActivity.class).getIntExtra("id", 0));

		locate(22.57, 113.96);
		map.findViewById(R.id.refreshImageView).performClick();
		TestSupport.waitFor(() -> new GeoPoint(22570000, 113960000).equals(mv.getMapCenter()));

		map.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Back starts the main tabs with the map's class name as action, and the tabs opened from
		// such an intent select the square tab, as checked below.
		assertEquals("DisplayFriendOnMapActivity", next(map, MainTabActivity.class).getAction());
		map.findViewById(R.id.back_button).performClick();
		assertTrue(map.isFinishing());
		// The first MainTabActivity start was taken above, so this takes the one the back button
		// started.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next(map, MainTabActivity.class)).setup().get();
		assertEquals("square_tab", main.getTabHost().getCurrentTabTag());

		// back from the map the square is not relocated; the next time it is
		sq.pause().resume();
		idle();
		// The square did not relocate: the stored latitude is still the first position.
		assertEquals("22.5431", prefs().getString("latitude", null));
		sq.pause().resume();
		TestSupport.waitFor(() -> "22.57".equals(prefs().getString("latitude", null)));
	}

	/**
	 * Each menu entry finishes the menu activity after its action.
	 */
	MainTopRightDialog dialog(int entry) {
		MainTopRightDialog d = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		d.findViewById(entry).performClick();
		idle();
		assertTrue(d.isFinishing());
		return d;
	}

	@Test
	public void topRightDialogEntries() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		dialog(R.id.ll_wheretogo);
		// This entry switches the main tabs to the ride tab and prompts by toast.
		assertEquals("pickride_tab", main.getTabHost().getCurrentTabTag());
		assertEquals("请在拼车中搜索您要去的地方", ShadowToast.getTextOfLatestToast());
		next(dialog(R.id.ll_findfriends), DisplayFriendOnMapActivity.class);
		app.setNetworkAvailable(false);
		dialog(R.id.ll_findfriends);
		// Offline, finding friends toasts instead of opening the map.
		assertEquals(app.getString(R.string.str_netconnected_fail), ShadowToast.getTextOfLatestToast());

		MainTopRightDialog d = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		// Any touch, even a null event, closes the menu.
		d.onTouchEvent(null);
		assertTrue(d.isFinishing());
	}
}
