/*
 * Shows available update details: after dismissing the loading dialog it appends each description
 * line to the activity's updateContent as a numbered entry, then sets the content and title
 * labels.
 */
package com.talrevan.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class UpdateInfoHandler extends Handler{
	final VersionUpdateActivity activity;
	UpdateInfoHandler(VersionUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.loadingDialog.dismiss();
		List<String> desc = this.activity.versionInfo.getPhotos();
		for (int i = 0; i < desc.size(); i++) {
			// Entries are numbered from 1, e.g. lines a and b give "1.a\n2.b\n", appended to
			// whatever updateContent already holds.
			this.activity.updateContent += String.valueOf(i + 1) + "." + desc.get(i) + "\n";
		}
		this.activity.contentText.setText(this.activity.updateContent);
		this.activity.titleText.setText(this.activity.versionInfo.getAlbumName());
	}
}
