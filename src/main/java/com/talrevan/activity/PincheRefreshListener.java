/*
 * Pull-to-refresh callback that resets the shared static page index to 0 and reloads the first
 * page with a new LoadPincheTask.
 */
package com.talrevan.activity;

import com.talrevan.customui.RefreshListener;

class PincheRefreshListener implements RefreshListener{
	final PincheActivity activity;
	
	PincheRefreshListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void refresh() {
		PincheActivity.pageIndex = 0;
		new LoadPincheTask(activity).execute(new String[0]);
	}

}
