package com.talrevan.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Runs first on a worker thread (downloads, caches, posts itself), then on the handler's thread
 * (sets the image if the view still wants this URL).
 */
class ImageLoadTask implements Runnable {
	private final ImageLoader loader;
	private final Handler handler;
	private final ImageView view;
	private final String url;
	private Bitmap bitmap;

	ImageLoadTask(ImageLoader loader, Handler handler, ImageView view, String url) {
		this.loader = loader;
		this.handler = handler;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		// A null bitmap marks the worker pass; on the handler pass it is already set.
		if (bitmap == null) {
			bitmap = ImageUtil.downloadBitmap(url);
			if (bitmap != null) {
				loader.cache.put(url, new SoftReference<Bitmap>(bitmap));
				// Posted only after a successful download; on failure the view keeps its current
				// image.
				handler.post(this);
			}
		} else if (url.equals(view.getTag())) {
			// Reached only while the view's tag still equals this URL, so a view reused for
			// another URL never gets this image.
			view.setImageBitmap(bitmap);
		}
	}
}
