package com.talrevan.activity;

import com.talrevan.widget.OnRefreshListener;

/**
 * Pull-to-refresh restarts the list from the first page.
 */
class PincheRefreshListener implements OnRefreshListener{
	final PincheActivity activity;
	
	PincheRefreshListener(PincheActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// pageIndex is static, so this reset affects every PincheActivity instance.
		PincheActivity.pageIndex = 0;
		new LoadPincheTask(activity).execute(new String[0]);
	}

}
