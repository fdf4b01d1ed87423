package com.talrevan.util;

import com.talrevan.net.OrderXmlParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	/**
	 * The member/carpool server's one API address; the JSON body's "action" names the call.
	 */
	public static final String API_URL = "http://carpool.example/api";

	/**
	 * GETs the URL; the body stream, or null on failure.
	 */
	public static InputStream getInputStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 gives null, the same as an exception.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				return conn.getInputStream();
		} catch (Exception e) {
			Logger.logError("HttpUtil", e.toString());
		}
		return null;
	}

	/**
	 * POSTs the JSON body to API_URL; the reply body, or null on failure.
	 */
	public static String postJson(String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(API_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// Encoded as UTF-8 to match the charset declared in the header.
			out.write(body.getBytes("UTF-8"));
			out.close();
			// The whole reply body is read into memory before returning.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				return new String(OrderXmlParser.readStreamBytes(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			Logger.logError("HttpUtil", e.toString());
		}
		return null;
	}
}
