package com.talrevan.callcar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.talrevan.R;
import com.talrevan.activity.DisplayTaxiOnMapActivity;
import com.talrevan.model.CallingOrder;
import com.talrevan.model.Car;
import com.talrevan.model.OrderStatus;
import com.talrevan.net.OrderXmlParser;
import com.talrevan.util.HttpUtil;

/**
 * Order status polling: CHECK (main thread) starts a worker (run) that queries the order and
 * sends RESULT back. Status R (taken) shows the car on the map screen once; F (finished) and
 * C (cancelled) clear "orderId", end the polling and bring back the open map's call bar.
 */
class OrderCheckHandler extends Handler implements Runnable {
	static final int CHECK = 0;
	static final int RESULT = 1;
	private final Activity activity;
	/**
	 * Checked first in handleMessage, so a RESULT already queued by a worker is dropped after
	 * stop(); removeMessages only clears pending CHECKs.
	 */
	private volatile boolean stopped;
	private boolean carShown;

	OrderCheckHandler(Activity activity) {
		// The main looper runs handleMessage on the UI thread, whichever thread made this handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	void stop() {
		stopped = true;
		removeMessages(CHECK);
	}

	@Override
	public void run() {
		// Read fresh each round; 0 when no order is stored.
		long orderId = PreferenceManager.getDefaultSharedPreferences(activity).getLong("orderId", 0);
		obtainMessage(RESULT, OrderXmlParser.parseOrder(HttpUtil.getInputStream("http://" + activity.getString(R.string.str_query_ip)
				+ "/uniguard/interface/order.adp?_action=queryPassengersOrder&orderId=" + orderId))).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (stopped)
			return;
		if (msg.what == CHECK) {
			new Thread(this).start();
			return;
		}
		CallingOrder order = (CallingOrder) msg.obj;
		// Any status other than R ends the polling: the id is cleared and no further CHECK is
		// scheduled. A null order counts as still running.
		if (order != null && order.getOrderStatus() != OrderStatus.R) {
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("orderId", 0).commit();
			if (DisplayTaxiOnMapActivity.instance != null)
				((DisplayTaxiOnMapActivity) DisplayTaxiOnMapActivity.instance).showCallCarLayout();
			return;
		}
		// carShown limits the map to one showCarOnMap per handler, even if later polls repeat the
		// same car.
		if (order != null && !carShown && activity instanceof DisplayTaxiOnMapActivity && DisplayTaxiOnMapActivity.taxis != null) {
			for (Object item : DisplayTaxiOnMapActivity.taxis) {
				if (((Car) item).getId() == order.getCarId()) {
					((DisplayTaxiOnMapActivity) activity).showCarOnMap((Car) item);
					carShown = true;
				}
			}
		}
		// The next check is queued only after this result, 5 s later, so two queries never
		// overlap.
		sendEmptyMessageDelayed(CHECK, 5000);
	}
}
