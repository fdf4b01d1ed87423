/*
 * Unboxes a list of Byte into a byte array; any other element type throws ClassCastException.
 */
package com.talrevan.util;

import java.util.List;

public class ByteListUtils {
	public static byte[] toByteArray(List bytes) {
		byte[] array = new byte[bytes.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = (Byte) bytes.get(i);
		}
		return array;
	}
}
