/*
 * Downloads images in the background into the static imageCache shared with
 * ShowPhotoFlipperActivity, fetching only URLs not yet cached. It then tells the gallery's
 * adapter, on the UI thread, to redraw with the new bitmaps.
 */
package com.talrevan.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.talrevan.util.ImageUtil;

import java.util.List;

/**
 * Downloads the photos not yet in ShowPhotoFlipperActivity.imageCache, then refreshes the gallery.
 */
class PhotoFlipperLoadTask extends AsyncTask<List, Void, Void> {
	final BaseAdapter adapter;

	PhotoFlipperLoadTask(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(List... params) {
		for (Object url : params[0]) {
			// Cached URLs are skipped. A failed download returns a null bitmap and is not stored,
			// so the next run tries that URL again.
			if (!ShowPhotoFlipperActivity.imageCache.containsKey(url)) {
				Bitmap bitmap = ImageUtil.getBitmap((String) url);
				if (bitmap != null) {
					ShowPhotoFlipperActivity.imageCache.put(url, bitmap);
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		adapter.notifyDataSetChanged();
	}
}
