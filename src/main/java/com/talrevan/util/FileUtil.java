package com.talrevan.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	/**
	 * Creates the directory at the given path under external storage.
	 */
	public static File createDir(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		// The result of mkdirs is ignored; the File is returned whether or not the directory
		// exists.
		dir.mkdirs();
		return dir;
	}

	/**
	 * Byte length of the file, 0 when it does not exist.
	 */
	public static long fileSize(File file) {
		// File.length() is 0 for a missing file.
		return file.length();
	}
}
