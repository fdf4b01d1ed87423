/*
 * Grid adapter over the activity's photos list. Each cell is an ImageView whose tag holds the
 * photo's full URL, and the activity's asyncLoader reads that tag to fill the image.
 */
package com.talrevan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrevan.model.UserPhoto;

/**
 * 相册网格: one thumbnail per photo, loaded by the activity's ImageLoader from the view's tag.
 */
class PhotoGridAdapter extends BaseAdapter {
	final ManagePhotosActivity activity;

	PhotoGridAdapter(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(activity);
			// The width fills the column; 160 is in pixels, the unit AbsListView.LayoutParams
			// takes.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The tag is reset on every call, so a recycled view loads the URL of its new position
		// instead of the one it showed before.
		view.setTag("http://carpool.example/" + ((UserPhoto) getItem(position)).getPath());
		activity.asyncLoader.display(view, null);
		return view;
	}
}
