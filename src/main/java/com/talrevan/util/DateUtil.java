/*
 * Local time as yyyy-MM-dd HH:mm:ss, whose text order matches time order.
 */
package com.talrevan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
