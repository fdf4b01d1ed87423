/*
 * Stands in for the taxi dispatch server (http://dispatch.example/uniguard/interface/order.adp?_action=...):
 * queryCars lists a small fleet with each car's distance from the query point, sendOrder creates an order
 * taken by the car asked for or else the nearest one, queryPassengersOrder reports it. Orders run (R, taken)
 * until a test finishes (F) or cancels (C) them.
 * queryCars answers only the cars within RADIUS (5000 m) of the query point, wider than the map's own 3000 m.
 */
package com.talrevan.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class DispatchServer {
	record Car(long id, String code, String organ, double lat, double lon, int direction, double speed, String phone,
			String driver) {
	}

	record Order(Car car, String status, Map<String, String> sent) {
	}

	static final Car[] FLEET = {
			new Car(101, "粤B12345", "深圳出租车公司", 22.5450, 113.9360, 90, 30, "8613811111111", "陈师傅"),
			new Car(102, "粤B23456", "深圳出租车公司", 22.5400, 113.9300, 180, 0, "8613922222222", "刘师傅"),
			new Car(103, "粤B34567", "鹏程出租汽车公司", 22.5550, 113.9500, 270, 45, "8613733333333", "黄师傅"),
			new Car(104, "京A11111", "北京出租汽车公司", 39.9080, 116.4600, 0, 20, "8613644444444", "赵师傅"),
			new Car(105, "粤B45678", "鹏程出租汽车公司", 22.5700, 113.9600, 45, 0, "8613555555555", "王师傅") };
	static final double RADIUS = 5000;
	private static final Map<Long, Order> orders = new HashMap<>();
	private static long lastOrder;

	static synchronized void reset() {
		orders.clear();
		lastOrder = 0;
	}

	/** Marks a running order finished; false when there is no such running order. */
	public static boolean finishOrder(long id) {
		return end(id, "F");
	}

	/** Marks a running order cancelled; false when there is no such running order. */
	public static boolean cancelOrder(long id) {
		return end(id, "C");
	}

	/** What sendOrder was sent for the order, plus its "status" and the assigned "car" id; null if none. */
	public static synchronized Map<String, String> order(long id) {
		Order o = orders.get(id);
		if (o == null)
			return null;
		Map<String, String> m = new HashMap<>(o.sent);
		m.put("status", o.status);
		m.put("car", String.valueOf(o.car.id));
		return m;
	}

	private static synchronized boolean end(long id, String status) {
		Order o = orders.get(id);
		if (o == null || !o.status.equals("R"))
			return false;
		orders.put(id, new Order(o.car, status, o.sent));
		return true;
	}

	static synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		double lat = number(q.get("lat")), lon = number(q.get("lon"));
		Car[] cars = FLEET.clone();
		Arrays.sort(cars, Comparator.comparingDouble(c -> Servers.distance(lat, lon, c.lat, c.lon)));
		boolean located = !Double.isNaN(lat + lon);
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		switch (path.equals("/uniguard/interface/order.adp") ? q.getOrDefault("_action", "") : "") {
		case "queryCars":
			x.append("<rows>");
			for (Car c : located ? cars : new Car[0]) {
				double d = Servers.distance(lat, lon, c.lat, c.lon);
				if (d <= RADIUS)
					x.append("<row id=\"" + c.id + "\" code=\"" + Servers.esc(c.code) + "\" organ_name=\""
							+ Servers.esc(c.organ) + "\" pos_x=\"" + c.lon + "\" pos_y=\"" + c.lat + "\" direction=\""
							+ c.direction + "\" speed=\"" + c.speed + "\" phonenumber=\"" + c.phone + "\" drivername=\""
							+ Servers.esc(c.driver) + "\" distance=\"" + Math.round(d) + "\"/>");
			}
			x.append("</rows>");
			break;
		case "sendOrder":
			// type M names the car (chars 2..10 of its phone number, as adapter/SendCallTask sends it), otherwise the nearest takes it
			String wanted = q.getOrDefault("car", "");
			Car taker = null;
			for (Car c : located ? cars : new Car[0])
				if (taker == null && (wanted.isEmpty() || c.phone.substring(2, 11).equals(wanted)
						|| String.valueOf(c.id).equals(wanted)))
					taker = c;
			if (taker != null)
				orders.put(++lastOrder, new Order(taker, "R", q));
			x.append("<result orderId=\"" + (taker != null ? lastOrder : 0) + "\"/>");
			break;
		case "queryPassengersOrder":
			Order o = orders.get((long) number(q.get("orderId")));
			x.append("<result>");
			if (o != null)
				x.append("<row phone_no=\"" + o.car.phone + "\" driver_name=\"" + Servers.esc(o.car.driver)
						+ "\" code=\"" + Servers.esc(o.car.code) + "\" bid_car=\"" + o.car.id + "\" status=\""
						+ o.status + "\"/>");
			x.append("</result>");
			break;
		default:
			Servers.reply(ex, 404, "text/plain", "no such action");
			return;
		}
		Servers.reply(ex, 200, "text/xml", x.toString());
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}
}
