/*
 * Sends a call order for the car picked in the car list. onPreExecute shows a cancelable progress
 * dialog, doInBackground sends the destination with type "M" and part of the car's phone number
 * through sendCallOrder, and onPostExecute closes the dialog.
 */
package com.talrevan.adapter;

import android.app.Activity;
import android.app.ProgressDialog;

import com.talrevan.callcar.SendCallCarTask;

 class SendCallTask extends SendCallCarTask {
	final ConfirmOrderListener parent;
	final String destination;

	SendCallTask(final ConfirmOrderListener parent, final Activity activity, final String destination) {
		super(activity);
		this.parent = parent;
		this.destination = destination;
	}

	@Override
	protected Void doInBackground(final String... params) {
		// substring(2, 11) keeps characters 2 to 10, nine in all: "ab123456789" gives "123456789".
		// A number shorter than 11 characters makes substring throw.
		final String phoneNumber = parent.parent.parent.car.getPhoneNumber().substring(2, 11);
		sendCallOrder(destination, "M", phoneNumber);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This dialog is assigned after super.onPreExecute runs, and it is the one onPostExecute
		// dismisses.
		progressDialog = ProgressDialog.show(parent.parent.parent.adapter.activity, "", "正在发出电招请求...", true,
				true);
	}

	@Override
	protected void onPostExecute(final Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
	}
}
