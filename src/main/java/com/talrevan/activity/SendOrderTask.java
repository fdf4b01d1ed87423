package com.talrevan.activity;

import android.app.Activity;

import com.talrevan.callcar.SendCallCarTask;

 /**
  * Call-car task started from the map's destination dialog; it disables the call-car layout while
  * sending.
  */
 class SendOrderTask extends SendCallCarTask {
	final ConfirmDestinationListener owner;

	SendOrderTask(final ConfirmDestinationListener owner, final Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Disables the map activity's call-car layout before the request runs; nothing in this
		// class enables it again.
		owner.owner.activity.callCarLayout.setEnabled(false);
	}

	@Override
	protected void onPostExecute(final Void v) {
		super.onPostExecute(v);
	}
}
