package com.talrevan.util;

public class StringUtil {
	/**
	 * Path of an avatar's thumbnail: "_s" before the extension, e.g. face/12.jpg gives
	 * face/12_s.jpg. Null, "" and "null" come back unchanged.
	 */
	public static String toThumbnailUrl(String face) {
		if (face == null || face.length() == 0 || face.equals("null"))
			return face;
		int dot = face.lastIndexOf('.');
		// Only a dot after the last slash counts, so a.b/face gives a.b/face_s.
		return dot > face.lastIndexOf('/') ? face.substring(0, dot) + "_s" + face.substring(dot) : face + "_s";
	}

	/**
	 * The part after the last "/".
	 */
	public static String fileNameFromUrl(String url) {
		// Without a slash the whole string comes back; a trailing slash gives "".
		return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
	}
}
