/*
 * Shows a cancelable progress dialog, downloads the car list for the given latitude and longitude,
 * parses it with SAX into CarXmlHandler and hands the list to CarListActivity; the executing
 * activity must be one.
 */
package com.talrevan.callcar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.talrevan.R;
import com.talrevan.activity.CarListActivity;
import com.talrevan.net.CarXmlHandler;
import com.talrevan.util.HttpUtil;
import com.talrevan.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Fetches the cars around (latitude, longitude) from the dispatch server; the list is never null.
 */
public class GetCarsTask extends AsyncTask<Double, Void, List> {
	private final Activity activity;
	private ProgressDialog progressDialog;

	public GetCarsTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Indeterminate and cancelable, so back dismisses it while the task keeps running.
		progressDialog = ProgressDialog.show(activity, "", "正在获取附近车辆...", true, true);
	}

	@Override
	protected List doInBackground(Double... params) {
		CarXmlHandler handler = new CarXmlHandler();
		// params[0] is latitude and params[1] longitude, both appended as plain text.
		InputStream in = HttpUtil.getInputStream("http://" + activity.getString(R.string.str_query_ip)
				+ "/uniguard/interface/order.adp?_action=queryCars&lat=" + params[0] + "&lon=" + params[1]);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, handler);
			in.close();
		} catch (Exception e) {
			// Network and parse failures are only logged; whatever the handler holds is still
			// returned.
			Logger.logError("GetCarsTask", e.toString());
		}
		// An empty list replaces null, so onPostExecute can pass it on without a check.
		return handler.getCars() == null ? new ArrayList() : handler.getCars();
	}

	@Override
	protected void onPostExecute(List cars) {
		// The null check keeps a dialog that was never created from failing here.
		if (progressDialog != null)
			progressDialog.dismiss();
		((CarListActivity) activity).updateCarList(cars);
	}
}
