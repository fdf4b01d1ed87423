/*
 * Back button handler on the publishing screen that finishes the activity and returns to the
 * screen that started it.
 */
package com.talrevan.activity;

import android.view.View;

class PublishBackListener implements View.OnClickListener{
	final PinchePublishActivity activity;
	
	PublishBackListener(PinchePublishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
