/*
 * Click handler that closes the version update screen by finishing the activity passed to its
 * constructor.
 */
package com.talrevan.activity;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

	final VersionUpdateActivity activity;
	
	CloseButtonClickListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
