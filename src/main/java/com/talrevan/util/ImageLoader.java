package com.talrevan.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads images off the UI thread and sets them through the given handler.
 */
public class ImageLoader {
	/**
	 * Handler through which finished downloads are set on the view.
	 */
	private final Handler handler;
	final Map<String, SoftReference<Bitmap>> cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	public ImageLoader(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Shows the image whose URL is the view's tag: at once when cached, otherwise the placeholder
	 * until the download arrives (if the view still carries that URL then).
	 */
	public void display(ImageView view, Bitmap placeholder) {
		String url = (String) view.getTag();
		// A missing entry and a cleared soft reference both lead to a download; the collector may
		// reclaim cached bitmaps under memory pressure.
		SoftReference<Bitmap> ref = cache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		view.setImageBitmap(placeholder);
		// Each uncached call starts its own thread, even for a URL that is already downloading.
		new Thread(new ImageLoadTask(this, handler, view, url)).start();
	}
}
