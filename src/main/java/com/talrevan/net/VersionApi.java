package com.talrevan.net;

import android.content.Context;

import com.talrevan.model.Album;
import com.talrevan.update.UpdateParser;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import java.io.InputStream;

public class VersionApi {
	/**
	 * Installed versionCode of the package, 0 when it is not installed.
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			// Any lookup failure, including a package that is not installed, yields 0.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			Logger.logError("VersionApi", e.toString());
			return 0;
		}
	}

	/**
	 * The update document at the URL (versionCode = album id, title = name, contents = photos),
	 * or null on failure.
	 */
	public static Album fetchVersionInfo(String url) {
		InputStream in = HttpUtil.getInputStream(url);
		// Null when the request failed or the reply was not HTTP 200.
		if (in == null)
			return null;
		try {
			Album album = UpdateParser.parse(in);
			in.close();
			return album;
		} catch (Exception e) {
			Logger.logError("VersionApi", e.toString());
			return null;
		}
	}
}
