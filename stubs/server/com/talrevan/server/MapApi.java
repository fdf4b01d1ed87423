/*
 * Stands in for the Baidu map web API (api.map.baidu.com, as net/BaiduMapApi calls it): /geocoder answers
 * the address of the nearest entry of a small place table; /ag/coord/convert converts WGS84 to BD09 by the
 * published formula (WGS84 -> GCJ02 -> BD09), answering {"error":0,"x":base64,"y":base64}.
 */
package com.talrevan.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MapApi {
	static final Object[][] PLACES = { { 22.5431, 113.9344, "广东省深圳市南山区科技园" },
			{ 22.5410, 114.0579, "广东省深圳市福田区深南大道" }, { 23.1376, 113.3213, "广东省广州市天河区体育西路" },
			{ 39.9087, 116.4605, "北京市朝阳区建国路" }, { 31.2397, 121.4998, "上海市浦东新区陆家嘴" } };

	static void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException, JSONException {
		if (path.equals("/geocoder")) {
			String[] at = q.getOrDefault("location", "").split(",");
			double lat = at.length == 2 ? number(at[0], 90) : Double.NaN, lon = at.length == 2 ? number(at[1], 180) : Double.NaN;
			JSONObject reply = new JSONObject().put("status", "INVALID_PARAMETERS");
			if (!Double.isNaN(lat + lon)) {
				// The address given is that of whichever of the five fixed places lies nearest,
				// however far away the location is, whereas the Baidu geocoder resolves the
				// address at the location itself.
				Object[] best = PLACES[0];
				for (Object[] p : PLACES)
					if (Servers.distance(lat, lon, (double) p[0], (double) p[1]) < Servers.distance(lat, lon,
							(double) best[0], (double) best[1]))
						best = p;
				reply.put("status", "OK").put("result", new JSONObject().put("formatted_address", best[2])
						.put("location", new JSONObject().put("lat", lat).put("lng", lon)));
			}
			Servers.reply(ex, 200, "application/json", reply.toString());
		} else if (path.equals("/ag/coord/convert")) {
			double lon = number(q.get("x"), 180), lat = number(q.get("y"), 90);
			// Only WGS84-to-BD09 requests (from=0, to=4) are converted here; any other pair
			// answers error 1, though the Baidu service also converts from other systems such as
			// GCJ02.
			if (Double.isNaN(lat + lon) || !"0".equals(q.get("from")) || !"4".equals(q.get("to"))) {
				Servers.reply(ex, 200, "application/json", "{\"error\":1}");
				return;
			}
			double[] bd = toBd09(lat, lon);
			Servers.reply(ex, 200, "application/json", "{\"error\":0,\"x\":\"" + base64(bd[1]) + "\",\"y\":\""
					+ base64(bd[0]) + "\"}");
		} else {
			Servers.reply(ex, 404, "text/plain", "not found");
		}
	}

	/** WGS84 -> GCJ02 (offset applied inside China only) -> BD09; returns {lat, lon}. */
	static double[] toBd09(double lat, double lon) {
		if (lon > 72.004 && lon < 137.8347 && lat > 0.8293 && lat < 55.8271) {
			double a = 6378245.0, ee = 0.00669342162296594323, x = lon - 105.0, y = lat - 35.0;
			double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
					+ wave(x, y, 160, 320);
			double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
					+ wave(x, x, 150, 300);
			double rad = lat / 180.0 * Math.PI, magic = 1 - ee * Math.sin(rad) * Math.sin(rad);
			lat += dLat * 180.0 / ((a * (1 - ee)) / (magic * Math.sqrt(magic)) * Math.PI);
			lon += dLon * 180.0 / (a / Math.sqrt(magic) * Math.cos(rad) * Math.PI);
		}
		double xPi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
		double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}

	/** The sine terms shared by the published GCJ02 latitude and longitude offsets. */
	private static double wave(double x, double v, double c1, double c2) {
		return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(v * Math.PI) + 40.0 * Math.sin(v / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (c1 * Math.sin(v / 12.0 * Math.PI) + c2 * Math.sin(v / 30.0 * Math.PI)) * 2.0 / 3.0;
	}

	private static String base64(double v) {
		return Base64.getEncoder().encodeToString(String.valueOf(v).getBytes(StandardCharsets.UTF_8));
	}

	private static double number(String s, double limit) {
		try {
			double v = Double.parseDouble(s);
			return Math.abs(v) <= limit ? v : Double.NaN;
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}
}
