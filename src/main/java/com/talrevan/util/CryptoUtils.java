package com.talrevan.util;

import android.util.Base64;

/**
 * Reversible encoding of the remembered password.
 */
public class CryptoUtils {
	public static String encrypt(byte[] data) {
		// NO_WRAP gives one line with no trailing newline.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * An empty string gives an empty array.
	 */
	public static byte[] decrypt(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
