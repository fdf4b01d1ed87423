package com.talrevan.activity;

/**
 * Fetches the next page off the UI thread; UpdateListRunnable appends it to the list.
 */
class LoadThread extends Thread{
	final RetryClickListener parent;
	
	LoadThread(RetryClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// The page number is incremented before fetching, so the first retry asks for page 1 after
		// a refresh has set it to 0.
		++(PincheActivity.pageIndex);
		parent.activity.pendingList = parent.activity.fetchPincheList(parent.activity.savedProvince, parent.activity.savedCity, parent.activity.filterArea,parent.activity.filterToProvince, parent.activity.filterToCity, parent.activity.filterToArea);
		// Views must be changed on the UI thread, so the update is posted through the handler.
		parent.activity.handler.post(parent.activity.refreshTask);
	}
}
