/*
 * Handles the return button and the add-photo button. The add dialog's two items start either the
 * camera or the gallery picker for a result.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.talrevan.R;

import java.io.File;

/**
 * 返回, or 添加照片: camera (request 1, temp.jpg) or album (request 2).
 */
class PhotosClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ManagePhotosActivity activity;

	PhotosClickListener(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any view other than btnReturn that uses this listener opens the add dialog.
		if (v.getId() == R.id.btnReturn) {
			activity.finish();
		} else {
			new AlertDialog.Builder(activity).setTitle("添加照片").setItems(new String[] { "拍照", "从相册选择" }, this).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is 拍照: the camera writes its picture to temp.jpg at the external storage root,
		// and the result comes back with request code 1. Item 1 opens the picker with request code
		// 2.
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
			activity.startActivityForResult(intent, 1);
		} else {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
		}
	}
}
