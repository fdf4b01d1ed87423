package com.talrevan.activity;

import android.app.Activity;

import com.talrevan.callcar.SendCallCarTask;

 /**
  * Call-car task started from the map's destination dialog; it disables the call-car layout while
  * sending and while the order it placed is open.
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
		// Disables the map activity's call-car layout before the request runs; it is enabled again
		// when no order id comes back, or by the order check when the order ends.
		owner.owner.activity.callCarLayout.setEnabled(false);
	}

	@Override
	protected void onPostExecute(final Void v) {
		super.onPostExecute(v);
		if (orderId == 0)
			owner.owner.activity.showCallCarLayout();
	}
}
