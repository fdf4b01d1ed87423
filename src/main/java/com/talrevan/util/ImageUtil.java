package com.talrevan.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class ImageUtil {
	/**
	 * Downloads the image at the URL; null on failure or a null URL.
	 */
	public static Bitmap downloadBitmap(String url) {
		if (url == null)
			return null;
		InputStream in = HttpUtil.getInputStream(url);
		if (in == null)
			return null;
		// decodeStream gives null for bytes that are not an image, so callers get null in that
		// case too.
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		// A failed close is only logged; the decoded bitmap is still returned.
		try {
			in.close();
		} catch (Exception e) {
			Logger.logError("ImageUtil", e.toString());
		}
		return bitmap;
	}

	/**
	 * Same as downloadBitmap under another name.
	 */
	public static Bitmap loadBitmap(String url) {
		return downloadBitmap(url);
	}

	/**
	 * Same as downloadBitmap under another name.
	 */
	public static Bitmap getBitmap(String url) {
		return downloadBitmap(url);
	}

	/**
	 * A copy with rounded corners; null for null.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		if (bitmap == null)
			return null;
		// ARGB_8888 keeps an alpha channel, which the transparent corners need.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is drawn first and serves as the mask.
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		// SRC_IN keeps the bitmap's pixels only where the mask is opaque, which cuts the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * File path of a picked image; a URI without a content provider gives its own path.
	 */
	public static String getImagePath(Uri uri, Context context) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return uri.getPath();
		// A cursor with no row gives null.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
