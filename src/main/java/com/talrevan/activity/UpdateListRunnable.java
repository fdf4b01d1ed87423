package com.talrevan.activity;

import com.talrevan.R;

/**
 * Posted to the UI thread after a background page load to update the footer and rebuild the
 * adapter.
 */
class UpdateListRunnable implements Runnable {
	final PincheActivity activity;
	
	UpdateListRunnable(PincheActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		int size = activity.pendingList == null ? 0 : activity.pendingList.size();
		// The list the attached adapter reads only changes here, on the UI thread.
		if(size > 0) activity.pincheList.addAll(activity.pendingList);
		int first = activity.listView.getFirstVisiblePosition();
		// A full page is 20 rows, so a size that is a nonzero multiple of 20 suggests more pages
		// and keeps the footer.
		if(activity.pendingList != null && size > 0 && size % 20 == 0){
			// Removing before adding keeps the footer from being attached twice.
			activity.listView.removeFooterView(activity.footerLayout); 
			activity.listView.addFooterView(activity.footerLayout); 
		} else {
			activity.listView.removeFooterView(activity.footerLayout); 
		}
		// The new adapter, sized to the whole list, replaces the old one at the same scroll position.
		activity.adapter = new PincheAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setSelection(first);
		activity.adapter.notifyDataSetChanged();	
		activity.showMoreText.setText(R.string.str_showmore);
	}
}
