/*
 * Static parsers turn the server's JSON replies into Member, DriverInfo and UserPhoto objects,
 * lists, maps, flags and codes. All methods but parseThirdPartyUser read the top-level result key,
 * as an object, array, string or number depending on the reply. Error handling differs from method
 * to method: some return null, some an empty list, a blank or partly filled object, false or 0,
 * and others wrap the failure in a RuntimeException, so callers must check which one they call.
 */
package com.talrevan.net;

import com.talrevan.model.DriverInfo;
import com.talrevan.model.Member;
import com.talrevan.model.UserPhoto;
import com.talrevan.util.Logger;
import com.talrevan.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOperateUtil {
	/**
	 * Returns null for null input or any JSON error. Only a uid above 0 fills the other fields;
	 * uid 0 or below yields a Member holding just that uid.
	 */
	public static Member parseUser(String content) {
		if (content == null) {
			return null;
		}
		try {
			Member user = new Member();
			JSONObject jsonObject = new JSONObject(content);
			jsonObject = jsonObject.getJSONObject("result");
			int id = jsonObject.getInt("uid");
			user.setUid(id);
			if (id > 0) {
				String username = jsonObject.getString("username");
				user.setUsername(username);
				String nickname = jsonObject.getString("nickname");
				user.setNickname(nickname);
				String password = jsonObject.getString("password");
				user.setPassword(password);
				String province = jsonObject.getString("province");
				user.setProvince(province);
				String city = jsonObject.getString("city");
				user.setCity(city);
				String area = jsonObject.getString("area");
				user.setArea(area);
				String email = jsonObject.getString("email");
				user.setEmail(email);
				// The age key is stored as the birthday; a value that reads as the text "null"
				// becomes "0000-00-00".
				String birthday = jsonObject.getString("age");
				if (birthday.equals("null"))
					birthday = "0000-00-00";
				user.setBirthday(birthday);
				String face = jsonObject.getString("face");
				user.setFace(face);
				int gender = jsonObject.getInt("gender");
				user.setGender(gender);
				String phone = jsonObject.getString("phone");
				user.setPhone(phone);
				int validate = jsonObject.getInt("validate");
				user.setValidate(validate);
				String company = jsonObject.getString("company");
				if (company.equals("null") || "".equals(company)) {
					company = "";
				}
				user.setCompany(company);
				String signature = jsonObject.getString("signature");
				user.setSignature(signature);
			}
			return user;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Reads result.users and keeps five fields per entry; any failure prints the trace and returns
	 * null, discarding entries already read.
	 */
	public static List parseUserList(String json) {
		try {
			List members = new ArrayList();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("result");
			JSONArray users = jsonObject.getJSONArray("users");
			for (int i = 0, size = users.length(); i < size; i++) {
				Member member = new Member();
				jsonObject = users.getJSONObject(i);
				member.setUid(jsonObject.getInt("uid"));
				member.setNickname(jsonObject.getString("nickname"));
				member.setGender(jsonObject.getInt("gender"));
				member.setFace(jsonObject.getString("face"));
				member.setSignature(jsonObject.getString("signature"));
				members.add(member);
			}
			return members;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Here result is the array itself, and each entry's content text is stored through
	 * setSignature. Failures are rethrown wrapped in RuntimeException.
	 */
	public static List parseMessages(String response) {
		try {
			List messages = new ArrayList();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray users = jsonObject.getJSONArray("result");
			for (int i = 0, size = users.length(); i < size; i++) {
				Member member = new Member();
				jsonObject = users.getJSONObject(i);
				member.setUid(jsonObject.getInt("uid"));
				member.setNickname(jsonObject.getString("nickname"));
				member.setGender(jsonObject.getInt("gender"));
				member.setFace(jsonObject.getString("face"));
				member.setSignature(jsonObject.getString("content"));
				messages.add(member);
			}
			return messages;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Never returns null: a null response, the text "null" or a parse error all give the list as
	 * built so far, which is empty unless earlier entries parsed.
	 */
	public static List parseNearbyUsers(String response) {
		List list = new ArrayList();
		try {
			if (!response.equals("null")) {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray users = jsonObject.getJSONArray("result");
				for (int i = 0, size = users.length(); i < size; i++) {
					Member member = new Member();
					jsonObject = users.getJSONObject(i);
					member.setUid(jsonObject.getInt("uid"));
					member.setNickname(jsonObject.getString("nickname"));
					member.setGender(jsonObject.getInt("gender"));
					member.setLatitude(jsonObject.getDouble("latitude"));
					member.setLongitude(jsonObject.getDouble("longitude"));
					member.setFace(StringUtil.toThumbnailUrl(jsonObject
							.getString("face")));
					String msg = jsonObject.optString("content", null);
					// An absent content key or the text "null" gives the default message.
					if (msg != null && !"null".equals(msg)) {
						member.setContent(msg);
					} else {
						member.setContent("这位拼友暂未发过言！");
					}
					// Distance is read as an int, so getInt truncates a fractional value.
					member.setDistance(jsonObject.getInt("distance"));
					member.setLogintime(jsonObject.getString("logintime"));
					list.add(member);
				}
			}
		} catch (Exception e) {
			Logger.logError("JsonOperateUtil", e.toString());
		}
		return list;
	}

	/**
	 * A parse error becomes a RuntimeException; a result that is neither the register text nor an
	 * integer throws an uncaught NumberFormatException.
	 */
	public static int parseResultCode(String json) {
		int code = 0;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String result = jsonObject.getString("result");
			// 注册无效时取code字段
			if ("register is invalid".equals(result)) {
				code = jsonObject.getInt("code");
			} else {
				// For example {"result":"3"} gives 3, while {"result":"register is
				// invalid","code":2} gives 2 from the code key.
				code = Integer.parseInt(result);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return code;
	}

	/**
	 * True only when result is exactly "send is ok"; null input gives false and malformed JSON a
	 * RuntimeException.
	 */
	public static boolean isSendSuccess(String json) {
		boolean flag = false;
		JSONObject jsonObject;
		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				String result = jsonObject.getString("result");
				if ("send is ok".equals(result)) {
					flag = true;
				}
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		return flag;
	}

	/**
	 * Each trip key is stored through a fixed DriverInfo setter whose name does not follow the
	 * key, for example fromprovince through setCarCode, fromdate through setColor and pubmemo
	 * through setUpdateTime; anything reading these objects must use the same pairing.
	 */
	public static List parseTrips(String response) {
		try {
			List trips = new ArrayList();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray result = jsonObject.getJSONArray("result");
			for (int i = 0, size = result.length(); i < size; i++) {
				DriverInfo item = new DriverInfo();
				jsonObject = result.getJSONObject(i);
				item.setUserId(jsonObject.getInt("id"));
				item.setCarId(jsonObject.getInt("uid"));
				item.setCarCode(jsonObject.getString("fromprovince"));
				item.setOrganName(jsonObject.getString("fromcity"));
				item.setPhoneNumber(jsonObject.getString("fromarea"));
				item.setDriverName(jsonObject.getString("fromaddress"));
				item.setDriverCode(jsonObject.getString("toprovince"));
				item.setLicenseNo(jsonObject.getString("tocity"));
				item.setVehicleModel(jsonObject.getString("toarea"));
				item.setPlateNumber(jsonObject.getString("toaddress"));
				item.setColor(jsonObject.getString("fromdate"));
				item.setCompany(jsonObject.getString("fromhour"));
				item.setProvince(jsonObject.getString("fromminute"));
				item.setCity(jsonObject.getString("todate"));
				item.setDistrict(jsonObject.getString("tohour"));
				item.setAddress(jsonObject.getString("tominute"));
				item.setRating(jsonObject.getInt("type"));
				item.setOrderCount(jsonObject.getInt("pubtype"));
				// Only ifback equal to 1 marks the item online; any other number gives false.
				item.setOnline(jsonObject.getInt("ifback") == 1);
				item.setAvatar(jsonObject.getString("face"));
				item.setSignature(jsonObject.getString("nickname"));
				item.setToken(jsonObject.getString("phone"));
				item.setUpdateTime(jsonObject.getString("pubmemo"));

				trips.add(item);
			}
			return trips;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Null input gives null; otherwise each result entry becomes a UserPhoto with id and path, and
	 * any failure is rethrown as RuntimeException.
	 */
	public static List parsePhotos(String response) {
		if (response == null) {
			return null;
		}
		try {
			List images = new ArrayList();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray array = jsonObject.getJSONArray("result");
			for (int i = 0, size = array.length(); i < size; i++) {
				UserPhoto image = new UserPhoto();
				jsonObject = array.getJSONObject(i);
				image.setId(jsonObject.getInt("id"));
				image.setPath(jsonObject.getString("path"));
				images.add(image);
			}
			return images;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Never returns null: a failure in any required field is logged and replaced by a blank
	 * Member, dropping fields already set.
	 */
	public static Member parseUserDetail(String response) {
		Member item;
		try {
			item = new Member();
			JSONObject jsonObject = new JSONObject(response);
			jsonObject = jsonObject.getJSONObject("result");
			item.setUid(jsonObject.getInt("uid"));
			item.setNickname(jsonObject.getString("nickname"));
			String company = null;
			// A missing company key, null, the text "null" or an empty string all give the
			// placeholder company text.
			try {
				company = jsonObject.getString("company");
				if (company != null && !"null".equals(company)
						&& !"".equals(company)) {
					item.setCompany(company);
				} else {
					item.setCompany("暂未填写所在公司");
				}
			} catch (Exception e) {
				item.setCompany("暂未填写所在公司");
			}
			String signature = jsonObject.getString("signature");
			if ("".equals(signature)) {
				item.setSignature("暂无个人签名");
			} else {
				item.setSignature(signature);
			}
			item.setGender(jsonObject.getInt("gender"));
			item.setProvince(jsonObject.getString("province"));
			item.setCity(jsonObject.getString("city"));
			item.setValidate(jsonObject.getInt("validate"));
			item.setFace(jsonObject.getString("face"));
			item.setMedals(jsonObject.getString("medal_id"));
			// Only a missing age key falls back to "0000-00-00"; a value reading as "null" is kept
			// as that text here.
			try {
				item.setBirthday(jsonObject.getString("age"));
			} catch (Exception e) {
				item.setBirthday("0000-00-00");
			}
			try {
				String msg = jsonObject.getString("content");
				// A content of "null" leaves the content unset, while a missing key sets the
				// default text in the catch below.
				if (msg != null && !"null".equals(msg)) {
					item.setContent(msg);
				}
			} catch (Exception e) {
				item.setContent("这位拼友暂未发过言！");
			}
		} catch (Exception e) {
			Logger.logError("JsonOperateUtil", e.toString());
			item = new Member();
		}

		return item;
	}

	/**
	 * Null input gives null; a missing result key or malformed JSON is rethrown as
	 * RuntimeException.
	 */
	public static String parseResultString(String json) {
		try {
			if (json == null) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.getString("result");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Status is always stored, and imageurl only when status equals "success"; result is read
	 * first, so a reply without it throws even on failure.
	 */
	public static Map parseImageUpload(String json) {
		try {
			Map map = new HashMap();
			JSONObject jsonObject = new JSONObject(json);
			String imageUrl = jsonObject.getString("result");
			String status = jsonObject.getString("status");
			map.put("status", status);
			if (status != null && !"".equals(status)
					&& status.equals("success")) {
				map.put("imageurl", imageUrl);
			}
			return map;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Null or empty input gives null; otherwise result.id and result.path fill a new UserPhoto,
	 * and failures are rethrown.
	 */
	public static UserPhoto parsePhoto(String response) {
		UserPhoto image = null;
		if (response == null || "".equals(response)) {
			return image;
		}
		try {
			image = new UserPhoto();
			JSONObject jsonObject = new JSONObject(response);
			jsonObject = jsonObject.getJSONObject("result");
			int id = jsonObject.getInt("id");
			String path = jsonObject.getString("path");
			image.setId(id);
			image.setPath(path);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return image;
	}

	/**
	 * Maps each topic's addtime, boxed as Long, to its content; a repeated addtime keeps the later
	 * entry. Any error returns null.
	 */
	public static Map parseTopics(String json) {
		Map topics = new HashMap();
		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("result");
			if (jsonObject != null) {
				JSONArray array = jsonObject.getJSONArray("topics");
				for (int i = 0, size = array.length(); i < size; i++) {
					jsonObject = array.getJSONObject(i);
					long addTime = jsonObject.getLong("addtime");
					String content = jsonObject.getString("content");
					topics.put(addTime, content);
				}
				return topics;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies the three allow_show flags from result as Integer values; null input or any error
	 * returns null.
	 */
	public static Map parseLocationSettings(String json) {
		if (json != null) {
			Map map = new HashMap();
			try {
				JSONObject jsonObject = new JSONObject(json);
				jsonObject = jsonObject.getJSONObject("result");
				map.put("allow_show_location",
						jsonObject.getInt("allow_show_location"));
				map.put("allow_show_phone",
						jsonObject.getInt("allow_show_phone"));
				map.put("allow_show_broadcast",
						jsonObject.getInt("allow_show_broadcast"));
				return map;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * True only when result equals "success"; null input, malformed JSON or a missing key give
	 * false.
	 */
	public static boolean isSuccess(String json) {
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String result = jsonObject.getString("result");
				if ("success".equals(result)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns result as an int, or 0 for null input or any error, so a real 0 cannot be told apart
	 * from failure; getInt also accepts a numeric string such as "5".
	 */
	public static int parseIntResult(String json) {
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				return jsonObject.getInt("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Reads id, name, gender and avatar_large from the top level; gender becomes 1 only for "m",
	 * otherwise 0. Null input gives null, but a parse error leaves a partly filled Member rather
	 * than null.
	 */
	public static Member parseThirdPartyUser(String response) {
		if (response == null) {
			return null;
		}
		Member user = new Member();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			user.setOtherId(jsonObject.getString("id"));
			user.setUsername(jsonObject.getString("name"));
			user.setGender(0);
			if (jsonObject.getString("gender").equals("m")) {
				user.setGender(1);
			}
			user.setFace(jsonObject.getString("avatar_large"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

}
