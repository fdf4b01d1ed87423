package com.talrevan.util;

import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * Keeps an AlertDialog open after a button click (keepOpen) or lets it close again
 * (allowClose), through the dialog's private showing flag, which dismiss() checks.
 */
public class DialogUtil {
	public static void allowClose(DialogInterface dialog) {
		// After keepOpen this must run before dismiss(), or dismiss() finds the flag false and the
		// dialog stays.
		setShowing(dialog, true);
	}

	public static void keepOpen(DialogInterface dialog) {
		setShowing(dialog, false);
	}

	/**
	 * If the field cannot be set, the error is only logged and the dialog behaves as usual.
	 */
	private static void setShowing(DialogInterface dialog, boolean showing) {
		try {
			Field field = Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (Exception e) {
			Logger.logError("DialogUtil", e.toString());
		}
	}
}
