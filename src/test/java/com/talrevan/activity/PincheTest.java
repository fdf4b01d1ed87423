/*
 * Robolectric tests that drive the carpool screens: the ride list, search and its filter screen,
 * the two-step publish flow, the ride detail, and the member settings reached from an empty
 * region. setUp starts the servers, mounts external storage and writes a region into the default
 * preferences; login adds a uid and the application's logged-in flag. Each screen is opened from
 * the intent the previous one started, taken with next, and results go back by hand through
 * receiveResult. Clicks are followed by idling the main looper, and loads are awaited through the
 * screen's loading dialog.
 */
package com.talrevan.activity;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.customui.ScrollListView;
import com.talrevan.model.DriverInfo;
import com.talrevan.model.SpinnerItem;
import com.talrevan.util.HttpUtil;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The carpool jobs against the stand-in member server; the member's region is 广东省 深圳市. */
@RunWith(RobolectricTestRunner.class)
public class PincheTest {
	/**
	 * The application's default preferences, fetched anew in each setUp; region and login write
	 * province, city and uid here for the screens under test to read.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() {
		TestSupport.startServers();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Every test starts in the region of the seeded rides, so the list shows them unless a
		// test sets another region first.
		region("广东省", "深圳市");
	}

	void region(String province, String city) {
		// commit writes synchronously, so the values are stored before the next activity is built
		// and reads them.
		prefs.edit().putString("province", province).putString("city", city).commit();
	}

	/** What a login leaves: the member's uid in the prefs and the app's flag. */
	void login(int uid) {
		prefs.edit().putInt("uid", uid).commit();
		((BaiduMapApp) RuntimeEnvironment.getApplication()).setLoggedIn(true);
	}

	static <T extends Activity> T open(Class<T> c, Intent intent) {
		// setup runs the lifecycle through resume, so the returned activity has already begun its
		// first load.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static PincheActivity list() {
		return loaded(open(PincheActivity.class, null));
	}

	static PincheActivity loaded(PincheActivity a) {
		// Also used after a pull or a restart to wait for the reload; it returns its argument so
		// calls can be chained.
		TestSupport.waitFor(() -> !a.loadingDialog.isShowing());
		return a;
	}

	static PincheSearchActivity loaded(PincheSearchActivity s) {
		TestSupport.waitFor(() -> !s.loadingDialog.isShowing());
		return s;
	}

	static View row(PincheActivity a, int i) {
		// No recycled view is passed, so each call inflates a new row for adapter index i, which
		// is one less than the list position because of the list's header.
		return a.adapter.getView(i, null, a.listView);
	}

	static View find(Object in, int id) {
		// Activity, Dialog and View each declare their own findViewById, so the lookup branches on
		// the type; any other object reaches the View cast and throws ClassCastException.
		return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
	}

	static String text(Object in, int id) {
		return ((TextView) find(in, id)).getText().toString();
	}

	static void tap(Object in, int id) {
		find(in, id).performClick();
		// Running the main looper's pending tasks lets work posted by the click, such as showing a
		// dialog or starting an activity, finish before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Spinner spinner(Object in, int id) {
		return (Spinner) find(in, id);
	}

	static void click(int button) {
		// Acts on the most recently shown alert dialog, so the tap that shows the wanted dialog
		// must come first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity a) {
		// Each call takes the next recorded start and removes it, so two calls in a row return two
		// different intents, and null once none are left.
		return shadowOf(a).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The head still shows the nohead placeholder. */
	static boolean placeholder(ImageView v) {
		// Only the top-left pixel is compared with that of the freshly decoded nohead resource;
		// equal pixels count as the placeholder still being shown.
		int grey = BitmapFactory.decodeResource(v.getResources(), R.drawable.nohead).getPixel(0, 0);
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0) == grey;
	}

	/** Drags the list down past its header and lets go. */
	static void pull(ListView list) {
		// Each pair is an action and a y coordinate at x 0: press at the top, move to 300 and 600,
		// release at 600.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
	}

