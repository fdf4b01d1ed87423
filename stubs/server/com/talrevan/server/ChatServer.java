/*
 * Stands in for the chat server model/ChatClient connects to (203.0.113.25:5222): a TCP server on
 * 127.0.0.1 speaking the <wepinchat> frames data/ImLoginTask builds. A login frame binds the connection to a uid
 * and is answered; a message frame is relayed unchanged to the member named in <to>, and kept until
 * that member logs in when it is not connected.
 */
package com.talrevan.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChatServer extends Thread {
	private static final String END = "</wepinchat>";
	private final ServerSocket server;
	private final Map<String, OutputStream> online = new HashMap<>();
	private final Map<String, List<String>> held = new HashMap<>();

	ChatServer() throws IOException {
		// Port 0 asks the system for any free port, so clients must be pointed at port() rather
		// than a fixed one.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	int port() {
		return server.getLocalPort();
	}

	synchronized Object session(String uid) {
		return online.get(uid);
	}

	synchronized void reset() {
		held.clear();
	}

	@Override
	public void run() {
		while (true) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		String uid = null;
		OutputStream out = null;
		try (s) {
			InputStream in = s.getInputStream();
			out = s.getOutputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				buf.write(b);
				String frame = buf.toString(StandardCharsets.UTF_8);
				if (b != '>' || !frame.endsWith(END))
					continue;
				buf.reset();
				frame = frame.substring(Math.max(frame.indexOf("<wepinchat>"), 0));
				String type = tag(frame, "type");
				if ("login".equals(type) && tag(frame, "uid") != null)
					login(uid = tag(frame, "uid"), out);
				else if ("message".equals(type) && tag(frame, "to") != null)
					deliver(tag(frame, "to"), frame);
			}
		} catch (IOException e) {
			// the member went away
		}
		synchronized (this) {
			if (uid != null && online.get(uid) == out)
				online.remove(uid);
		}
	}

	private synchronized void login(String uid, OutputStream out) throws IOException {
		online.put(uid, out);
		send(out, "<wepinchat><type>login</type><result>ok</result></wepinchat>");
		List<String> frames = held.remove(uid);
		if (frames != null)
			for (String f : frames)
				deliver(uid, f);
	}

	private synchronized void deliver(String to, String frame) {
		OutputStream out = online.get(to);
		if (out != null)
			try {
				send(out, frame);
				return;
			} catch (IOException e) {
				online.remove(to);
			}
		held.computeIfAbsent(to, k -> new ArrayList<>()).add(frame);
	}

	private static void send(OutputStream out, String frame) throws IOException {
		out.write(frame.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static String tag(String xml, String name) {
		int i = xml.indexOf("<" + name + ">"), j = xml.indexOf("</" + name + ">");
		return i < 0 || j < i ? null : xml.substring(i + name.length() + 2, j).trim();
	}
}
