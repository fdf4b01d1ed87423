/*
 * Feeds the SpinnerItem lists from SearchDialog's queries to its spinners. It builds a new
 * LocationItemView for every position rather than reusing convertView, and each row shows the
 * item's code. Item ids are simply positions.
 */
package com.talrevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrevan.model.SpinnerItem;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

	private Context context;
	private List locations;

	public LocationAdapter(Context context, List locations) {
		super();
		this.context = context;
		this.locations = locations;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerItem item = (SpinnerItem) locations.get(position);
		return new LocationItemView(this, context, item);
	}

}
