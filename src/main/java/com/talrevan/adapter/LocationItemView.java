/*
 * Builds one spinner row as a horizontal LinearLayout holding a single black, vertically centred
 * TextView with the item's code.
 */
package com.talrevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevan.model.SpinnerItem;

class LocationItemView extends LinearLayout {
	
	final LocationAdapter adapter;
	public LocationItemView(final LocationAdapter adapter, Context context, SpinnerItem item) {
		super(context);
		this.adapter = adapter;
		this.setOrientation(HORIZONTAL);
		// The width of 200, the height of 34 and the 1-pixel margins are raw pixel values, since
		// LayoutParams and setHeight take pixels without any density conversion.
		LayoutParams params = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
		params.setMargins(1, 1, 1, 1);
		TextView text = new TextView(context);
		text.setText(item.getCode());
		text.setTextColor(Color.BLACK);
		text.setHeight(34);
		text.setPadding(1, 1, 16, 1);
		text.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(text, params);
	}

}
