/*
 * On a grid tap, builds the full URL of every photo in list order and opens
 * ShowPhotoFlipperActivity with that list and the tapped position.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.UserPhoto;

import java.util.ArrayList;

/**
 * 查看照片: opens the album's photos at the tapped one.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final ManagePhotosActivity activity;

	PhotoItemClickListener(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The URLs keep the order of activity.photos, so the tapped position indexes the same
		// photo in this list; tapping the third cell passes position 2.
		ArrayList urls = new ArrayList();
		for (Object photo : activity.photos) {
			urls.add("http://carpool.example/" + ((UserPhoto) photo).getPath());
		}
		Intent intent = new Intent(activity, ShowPhotoFlipperActivity.class);
		intent.putStringArrayListExtra("photos", urls);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
