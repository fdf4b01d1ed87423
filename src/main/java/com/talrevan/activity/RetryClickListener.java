/*
 * Footer click handler that shows the loading text and starts a LoadThread to fetch the next page
 * off the UI thread.
 */
package com.talrevan.activity;

import android.view.View;

import com.talrevan.R;

final class RetryClickListener implements View.OnClickListener {
	final PincheActivity activity;
	
	RetryClickListener(PincheActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMoreText.setText(R.string.str_tryloading);
		new LoadThread(this).start();
	}

}
