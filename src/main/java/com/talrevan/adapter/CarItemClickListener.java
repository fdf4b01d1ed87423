/*
 * Opens an action dialog for a tapped car-list row, built from list_item_dialog_view, showing the
 * car's plate and driver. Its three buttons are wired to listeners that place a call order, show
 * the car on the map, or close the dialog. Each listener gets this object, for the car, and the
 * dialog to dismiss.
 */
package com.talrevan.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.model.Car;

class CarItemClickListener implements View.OnClickListener {
	final CarListAdapter
	adapter;
	final Car car;

	CarItemClickListener(final CarListAdapter adapter, final Car car) {
		super();
		this.adapter = adapter;
		this.car = car;
	}

	public void onClick(final View v) {
		// Both locals start null, so the checks below always inflate a new view and show a new
		// dialog on every click.
		AlertDialog dialog = null;
		View view = null;
		if ( view == null  ) {
			final LayoutInflater factory = LayoutInflater.from(adapter.activity);
			view = factory.inflate(R.layout.list_item_dialog_view, null);
		}
		if ( dialog == null ) {
			// show() puts the dialog on screen at once; the buttons are wired after that, through
			// the view it holds.
			dialog = new AlertDialog.Builder(adapter.activity).setView(view).show();
		}

		TextView tip = (TextView) view.findViewById(R.id.dialog_tip);
		Button call = (Button) view.findViewById(R.id.send_call);
		Button check = (Button) view.findViewById(R.id.check_location);
		Button cancel = (Button) view.findViewById(R.id.cancel);

		tip.setText("车牌号：" + car.getCarCode() + "   司机：" + car.getDriverName());
		call.setOnClickListener(new CallOrderClickListener(this, dialog));
		check.setOnClickListener(new CheckLocationListener(this, dialog));
		cancel.setOnClickListener(new CloseDialogListener(this, dialog));
		}
}
