/*
 * Robolectric tests of the taxi screens: the car map with its overlay, list and popups, the car
 * detail, calling a car and the order check that follows, the car list screen, and the tools grid
 * that opens them. setUp resets the static state the screens keep, then sets the GPS last known
 * location near which the dispatch server has cars. openMap keeps the controller in map so a test
 * can destroy the screen later, and waits for the three cars in reach. The open order's id is
 * stored in the preferences under orderId, with 0 for none, and the call tests wait on it.
 */
package com.talrevan.activity;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.R;
import com.talrevan.adapter.CarListAdapter;
import com.talrevan.callcar.SendCallCarTask;
import com.talrevan.location.LocationClientProvider;
import com.talrevan.model.Car;
import com.talrevan.server.DispatchServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxiJobsTest {
	final Context app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Holds the last map's controller so callingACarAndCheckingTheOrder can pause, stop and
	 * destroy that screen.
	 */
	ActivityController<DisplayTaxiOnMapActivity> map;

	@Before
	public void setUp() {
		TestSupport.startServers();
		// static state the app keeps across screens (and so across tests)
		LocationClientProvider.client = new LocationClient(app);
		SendCallCarTask.cancelOrderCheck();
		DisplayTaxiOnMapActivity.instance = null;
		locate(22.5431, 113.9344);
	}

	void locate(double lat, double lon) {
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(lon);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", l);
	}

	DisplayTaxiOnMapActivity openMap() {
		DisplayTaxiOnMapActivity a = (map = Robolectric.buildActivity(DisplayTaxiOnMapActivity.class).setup()).get();
		// Three cars are within reach of the default position.
		TestSupport.waitFor(() -> a.adapter.getCount() == 3);
		return a;
	}

	static String text(Object in, int... ids) {
		String s = "";
		for (int id : ids)
			s += " " + ((TextView) (in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id))).getText();
		// Each text is prefixed with a space and substring drops the first, so the parts come out
		// separated by single spaces; views are looked up in a View or else through an Activity
		// cast.
		return s.substring(1);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog enter(String s) {
		AlertDialog d = dialog();
		((EditText) shadowOf(d).getView()).setText(s);
		// The call dialog's view is the EditText for destination and passenger count; the positive
		// button submits it.
		press(d, BUTTON_POSITIVE);
		return d;
	}

	/** Taps a car row, then the button of its dialog. */
	static void rowAction(CarListAdapter list, int row, int button) {
		// The row is built with no parent; clicking it shows the row's action dialog, which then
		// becomes the latest alert dialog.
		list.getView(row, null, null).performClick();
		dialog().findViewById(button).performClick();
	}

	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// An explicit intent gives its short class name; an implicit one gives its action and
		// data, such as ACTION_CALL and a tel: URI, or the action and null when there is no data.
		return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getDataString();
	}

	long orderId() {
		// 0 means no open order; a call sets the id and the order check clears it.
		return prefs.getLong("orderId", 0);
	}

	@Test
	public void mapShowsNearbyCarsOnMapAndList() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) tabs.findViewById(R.id.radio_square)).setChecked(true);
		((RadioButton) tabs.findViewById(R.id.radio_call)).setChecked(true);
		// Selecting square and then call leaves the tab host on menu_call.
		assertEquals("menu_call", tabs.getTabHost().getCurrentTabTag());
		DisplayTaxiOnMapActivity a = openMap();
		// Once the address is resolved the locating bar hides and the call bar shows.
		TestSupport.waitFor(() -> text(a, R.id.my_location_tv).equals("我的位置:广东省深圳市南山区科技园"));
		assertEquals(View.GONE, a.findViewById(R.id.locatingLayout).getVisibility());
		assertEquals(View.VISIBLE, a.callCarLayout.getVisibility());
		// fleet 101-103 (268 m, 568 m, 2078 m) shown, 105 (3982 m) dropped by the map, 104 (Beijing) by the server
		assertEquals(List.of(a.locationOverlay, a.taxiOverlay), a.mapView.getOverlays());
		assertEquals(3, a.taxiOverlay.size());
		a.listButton.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.list_view_layout).getVisibility());
		View row = a.listView.getAdapter().getView(2, null, a.listView);
		// The third car, 2078 m away, shows 2.1km: distances past 1000 m are given in kilometres
		// with one decimal.
		assertEquals("车牌:粤B34567 西 黄师傅 2.1km", text(row, R.id.carCode, R.id.direction, R.id.driverNameTextView, R.id.distance));
		a.mapButton.performClick();
		assertEquals(View.GONE, a.findViewById(R.id.list_view_layout).getVisibility());
		locate(39.9080, 116.4600);
		a.findViewById(R.id.refreshImageView).performClick();
		// Relocating near a single car and refreshing replaces the overlay's items.
		TestSupport.waitFor(() -> a.taxiOverlay.size() == 1 && a.taxiOverlay.getItem(0).getTitle().equals("京A11111"));
	}

	@Test
	public void carOnMapOpensItsDetail() {
		DisplayTaxiOnMapActivity a = openMap();
		GeoPoint p = a.taxiOverlay.getItem(0).getPoint();
		a.mapView.tap(p);
		// Tapping a car centres the map on it and opens its popup.
		assertEquals(p, a.mapView.getMapCenter());
		assertEquals("粤B12345 司机：陈师傅 距离：268m", text(a.popView, R.id.plate_number, R.id.driver_name, R.id.distance));
		a.mapView.getPopup().click();
		CarDetailActivity d = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The detail repeats the 268 m as 0.27公里, kilometres with two decimals, and gives speed in
		// m/s.
		assertEquals("粤B12345 深圳出租车公司 东 30.0m/s 0.27公里 广东省深圳市南山区科技园",
				text(d, R.id.tvCarCode, R.id.tvOrgan, R.id.tvDirection, R.id.tvSpeed, R.id.tvDistance, R.id.tvPlace));
		d.findViewById(R.id.callBtn).performClick();
		// The call button dials the car's number directly with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL + " tel:8613811111111", next(d));
		// 查看位置 in a list row
		rowAction(a.adapter, 1, R.id.check_location);
		// Check location in row 1 centres on the second car and shows its popup.
		assertEquals(a.taxiOverlay.getItem(1).getPoint(), a.mapView.getMapCenter());
		assertEquals("粤B23456", text(a.popView, R.id.plate_number));
	}

	@Test
	public void compassSectorsAndKilometreBoundary() {
		DisplayTaxiOnMapActivity a = Robolectric.buildActivity(DisplayTaxiOnMapActivity.class).setup().get();
		// Nine sectors, north again at the end, because 8 × 45 = 360 degrees is north.
		String[] sectors = "北 东北 东 东南 南 西南 西 西北 北".split(" ");
		for (int i = 0; i < 9; i++) {
			Car car = new Car();
			car.setPhoneNumber("8613800000000");
			car.setDirection(i * 45);
			// Even i gives 1000 m, shown as 1000m; odd i gives 1001 m, shown as 1.0km, so 1000 is
			// the last distance shown in metres.
			car.setDistance(1000 + i % 2);
			// A one-car adapter built in the map's context, so its row's check location fills the
			// map's popView.
			CarListAdapter list = new CarListAdapter(a, List.of(car));
			String km = i % 2 == 0 ? "1000m" : "1.0km";
			assertEquals(sectors[i] + " " + km, text(list.getView(0, null, null), R.id.direction, R.id.distance));
			rowAction(list, 0, R.id.check_location);
			assertEquals("距离：" + km, text(a.popView, R.id.distance));
			Intent detail = new Intent(app, CarDetailActivity.class).putExtra("car", car);
			assertEquals(sectors[i], text(Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get(), R.id.tvDirection));
		}
	}

	@Test
	public void callingACarAndCheckingTheOrder() {
		DisplayTaxiOnMapActivity a = openMap();
		a.callCarLayout.performClick();
		AlertDialog d = enter("");
		// An empty entry is refused by toast and the dialog stays open.
		assertEquals("目的地和乘车人数不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// Destination and passenger count are separated by a space.
		enter("科技园 2");
		TestSupport.waitFor(() -> orderId() == 1);
		assertFalse(d.isShowing());
		Map<String, String> o = DispatchServer.order(1);
		// The first order goes to car 101, the nearest.
		assertEquals("科技园 2 2 101", o.get("destination") + " " + o.get("passengers") + " " + o.get("car"));
		// the order check shows the car that took it
		TestSupport.waitFor(() -> a.mapView.getPopup() != null);
		assertEquals("粤B12345", text(a.popView, R.id.plate_number));
		rowAction(a.adapter, 1, R.id.send_call);
		// While an order is open, calling from a row is refused.
		assertEquals("上一次召车订单还未完成", ShadowToast.getTextOfLatestToast());
		DispatchServer.finishOrder(1);
		// Finishing the order on the server clears the stored id and brings back the call bar.
		TestSupport.waitFor(() -> orderId() == 0);
		assertTrue(a.callCarLayout.isEnabled() && a.callCarLayout.getVisibility() == View.VISIBLE);
		rowAction(a.adapter, 1, R.id.send_call);
		// With no order open, calling from row 1 opens the destination dialog for that row's car,
		// which takes order 2.
		d = enter("");
		enter("机场 3");
		TestSupport.waitFor(() -> orderId() == 2);
		assertFalse(d.isShowing());
		assertEquals("102", DispatchServer.order(2).get("car"));
		// opened anew (a new start of the app) with the order open, the map shows 订单处理中 in place of the call bar
		map.pause().stop().destroy();
		// As in setUp, a new location client for the new screen.
		LocationClientProvider.client = new LocationClient(app);
		DisplayTaxiOnMapActivity b = openMap();
		// The order id still stored makes the new map show the order bar.
		assertEquals(View.VISIBLE, b.findViewById(R.id.showOrderInfoLayout).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.locatingLayout).getVisibility());
		assertEquals(View.GONE, b.callCarLayout.getVisibility());
		// closing the map stops the check: a cancelled order is no longer seen
		map.pause().stop().destroy();
		DispatchServer.cancelOrder(2);
		// A one-element array lets the lambda count; the condition turns true after 200 polls,
		// time for a running check to have seen the cancel.
		int[] polls = { 0 };
		TestSupport.waitFor(() -> polls[0]++ > 200);
		// The stored id stays 2 although the server cancelled the order.
		assertEquals(2, orderId());
	}

	@Test
	public void noNetworkNoCall() {
		DisplayTaxiOnMapActivity a = openMap();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.callCarLayout.performClick();
		rowAction(a.adapter, 0, R.id.send_call);
		// Both the call bar and the row's call button show the no-network toast, two in all.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("当您的无网络，请检测网络设置！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // the row's, no destination dialog
	}

	@Test
	public void backAsksBeforeQuitting() {
		// Opened first so the quit can be seen to finish it too.
		CarListActivity other = Robolectric.buildActivity(CarListActivity.class).setup().get();
		DisplayTaxiOnMapActivity a = Robolectric.buildActivity(DisplayTaxiOnMapActivity.class).setup().get();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出程序?", shadowOf(dialog()).getMessage());
		// Neutral dismisses the quit dialog and keeps the map.
		press(dialog(), BUTTON_NEUTRAL);
		assertFalse(dialog().isShowing() || a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(dialog(), BUTTON_POSITIVE);
		// Quitting stops the GPS service and finishes the car list as well.
		assertEquals("com.talrevan_action_GPS", shadowOf(a).getNextStoppedService().getAction());
		assertTrue(a.isFinishing() && other.isFinishing());
	}

	@Test
	public void helpDialsTheHotline() {
		DisplayTaxiOnMapActivity a = Robolectric.buildActivity(DisplayTaxiOnMapActivity.class).setup().get();
		a.findViewById(R.id.helpImageView).performClick();
		CallHelpActivity h = Robolectric.buildActivity(CallHelpActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		h.findViewById(R.id.btn_call_help).performClick();
		press(dialog(), BUTTON_POSITIVE);
		// Confirming the help dialog dials the hotline with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL + " tel:4000000000", next(h));
	}

	@Test
	public void carListListsNearbyCars() {
		// The car list reads the position from lat and lon strings in the preferences.
		prefs.edit().putString("lat", "22.5431").putString("lon", "113.9344").commit();
		DisplayTaxiOnMapActivity m = Robolectric.buildActivity(DisplayTaxiOnMapActivity.class).setup().get();
		CarListActivity c = Robolectric.buildActivity(CarListActivity.class).setup().get();
		// Opening the list starts the GPS service.
		assertEquals("com.talrevan_action_GPS", shadowOf(c).getNextStartedService().getAction());
		// The list holds four cars, one more than the map, which leaves out the 3982 m car.
		TestSupport.waitFor(() -> c.listView.getAdapter() != null && c.listView.getAdapter().getCount() == 4);
		CarListAdapter list = (CarListAdapter) c.listView.getAdapter();
		assertEquals("车牌:粤B12345", text(list.getView(0, null, null), R.id.carCode));
		// Check location in the list acts on the open map, showing the second car's popup there.
		rowAction(list, 1, R.id.check_location);
		assertEquals("粤B23456", text(m.popView, R.id.plate_number));
		c.findViewById(R.id.carlist_returnBtn).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void carListWithoutLocationOrCars() {
		Robolectric.buildActivity(CarListActivity.class).setup();
		// With no stored position the list toasts that locating failed.
		assertEquals(app.getString(R.string.str_detail_location_failed), ShadowToast.getTextOfLatestToast());
		prefs.edit().putString("lat", "30.2741").putString("lon", "120.1551").commit(); // Hangzhou: no car within reach
		CarListActivity h = Robolectric.buildActivity(CarListActivity.class).setup().get();
		TestSupport.waitFor(() -> h.findViewById(R.id.no_carlist).getVisibility() == View.VISIBLE);
		prefs.edit().putString("lat", "22.5431").putString("lon", "113.9344").commit();
		System.setProperty("http.proxyPort", "1"); // dispatch server out of reach: no cars
		CarListActivity c = Robolectric.buildActivity(CarListActivity.class).setup().get();
		// No answer from the dispatch server also leads to the empty text.
		TestSupport.waitFor(() -> c.findViewById(R.id.no_carlist).getVisibility() == View.VISIBLE);
	}

	@Test
	public void toolsOpenTaxiScreensAndDispatchACall() {
		// Name, gender and phone fill the call dialog, gender 1 showing as 男; lat and lon give the
		// position.
		prefs.edit().putString("username", "张三").putInt("gender", 1).putString("phone", "13800000000")
				.putString("lat", "22.5431").putString("lon", "113.9344").commit();
		ToolsTabActivity t = Robolectric.buildActivity(ToolsTabActivity.class).setup().get();
		GridView grid = t.findViewById(R.id.tools_grid);
		// Grid items 0 to 3 open the map, the call dialog, the car list and the scanner.
		grid.performItemClick(null, 0, 0);
		assertEquals(".activity.DisplayTaxiOnMapActivity", next(t));
		grid.performItemClick(null, 2, 2);
		assertEquals(".activity.CarListActivity", next(t));
		grid.performItemClick(null, 3, 3);
		// The scanner screen is built from its started intent to check that it sets up.
		Robolectric.buildActivity(CaptureActivity.class, shadowOf(t).getNextStartedActivity()).setup();
		grid.performItemClick(null, 1, 1);
		assertEquals("张三 男 13800000000", text(shadowOf(dialog()).getView(), R.id.tvUsername, R.id.tvUserSex, R.id.tvUserPhone));
		((EditText) shadowOf(dialog()).getView().findViewById(R.id.etDest)).setText("科技园 1");
		press(dialog(), BUTTON_POSITIVE);
		// The dialog's title changes once a car takes the call.
		TestSupport.waitFor(() -> "电召成功".equals(String.valueOf(shadowOf(dialog()).getTitle())));
		// Once the call is taken, the polling task is no longer queued on the handler.
		assertFalse(t.handler.hasCallbacks(t.orderPollingTask)); // taken: the polling ends
		assertEquals("科技园 1", DispatchServer.order(1).get("destination"));
		assertEquals(app.getString(R.string.str_dianzhao_success), ShadowToast.getTextOfLatestToast());
		// The message names the plate of the car that took the call.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("粤B12345"));
		press(dialog(), BUTTON_POSITIVE);
		// The positive button then dials that car.
		assertEquals(Intent.ACTION_CALL + " tel:8613811111111", next(t));
	}

	@Test
	public void toolsOfflineGpsOffOrNotLocated() {
		ToolsTabActivity t = Robolectric.buildActivity(ToolsTabActivity.class).setup().get();
		GridView grid = t.findViewById(R.id.tools_grid);
		t.app.setNetworkAvailable(false);
		grid.performItemClick(null, 0, 0);
		// Offline, the map item toasts the network failure.
		assertEquals(app.getString(R.string.str_netconnected_fail), ShadowToast.getTextOfLatestToast());
		for (int item = 1; item <= 2; item++) {
			// Toasts are reset so each item's toast is checked on its own.
			ShadowToast.reset();
			grid.performItemClick(null, item, item);
			// With no position stored, the call and list items toast that locating is in progress.
			assertEquals(app.getString(R.string.str_dianzhao_locationing), ShadowToast.getTextOfLatestToast());
		}
		// None of these items started a screen.
		assertNull(shadowOf(t).getNextStartedActivity());
		// With GPS off, the call item offers the location settings.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled("gps", false);
		grid.performItemClick(null, 1, 1);
		press(dialog(), BUTTON_POSITIVE);
		// The positive button starts the location source settings action with no data.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS null", next(t));
	}
}
