/*
 * Applies background results to the activity's photo grid, chosen by message code, on the looper
 * the handler was created on.
 */
package com.talrevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册结果: 0 list loaded (obj List, null on failure), 1 upload ok, 2 upload failed,
 * 3 delete ok (obj the photo), 4 delete failed.
 */
class PhotosHandler extends Handler {
	final ManagePhotosActivity activity;

	PhotosHandler(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressDialog.dismiss();
			if (msg.obj == null) {
				Toast.makeText(activity, "相册加载失败", Toast.LENGTH_SHORT).show();
			}
			// A failed load still gets an empty list. That gives the adapter's getCount, and the
			// later remove in case 3, a list to work on.
			activity.photos = msg.obj == null ? new ArrayList() : (List) msg.obj;
			activity.photoGrid.setAdapter(new PhotoGridAdapter(activity));
			break;
		case 1:// 上传成功后重新加载相册
			Toast.makeText(activity, "照片上传成功", Toast.LENGTH_SHORT).show();
			// The progress dialog is not dismissed here; only cases 0 and 2 dismiss it.
			new Thread(new LoadPhotoListTask(activity)).start();
			break;
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "照片上传失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// Removes by equals on the photo object sent with the message, not by position, then
			// redraws the existing adapter.
			activity.photos.remove(msg.obj);
			((BaseAdapter) activity.photoGrid.getAdapter()).notifyDataSetChanged();
			Toast.makeText(activity, "照片已删除", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "照片删除失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
