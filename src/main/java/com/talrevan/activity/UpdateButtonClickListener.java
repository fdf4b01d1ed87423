/*
 * Click handler for the update button that asks the version update activity to show its download
 * dialog.
 */
package com.talrevan.activity;

import android.view.View;

class UpdateButtonClickListener implements View.OnClickListener {

	final VersionUpdateActivity activity;
	
	UpdateButtonClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showDownloadDialog();
	}
}
