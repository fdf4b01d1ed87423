/*
 * Runnable that queries the server for the saved order, posts the parsed car (what 1) or a no-car
 * message (what 0) to the activity's message handler, and reposts itself every five seconds until
 * a car is found or six attempts have run, counted in the static pollCount.
 */
package com.talrevan.activity;

import android.os.Message;

import com.talrevan.R;
import com.talrevan.model.Car;
import com.talrevan.net.CarXmlParser;
import com.talrevan.util.HttpUtil;

import java.io.InputStream;

class OrderPollingTask implements Runnable {
	final ToolsTabActivity activity;

	OrderPollingTask(ToolsTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long orderId = this.activity.preferences.getLong("orderId", 0L);
		// An order id of 0 is sent when none is saved in preferences.
		InputStream in = HttpUtil.getInputStream("http://" + this.activity.getString(R.string.str_query_ip) + "/uniguard/interface/order.adp?_action=queryPassengersOrder&orderId=" + orderId);
		Car car = null;
		try {
			car = CarXmlParser.parseCar(in);
			Message msg = new Message();
			if (car != null) {
				msg.what = 1;
				msg.obj = car;
			} else {
				msg.what = 0;
			}
			this.activity.messageHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The counter rises even when the request or parse threw, so failures also use up
		// attempts; after a reset to 0, runs 1 to 6 happen and the sixth ends the chain.
		ToolsTabActivity.pollCount += 1;
		if (ToolsTabActivity.pollCount >= 6 || car != null) {// 执行6次后或已接单,停止轮询
			return;
		}
		// 5秒轮询一次
		this.activity.handler.postDelayed(this.activity.orderPollingTask, 5000L);
	}
}
