package com.talrevan.callcar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.talrevan.R;
import com.talrevan.activity.ToolsTabActivity;
import com.talrevan.location.LocationUpdateListener;
import com.talrevan.net.OrderXmlParser;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends a call-car order (the text holds destination and number of passengers) and stores the
 * returned order id under the default preference "orderId"; the static order check then polls
 * the order until it is finished or cancelled.
 */
public class SendCallCarTask extends AsyncTask<String, Void, Void> {
	/**
	 * The screen of the last task made; the order check runs against it.
	 */
	private static Activity owner;
	/**
	 * Static, so only one poll runs in the app; startOrderCheck cancels the previous one first.
	 */
	private static OrderCheckHandler orderCheck;
	private final Activity activity;
	protected ProgressDialog progressDialog;
	/**
	 * Private copy of the dialog shown here, so dismiss hits it even if a subclass reassigns
	 * progressDialog.
	 */
	private ProgressDialog ownDialog;
	protected long orderId;

	public SendCallCarTask(Activity activity) {
		this.activity = activity;
		// Every new task replaces owner, so polling runs against the newest screen.
		owner = activity;
	}

	@Override
	protected void onPreExecute() {
		ownDialog = progressDialog = ProgressDialog.show(activity, "", "正在发出电召请求...", true, true);
	}

	@Override
	protected Void doInBackground(String... params) {
		// Always type "A" (any car nearby) with no car id.
		sendCallOrder(params[0], "A", "");
		return null;
	}

	/**
	 * Sends the order: type "M" asks for the given car, "A" for any car near by.
	 */
	protected void sendCallOrder(String destination, String type, String carId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		BDLocation location = LocationUpdateListener.lastLocation;
		// Empty address when there is no location fix yet.
		String address = location == null || location.getAddrStr() == null ? "" : location.getAddrStr();
		// The number of passengers is the last number in the text.
		String passengers = destination.replaceAll("^.*?(\\d+)\\D*$", "$1");
		try {
			// "airport 3" yields "3". Text with no digits comes back unchanged, fails the \d+
			// check and sends 1 passenger.
			String url = "http://" + activity.getString(R.string.str_query_ip) + "/uniguard/interface/order.adp?_action=sendOrder&uid="
					+ prefs.getInt("uid", 0) + "&phone=" + URLEncoder.encode(prefs.getString("phone", ""), "UTF-8")
					+ "&lat=" + prefs.getString("lat", "0") + "&lon=" + prefs.getString("lon", "0")
					+ "&address=" + URLEncoder.encode(address, "UTF-8") + "&destination=" + URLEncoder.encode(destination, "UTF-8")
					+ "&passengers=" + (passengers.matches("\\d+") ? passengers : "1") + "&type=" + type + "&car=" + carId;
			// The id is the first orderId="digits" attribute in the reply.
			Matcher matcher = Pattern.compile("orderId=\"(\\d+)\"").matcher(new String(OrderXmlParser.readStreamBytes(HttpUtil.getInputStream(url)), "UTF-8"));
			// With no id in the reply, orderId stays 0 and the stored preference is left
			// untouched.
			if (matcher.find()) {
				orderId = Long.parseLong(matcher.group(1));
				prefs.edit().putLong("orderId", orderId).commit();
			}
		} catch (Exception e) {
			Logger.logError("SendCallCarTask", e.toString());
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		// The tool screen's handler gets 1 for success and 0 for failure.
		ownDialog.dismiss();
		// The tools screen reports the result (and starts its own order query) through its handler.
		if (activity instanceof ToolsTabActivity)
			((ToolsTabActivity) activity).dispatchHandler.sendEmptyMessage(orderId > 0 ? 1 : 0);
		else
			Toast.makeText(activity, orderId > 0 ? R.string.str_dianzhao_success : R.string.str_dianzhao_failure, Toast.LENGTH_SHORT).show();
		// Polling starts only after an order id came back.
		if (orderId > 0)
			startOrderCheck();
	}

	/**
	 * Polls the stored order every 5 s on the main looper.
	 */
	public static void startOrderCheck() {
		// Cancel first, so two handlers never poll the same order at once.
		cancelOrderCheck();
		// owner is the screen of the last task created, not necessarily the one that sent this
		// order.
		orderCheck = new OrderCheckHandler(owner);
		orderCheck.sendEmptyMessage(OrderCheckHandler.CHECK);
	}

	/**
	 * May be called when no check is running.
	 */
	public static void cancelOrderCheck() {
		if (orderCheck != null)
			orderCheck.stop();
		orderCheck = null;
	}
}
