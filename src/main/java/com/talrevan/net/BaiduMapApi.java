/*
 * Two static helpers query a map web service over HTTP. convertCoordinates cuts Base64-encoded
 * coordinates out of the conversion reply by string splitting, decodes them, and passes them to
 * reverseGeocode, which reads result.formatted_address from a JSON reply. Failures are printed,
 * never thrown, and give an empty string or map.
 */
package com.talrevan.net;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaiduMapApi {
	public static String reverseGeocode(String lon, String lat) {
		String addr = "";
		// The service takes latitude first, so the (lon, lat) arguments are swapped: lon "116.4"
		// with lat "39.9" gives location=39.9,116.4.
		final String path = "http://api.map.baidu.com/geocoder?location=" + lat
									  + "," + lon + "&coord_type=wgs84&output=json";

		try {
			URL url = new URL(path);
			URLConnection con = url.openConnection();
			// Opening and closing the writer without writing to it sends an empty request body;
			// all parameters travel in the query string.
			con.setDoOutput(true);
			OutputStreamWriter out = new OutputStreamWriter(
					con.getOutputStream(), "utf-8");
			out.flush();
			out.close();

			String line = "";
			String body = "";
			InputStream in = con.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in));
			while ((line = reader.readLine()) != null) {
				if (!line.equals("")) {
					body += line;
				}
			}
			reader.close();
			JSONObject jsonObject = new JSONObject(body);
			JSONObject subJsonObject = jsonObject.getJSONObject("result");
			addr = subJsonObject.getString("formatted_address");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addr;
	}
	
	public static Map convertCoordinates(double x, double y) {
		Map map = new HashMap();
		final String path = "http://api.map.baidu.com/ag/coord/convert?from=0&to=4&x=" 
								 + x + "&y=" + y;
		try {
			URL url = new URL(path);
			URLConnection con = url.openConnection();
			con.setDoOutput(true);
			OutputStreamWriter out = new OutputStreamWriter(
					con.getOutputStream(), "utf-8");
			out.flush();
			out.close();

			String line = "";
			String body = "";
			InputStream in = con.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in));
			while ((line = reader.readLine()) != null) {
				if (!line.equals("")) {
					body += line;
				}
			}
			reader.close();
			// Dropping the first and last characters removes the outer braces; the rest must split
			// into exactly three comma-separated key:value pairs, read by position as status, x
			// and y, so a reply with any extra field returns an empty map.
			body = body.substring(1, body.length()-1);
			String[] fields = body.split("\\,");

			if (fields.length != 3)
				return map;
			
			String[] error = fields[0].split("\\:");
			String[] xField = fields[1].split("\\:");
			String[] yField = fields[2].split("\\:");
			
			if (!error[1].equals("0"))
				return map;

			// Each value loses its first and last character, its quotes, before Base64 decoding.
			xField[1] = xField[1].substring(1, xField[1].length()-1);
			yField[1] = yField[1].substring(1, yField[1].length()-1);
			String newlon = new String(Base64.decode(xField[1], Base64.DEFAULT));
			String newlat = new String(Base64.decode(yField[1], Base64.DEFAULT));
			
			map.put("lon", newlon);
			map.put("lat", newlat);
			String address = reverseGeocode(newlon, newlat);
			map.put("address", address);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The map holds either no keys or all three of lon, lat and address, since nothing after
		// the first put can throw.
		return map;
	}
	
}