	@Test
	public void rideListShowsTheFirstPageAndCachesIt() throws Exception {
		// With uid 1 the cache is written under wepinche/1, the path read at the end of this test.
		prefs.edit().putInt("uid", 1).commit();
		PincheActivity a = list();
		assertEquals(2, a.adapter.getCount());
		// Two rides fill less than a page, so no show-more footer is added.
		assertEquals(0, a.listView.getFooterViewsCount());
		View r = row(a, 0);
		assertEquals("李四", text(r, R.id.tvMemberName));
		assertEquals("深圳市福田区车公庙", text(r, R.id.tv_startpoint));
		assertEquals("广州市天河区体育西路", text(r, R.id.tv_destination));
		assertEquals(a.getString(R.string.str_pinche_fromTime) + "2030-02-08 09:30", text(r, R.id.tv_time));
		assertEquals(R.drawable.type_passenger, shadowOf(((ImageView) find(r, R.id.iv_pinche_type)).getDrawable()).getCreatedFromResId());
		// The head loads in the background, so the test waits for the placeholder to be replaced.
		TestSupport.waitFor(() -> !placeholder((ImageView) find(r, R.id.ivHead)));
		assertEquals(a.getString(R.string.str_pinche_fromTime) + "08:00", text(row(a, 1), R.id.tv_time));
		try (RandomAccessFile f = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "wepinche/1/pinchelist_data"), "r")) {
			// The cache file starts with an int holding the number of cached rides, here the two
			// on screen.
			assertEquals(2, f.readInt());
		}
	}

	@Test
	public void emptyResultThenFullAndShortPagesAndPullRefresh() {
		region("浙江省", "杭州市");
		PincheActivity a = list();
		// The count includes the header, so 1 means no rides, and the empty result is also
		// reported by a toast.
		assertEquals(1, a.listView.getCount());
		assertEquals(a.getString(R.string.str_noFreeRide_alert), toast());
		for (int i = 0; i < 21; i++) // 每天 rides (no date) of type 2
			HttpUtil.postJson("{action:publish,uid:2,type:2,fromprovince:浙江省,fromcity:杭州市,tocity:宁波市,fromdate:'0000-00-00',fromhour:'07',fromminute:'10',fromaddress:" + i + "}");
		for (int i = 0; i < 2; i++) { // the second pull, after 显示更多, starts again from page one
			pull(a.listView);
			loaded(a);
			// Twenty-one rides give a first page of 20 with one left over, so the load shows 20
			// rows and a footer.
			assertEquals(20, a.adapter.getCount());
			assertEquals(1, a.listView.getFooterViewsCount());
			a.footerLayout.performClick();
			// The second page holds only the one left; being short, it ends the paging and the
			// footer is removed.
			TestSupport.waitFor(() -> a.adapter.getCount() == 21);
			// The next page is appended to the same adapter, still the one wrapped by the list's
			// header adapter.
			assertSame(a.adapter, ((HeaderViewListAdapter) a.listView.getAdapter()).getWrappedAdapter());
			assertEquals(0, a.listView.getFooterViewsCount());
			// The last row is the ride with address 0, published first, so rides come newest first
			// and the start point is city followed by address.
			assertEquals("杭州市0", text(row(a, 20), R.id.tv_startpoint));
		}
		PincheSearchActivity s = loaded(open(PincheSearchActivity.class, new Intent().putExtra("fcity", "杭州市")));
		// A ride with no date shows hour and minute only.
		assertEquals(s.getString(R.string.str_pinche_fromTime) + "07:10", text(s.adapter.getView(0, null, s.listView), R.id.tv_time));
		assertEquals(1, s.listView.getFooterViewsCount());
		s.showMoreLayout.performClick();
		TestSupport.waitFor(() -> s.adapter.getCount() == 21);
		assertSame(s.adapter, ((HeaderViewListAdapter) s.listView.getAdapter()).getWrappedAdapter());
		assertEquals(0, s.listView.getFooterViewsCount());
		pull(s.listView);
		// A pull on the search list also goes back to page one.
		assertEquals(20, loaded(s).adapter.getCount());
		// a tap on a new list is no pull
		ScrollListView tapped = new ScrollListView(s, null);
		// fail throws an AssertionError out of dispatchTouchEvent if the press and release, with
		// no move between, trigger a refresh.
		tapped.setOnRefreshListener(() -> fail("a tap refreshed the list"));
		for (int e : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			tapped.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, 0, 0, 0));
	}

	@Test
	public void searchListsMatchingRidesAndAppliesNewFilters() {
		PincheActivity a = list();
		tap(a, R.id.searchBtn);
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The search dialog starts on the province and city stored in the preferences.
		assertEquals("广东省", ((SpinnerItem) spinner(d, R.id.spiDialogFromProvince).getSelectedItem()).getCode());
		assertEquals("深圳市", ((SpinnerItem) spinner(d, R.id.spiDialogFromCity).getSelectedItem()).getCode());
		spinner(d, R.id.spiDialogFromArea).setSelection(1);
		spinner(d, R.id.spiDialogToCity).setSelection(0);
		spinner(d, R.id.spiDialogToArea).setSelection(2);
		click(BUTTON_POSITIVE);
		PincheSearchActivity s = loaded(open(PincheSearchActivity.class, next(a)));
		assertEquals(1, s.adapter.getCount());
		assertEquals("李四", text(s.adapter.getView(0, null, s.listView), R.id.tvMemberName));
		tap(s, R.id.publishBtn);
		// Kept so the filter screen's result can be delivered against this same request below.
		Intent select = next(s);
		SearchSelectActivity f = open(SearchSelectActivity.class, select);
		f.roleSpinner.setSelection(1);
		spinner(f, R.id.spiDialogFromArea).setSelection(2);
		spinner(f, R.id.spiDialogToArea).setSelection(1);
		tap(f, R.id.btnSearchSelectOk);
		// Activities built separately do not pass results to each other, so the filter screen's
		// result code and intent are handed over here, and the results screen reloads.
		shadowOf(s).receiveResult(select, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
		assertEquals(1, loaded(s).adapter.getCount());
		View r = s.adapter.getView(0, null, s.listView);
		assertEquals("深圳市福田区市民中心", text(r, R.id.tv_destination));
		// Position 1 is adapter index 0, since position 0 is the header.
		s.listView.performItemClick(r, 1, 0);
		assertEquals("张三", ((DriverInfo) next(s).getSerializableExtra("pinche")).getSignature());
		tap(s, R.id.searchBtn);
		// The search button on the results screen closes it.
		assertTrue(s.isFinishing());
	}

	@Test
	public void publishAsksForLoginThenPostsTheRide() {
		PincheActivity a = list();
		tap(a, R.id.publishBtn);
		// While logged out, publish first asks for a login, and the positive button opens the
		// login screen.
		click(BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		login(1);
		tap(a, R.id.publishBtn);
		PinchePublishActivity p = open(PinchePublishActivity.class, next(a));
		tap(p, R.id.rdoRolePassenger);
		p.typeSpinner.setSelection(1);
		p.fromAreaSpinner.setSelection(2);
		p.toCitySpinner.setSelection(0);
		p.toAreaSpinner.setSelection(2);
		p.fromAddressEdit.setText("科技园");
		p.toAddressEdit.setText("火车东站");
		tap(p, R.id.btnPublishNext);
		// Kept for the receiveResult below that reports step two as finished.
		Intent step2 = next(p);
		PinchePublishNextActivity n = open(PinchePublishNextActivity.class, step2);
		tap(n, R.id.dateStartBtn);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 5, 1);
		// The date picker's months are zero-based, so month 5 shows as the sixth month in the
		// asserted start time.
		click(BUTTON_POSITIVE);
		tap(n, R.id.timeStartBtn);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 30);
		click(BUTTON_POSITIVE);
		assertEquals("2030-06-01 07:30", n.startTimeView.getText().toString());
		n.memoEdit.setText("可带行李");
		tap(n, R.id.btnPublishSubmit);
		// On success the second step finishes itself; the toast is checked after that.
		TestSupport.waitFor(n::isFinishing);
		assertEquals(a.getString(R.string.str_addPinche_success), toast());
		// The second step's result code, passed with no data, makes the first step finish as well.
		shadowOf(p).receiveResult(step2, shadowOf(n).getResultCode(), null);
		assertTrue(p.isFinishing());
		pull(a.listView);
		// After a pull the new ride comes first among three.
		View r = row(loaded(a), 0);
		assertEquals(3, a.adapter.getCount());
		assertEquals("深圳市南山区科技园", text(r, R.id.tv_startpoint));
		assertEquals("广州市天河区火车东站", text(r, R.id.tv_destination));
		assertEquals(a.getString(R.string.str_pinche_fromTime) + "2030-06-01 07:30", text(r, R.id.tv_time));
		assertEquals(R.drawable.type_passenger, shadowOf(((ImageView) find(r, R.id.iv_pinche_type)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void failedPublishToastsAndStays() {
		login(9); // a member the server does not know: it refuses the ride
		PinchePublishActivity p = open(PinchePublishActivity.class, null);
		// Next on an untouched form goes on to step two with the form's default values.
		tap(p, R.id.btnPublishNext);
		PinchePublishNextActivity n = open(PinchePublishNextActivity.class, next(p));
		tap(n, R.id.btnPublishSubmit);
		TestSupport.waitFor(() -> !n.progressDialog.isShowing());
		assertEquals(n.getString(R.string.str_addPinche_fail), toast());
		// A refused ride leaves the second step open.
		assertFalse(n.isFinishing());
	}

	@Test
	public void rideDetailShowsTheRideAndItsActions() {
		PincheActivity a = list();
		// Position 2 is adapter index 1 because of the header.
		a.listView.performItemClick(row(a, 1), 2, 0);
		PincheDetailActivity d = open(PincheDetailActivity.class, next(a));
		assertEquals("张三", text(d, R.id.tvDetailName));
		assertEquals("车主 · 上下班\n出发地: 广东省深圳市南山区科技园\n目的地: 广东省深圳市福田区市民中心\n出发时间: 08:00\n返程时间: 18:30\n备注: 每天早上八点出发",
				text(d, R.id.tvDetailInfo));
		TestSupport.waitFor(() -> !placeholder(d.headImage));
		tap(d, R.id.btn_dial);
		// Dialling needs a login: logged out, the confirm dialog's positive button opens the login
		// screen; logged in, it starts a tel: intent.
		click(BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		login(2);
		tap(d, R.id.btn_dial);
		click(BUTTON_POSITIVE);
		assertEquals("tel:13800000001", next(d).getDataString());
		tap(d, R.id.btn_send_private_letter);
		// Private letter and member info both carry the ride owner's uid, 1, each under its own
		// extra key.
		assertEquals(1, next(d).getIntExtra("chatFriendId", 0));
		tap(d, R.id.btn_show_member_info);
		assertEquals(1, next(d).getIntExtra("id", 0));
		tap(d, R.id.ivHead);
		assertEquals(MemberHeadActivity.class.getName(), next(d).getComponent().getClassName());
		tap(d, R.id.btn_return);
		assertTrue(d.isFinishing());
	}

	@Test
	public void rideWithoutPhoneOrHead() {
		// a member with no phone whose head the server has no picture for, and a ride of theirs
		HttpUtil.postJson("{action:register,username:zhaoliu,password:'123456',nickname:赵六,face:'face/none.jpg'}");
		HttpUtil.postJson("{action:publish,uid:4,fromprovince:广东省,fromcity:深圳市,tocity:广州市}");
		login(1);
		PincheActivity a = list();
		a.listView.performItemClick(row(a, 0), 1, 0);
		PincheDetailActivity d = open(PincheDetailActivity.class, next(a));
		assertEquals("赵六", text(d, R.id.tvDetailName));
		// faceFileName is set once the member's details arrive; the idle then lets head handling
		// posted to the main thread run before the placeholder check.
		TestSupport.waitFor(() -> d.faceFileName != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(placeholder(d.headImage));
		tap(d, R.id.btn_dial);
		// With no phone number, dialling shows a toast in place of the confirm dialog.
		assertEquals(d.getString(R.string.str_num_prompt), toast());
	}

	@Test
	public void backAsksToQuitAndAnEmptyRegionOffersSettings() {
		region("", "");
		login(1);
		HttpUtil.postJson("{action:publish,uid:2,fromprovince:浙江省,fromcity:宁波市,tocity:杭州市}");
		ActivityController<PincheActivity> c = Robolectric.buildActivity(PincheActivity.class).setup();
		PincheActivity a = loaded(c.get());
		assertEquals(4, a.adapter.getCount());
		// With no region stored the list still loads, four rides here, and the positive button of
		// the dialog shown with it opens the member settings.
		click(BUTTON_POSITIVE);
		MemberSettingsActivity m = open(MemberSettingsActivity.class, next(a));
		m.provinceSpinner.setSelection(2);
		m.citySpinner.setSelection(1);
		m.areaSpinner.setSelection(1);
		tap(m, R.id.btnSettingsSave);
		TestSupport.waitFor(m::isFinishing);
		// Saving stores province, city and area and sends the city to the member server, then
		// finishes the screen.
		assertEquals("浙江省宁波市江北区", prefs.getString("province", "") + prefs.getString("city", "") + prefs.getString("area", ""));
		assertTrue(HttpUtil.postJson("{action:memberDetail,id:1}").contains("\"city\":\"宁波市\""));
		c.pause().stop().restart().resume(); // back on the list: it reloads with the saved region
		assertEquals(1, loaded(a).adapter.getCount());
		assertEquals("宁波市", text(row(a, 0), R.id.tv_startpoint));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		loaded(a).dispatchKeyEvent(back);
		// The neutral button dismisses the quit dialog and the list stays open.
		click(BUTTON_NEUTRAL);
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(back);
		click(BUTTON_POSITIVE);
		// Quitting stops the GPS service by its action and finishes the list.
		assertEquals("com.talrevan_action_GPS", shadowOf(a).getNextStoppedService().getAction());
		assertTrue(a.isFinishing());
	}
}
