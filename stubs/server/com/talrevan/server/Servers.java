/*
 * Stands in for the network the app reaches: starts the stand-in servers in-process (one HTTP server
 * that serves as the JVM's HTTP proxy and answers by host, and the chat server) and sets the settings
 * that point the app at them (http.proxyHost/http.proxyPort, talrevan.chat.host/talrevan.chat.port).
 */
package com.talrevan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Servers {
	private static HttpServer http;
	private static ChatServer chat;

	/** Starts the servers once and (re)sets the properties that point the app at them. */
	public static synchronized void start() {
		try {
			if (http == null) {
				reset();
				http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				http.createContext("/", Servers::handle);
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r);
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread so that its dispatcher thread is one too and lets the JVM end
				Thread starter = new Thread(http::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				chat = new ChatServer();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		System.setProperty("talrevan.chat.host", "127.0.0.1");
		System.setProperty("talrevan.chat.port", String.valueOf(chat.port()));
	}

	/** Puts every server back to its seeded state; chat connections stay open, held messages go. */
	public static synchronized void reset() {
		MemberServer.reset();
		DispatchServer.reset();
		UpdateServer.reset();
		if (chat != null)
			chat.reset();
	}

	/** The chat connection a member is logged in on (null when none); a new login gives a new one. */
	public static Object chatSession(String uid) {
		return chat.session(uid);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestURI().getHost();
			if (host == null)
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			switch (host) {
			case "carpool.example":
			case "images.example":
			case "talrevan.example":
				MemberServer.handle(ex, path);
				break;
			case "dispatch.example":
				DispatchServer.handle(ex, path, q);
				break;
			case "update.example":
				UpdateServer.handle(ex, path);
				break;
			case "api.map.baidu.com":
				MapApi.handle(ex, path, q);
				break;
			// Any host not listed here gets a 502, where the real network would reach it. A new
			// host the app calls needs its own case above.
			default:
				reply(ex, 502, "text/plain", "unknown host " + host);
			}
		} catch (Exception e) {
			reply(ex, 400, "text/plain", "bad request: " + e);
		} finally {
			ex.close();
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0)
					q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
		reply(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
