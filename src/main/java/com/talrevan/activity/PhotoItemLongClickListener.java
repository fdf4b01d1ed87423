/*
 * One object handles all three steps of deleting a photo. The long press records the position and
 * shows a confirm dialog, the 删除 button starts a thread on this same object, and run posts the
 * server's answer to the activity's handler.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.talrevan.model.UserPhoto;
import com.talrevan.net.JsonOperateUtil;
import com.talrevan.util.HttpUtil;

/**
 * 删除照片: a long press asks to confirm, then the delete runs on a worker thread.
 */
class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener, Runnable {
	final ManagePhotosActivity activity;

	PhotoItemLongClickListener(ManagePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Kept on the activity because run reads it later, after the dialog has closed.
		activity.selectedPosition = position;
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定删除这张照片?")
				.setPositiveButton("删除", this).setNegativeButton("取消", null).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(this).start();
	}

	@Override
	public void run() {
		UserPhoto photo = (UserPhoto) activity.photos.get(activity.selectedPosition);
		boolean ok = JsonOperateUtil.isSuccess(HttpUtil.postJson("{\"action\":\"deletePhoto\",\"uid\":" + activity.uid + ",\"id\":" + photo.getId() + "}"));
		// Sends what 3 or 4 with the photo as obj; on 3, PhotosHandler removes that same object
		// from the list.
		activity.handler.obtainMessage(ok ? 3 : 4, photo).sendToTarget();
	}
}
