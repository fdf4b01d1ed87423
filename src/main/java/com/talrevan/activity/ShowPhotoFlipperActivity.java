/*
 * Photo viewer: puts the placeholder bitmap into the shared cache, fills a Gallery from the
 * "photos" URL list, selects "position" (0 when absent) and hands the same adapter and list to a
 * background load task.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Gallery;

import com.talrevan.R;
import com.talrevan.adapter.PhotoGalleryAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览照片: extras "photos" (the photo URLs) and "position" (the one shown first).
 */
public class ShowPhotoFlipperActivity extends Activity {
	/**
	 * Bitmaps by photo URL, plus the placeholder under "background_non_load".
	 */
	public static Map imageCache = Collections.synchronizedMap(new HashMap());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_photo_flipper);
		// The placeholder is decoded again on each create and replaces the previous entry under
		// the same key.
		imageCache.put("background_non_load", BitmapFactory.decodeResource(getResources(), R.drawable.background_non_load));
		List photos = getIntent().getStringArrayListExtra("photos");
		PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(photos, this);
		Gallery gallery = (Gallery) findViewById(R.id.photo_gallery);
		gallery.setAdapter(adapter);
		// The selection is set after the adapter, so the index refers to the loaded list.
		gallery.setSelection(getIntent().getIntExtra("position", 0));
		new PhotoFlipperLoadTask(adapter).execute(photos);
	}
}
