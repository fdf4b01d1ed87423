/*
 * Stands in for the member and carpool server (host carpool.example):
 * POST /api with a JSON body whose "action" names the call, answered in the shapes net/JsonOperateUtil
 * reads; GET <path> serves the avatars and photos it holds. Members, trips and photos live in memory,
 * seeded by reset().
 * nearby answers only the members within RADIUS (5000 m) of the asking member.
 */
package com.talrevan.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberServer {
	private static final String[] USER = { "uid", "username", "nickname", "password", "province", "city", "area",
			"email", "age", "face", "gender", "phone", "validate", "company", "signature" };
	private static final String[] DETAIL = { "uid", "nickname", "company", "signature", "gender", "province",
			"city", "validate", "face", "medal_id", "age", "content" };
	private static final String[] NEARBY = { "uid", "nickname", "gender", "latitude", "longitude", "face",
			"content", "logintime" };
	private static final String[] TRIP_TEXT = { "fromprovince", "fromcity", "fromarea", "fromaddress",
			"toprovince", "tocity", "toarea", "toaddress", "fromdate", "fromhour", "fromminute", "todate", "tohour",
			"tominute", "pubmemo" };
	private static final String[] TRIP_INT = { "type", "pubtype", "ifback" };
	private static final Set<String> FILTERS = Set.of("fromprovince", "fromcity", "fromarea", "toprovince",
			"tocity", "toarea", "pubtype");
	private static final Map<String, String> ALIAS = Map.of("province", "fromprovince", "city", "fromcity",
			"area", "fromarea");
	static final double RADIUS = 5000;
	private static final Set<String> ANY = Set.of("", "null", "all", "0", "全部", "不限");

	private static final List<JSONObject> members = new ArrayList<>();
	private static final List<JSONObject> trips = new ArrayList<>();
	private static final List<JSONObject> photos = new ArrayList<>();
	private static final Map<String, byte[]> images = new HashMap<>();
	private static int lastUid, lastTrip, lastPhoto;

	static synchronized void reset() {
		members.clear();
		trips.clear();
		photos.clear();
		images.clear();
		lastUid = lastTrip = lastPhoto = 0;
		try {
			member("zhangsan", "123456", "张三", 1, "", "广东省", "深圳市", "南山区", "13800000001", "1988-05-01",
					"深圳科技有限公司", "每天开车上下班，欢迎拼车", 1, "1,2", "明早八点从南山出发去福田，有顺路的吗？", 22.5431, 113.9344);
			member("lisi", "123456", "李四", 0, "", "广东省", "深圳市", "福田区", "13800000002", "null", "", "", 0, "",
					"null", 22.5480, 113.9450);
			member("wangwu", "123456", "王五", 1, "", "北京市", "北京市", "朝阳区", "13800000003", "1990-10-10",
					"北京贸易公司", "周末回石家庄", 1, "3", "五一回石家庄，还有两个空位", 39.9087, 116.4605);
			trip(1, 1, 1, 1, "广东省", "深圳市", "南山区", "科技园", "广东省", "深圳市", "福田区", "市民中心", "0000-00-00", "08",
					"00", "0000-00-00", "18", "30", "每天早上八点出发");
			trip(2, 3, 2, 0, "广东省", "深圳市", "福田区", "车公庙", "广东省", "广州市", "天河区", "体育西路", "2030-02-08", "09",
					"30", "", "", "", "");
			trip(3, 2, 1, 0, "北京市", "北京市", "朝阳区", "国贸", "河北省", "石家庄市", "长安区", "火车站", "2030-05-01", "07", "00",
					"", "", "", "还有两个空位");
			call("uploadPhoto", new JSONObject().put("uid", 1).put("image",
					Base64.getEncoder().encodeToString(jpeg(Color.ORANGE))));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static synchronized void handle(HttpExchange ex, String path) throws IOException {
		if (!path.equals("/api")) {
			// a thumbnail (StringUtil.toThumbnailUrl: "_s" before the extension) is served as its image
			byte[] image = images.getOrDefault(path.substring(1),
					images.get(path.substring(1).replaceFirst("_s(\\.\\w+)?$", "$1")));
			Servers.reply(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
			return;
		}
		JSONObject reply;
		try {
			JSONObject q = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply = call(q.optString("action"), q);
		} catch (JSONException e) {
			reply = null;
		}
		Servers.reply(ex, reply == null ? 400 : 200, "application/json",
				reply == null ? "{\"result\":\"bad request\"}" : reply.toString());
	}

	private static JSONObject call(String action, JSONObject q) throws JSONException {
		JSONObject m = find("uid", q.optString("uid"));
		switch (action) {
		case "login":
			m = find("username", q.optString("username"));
			if (m == null || !m.getString("password").equals(q.optString("password")))
				return result(new JSONObject().put("uid", 0));
			m.put("logintime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			return result(pick(m, USER));
		case "otherLogin":
			m = find("otherId", q.optString("otherId"));
			if (m != null) {
				m.put("password", q.optString("password"));
				// a bound account signs in under the name it was bound with, not the one typed this time
				return result(m.getString("uid")).put("username", m.getString("username"));
			}
			// a new third-party member registers like anyone else
		case "register":
			String name = q.optString("username"), password = q.optString("password");
			if (name.isEmpty() || password.isEmpty() || find("username", name) != null)
				return result("register is invalid").put("code", name.isEmpty() || password.isEmpty() ? -1 : -3);
			m = member(name, password, q.optString("nickname", name), q.optInt("gender"), q.optString("otherId"),
					"", "", "", "", "null", "", "", 0, "", "null", Double.NaN, 0);
			if (!q.optString("face").isEmpty())
				m.put("face", q.getString("face"));
			return result(m.getString("uid"));
		case "pincheList":
		case "pincheSearch":
			JSONArray page = new JSONArray();
			int skip = (Math.max(q.optInt("page", 1), 1) - 1) * 20;
			for (int i = trips.size() - 1; i >= 0 && page.length() < 20; i--)
				if (matches(trips.get(i), q) && skip-- <= 0)
					page.put(trips.get(i));
			return result(page);
		case "publish":
			if (m == null || q.optString("fromcity").isEmpty() || q.optString("tocity").isEmpty())
				return result("send is refused");
			JSONObject t = new JSONObject().put("id", ++lastTrip).put("uid", m.getInt("uid"));
			for (String k : TRIP_TEXT)
				t.put(k, q.optString(k));
			for (String k : TRIP_INT)
				t.put(k, q.optInt(k));
			String phone = q.optString("phone");
			trips.add(t.put("face", m.get("face")).put("nickname", m.get("nickname"))
					.put("phone", phone.isEmpty() ? m.get("phone") : phone));
			return result("send is ok");
		case "memberDetail":
			m = find("uid", q.optString("id"));
			return m == null ? result("fail") : result(pick(m, DETAIL));
		case "memberSettings":
			if (m == null)
				return result("fail");
			for (String k : new String[] { "province", "city", "area" })
				if (q.has(k))
					m.put(k, q.getString(k));
			return result("success");
		case "nearby":
			if (m == null || !q.has("lat") || !q.has("lon"))
				return result("fail");
			double lat = q.getDouble("lat"), lon = q.getDouble("lon");
			m.put("latitude", lat).put("longitude", lon);
			List<JSONObject> near = new ArrayList<>();
			for (JSONObject o : members) {
				if (o == m || !o.has("latitude"))
					continue;
				double d = Servers.distance(lat, lon, o.getDouble("latitude"), o.getDouble("longitude"));
				if (d <= RADIUS)
					near.add(pick(o, NEARBY).put("distance", (int) d));
			}
			near.sort(Comparator.comparingInt(o -> o.optInt("distance")));
			return result(new JSONArray(near));
		case "photos":
			JSONArray list = new JSONArray();
			for (JSONObject p : photos)
				if (p.getString("uid").equals(q.optString("uid")))
					list.put(pick(p, "id", "path"));
			return result(list);
		case "uploadPhoto":
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(q.optString("image"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (m == null || image.length == 0)
				return result("").put("status", "fail");
			String path = "photo/" + m.getInt("uid") + "/" + ++lastPhoto + ".jpg";
			images.put(path, image);
			photos.add(new JSONObject().put("id", lastPhoto).put("uid", m.getInt("uid")).put("path", path));
			return result(path).put("status", "success");
		case "deletePhoto":
			for (JSONObject p : photos)
				if (m != null && p.getInt("uid") == m.getInt("uid") && p.getString("id").equals(q.optString("id"))) {
					photos.remove(p);
					images.remove(p.getString("path"));
					return result("success");
				}
			return result("fail");
		default:
			return null;
		}
	}

	private static JSONObject member(String username, String password, String nickname, int gender, String otherId,
			String province, String city, String area, String phone, String age, String company, String signature,
			int validate, String medals, String content, double lat, double lon) throws JSONException {
		JSONObject m = new JSONObject().put("uid", ++lastUid).put("username", username).put("password", password)
				.put("nickname", nickname).put("gender", gender).put("otherId", otherId).put("province", province)
				.put("city", city).put("area", area).put("phone", phone).put("age", age).put("company", company)
				.put("signature", signature).put("validate", validate).put("medal_id", medals)
				.put("content", content).put("email", username + "@example.com")
				.put("face", "face/" + lastUid + ".jpg").put("logintime", "2024-01-01 08:00:00");
		if (!Double.isNaN(lat))
			m.put("latitude", lat).put("longitude", lon);
		images.put(m.getString("face"), jpeg(new Color(0x3366CC * lastUid & 0xFFFFFF)));
		members.add(m);
		return m;
	}

	private static void trip(int uid, int type, int pubtype, int ifback, String... text) throws JSONException {
		JSONObject q = new JSONObject().put("uid", uid).put("type", type).put("pubtype", pubtype).put("ifback", ifback);
		for (int i = 0; i < TRIP_TEXT.length; i++)
			q.put(TRIP_TEXT[i], text[i]);
		call("publish", q);
	}

	private static boolean matches(JSONObject trip, JSONObject q) {
		for (Iterator<String> it = q.keys(); it.hasNext();) {
			String key = it.next(), v = q.optString(key), k = key.toLowerCase();
			k = ALIAS.getOrDefault(k, k);
			if (FILTERS.contains(k) && !ANY.contains(v) && !trip.optString(k).equals(v))
				return false;
		}
		return true;
	}

	private static JSONObject find(String key, String value) {
		for (JSONObject m : members)
			if (!value.isEmpty() && m.optString(key).equals(value))
				return m;
		return null;
	}

	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys)
			if (from.has(k))
				o.put(k, from.get(k));
		return o;
	}

	private static JSONObject result(Object value) throws JSONException {
		return new JSONObject().put("result", value);
	}

	private static byte[] jpeg(Color color) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				image.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? color.getRGB() : Color.WHITE.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
