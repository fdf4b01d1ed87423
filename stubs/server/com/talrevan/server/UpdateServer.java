/*
 * Stands in for the update server (R.string.str_update_version_url / str_update_file_url on update.example):
 * /wepin_update.xml is the <wepin_update> document update/UpdateParser reads, built from the version set
 * by setVersion (default: versionCode 2, newer than the app's 1); /talrevan.apk is the package file.
 */
package com.talrevan.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class UpdateServer {
	/** The bytes served as /talrevan.apk (larger than one read, so a download reports progress in steps). */
	public static final byte[] APK = new byte[65536];
	/** When set, /talrevan.apk answers 404 (the package is missing); reset clears it. */
	public static volatile boolean apkMissing;
	private static int versionCode;
	private static String title;
	private static String[] notes;

	static {
		// Only the first four bytes look like a zip header. The rest is filler, so this is not an
		// installable package.
		for (int i = 0; i < APK.length; i++)
			APK[i] = (byte) (i < 4 ? "PK\3\4".charAt(i) : i % 251);
	}

	/** Sets the version the update document offers. */
	public static synchronized void setVersion(int code, String versionTitle, String... versionNotes) {
		versionCode = code;
		title = versionTitle;
		notes = versionNotes;
	}

	static void reset() {
		apkMissing = false;
		setVersion(2, "微拼 2.0", "新增拼车搜索", "修复已知问题");
	}

	static synchronized void handle(HttpExchange ex, String path) throws IOException {
		if (path.equals("/talrevan.apk") && !apkMissing) {
			Servers.reply(ex, 200, "application/vnd.android.package-archive", APK);
		} else if (path.equals("/wepin_update.xml")) {
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wepin_update>\n");
			x.append("<versionCode>" + versionCode + "</versionCode>\n<title>" + Servers.esc(title) + "</title>\n");
			for (String n : notes)
				x.append("<content>" + Servers.esc(n) + "</content>\n");
			Servers.reply(ex, 200, "text/xml", x.append("</wepin_update>\n").toString());
		} else {
			Servers.reply(ex, 404, "text/plain", "not found");
		}
	}
}
