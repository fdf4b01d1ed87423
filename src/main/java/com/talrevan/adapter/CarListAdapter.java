/*
 * Backs the car list and turns each Car into a row with plate, compass direction, driver name and
 * distance. Each row gets a click listener that opens the car's action dialog. The list passed in
 * is held as given, and clear and addCars change it in place, so callers refill the adapter with
 * clear followed by addCars.
 */
package com.talrevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.model.Car;

import java.text.DecimalFormat;
import java.util.List;

public class CarListAdapter extends BaseAdapter {
	private List cars;
	private LayoutInflater inflater;
	Activity activity;

	public CarListAdapter(Activity activity, List cars) {
		super();
		this.activity = activity;
		this.cars = cars;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list is skipped here, but addCars needs a non-null list.
	 */
	public void clear(){
		if ( cars != null )
			cars.clear();
	}
	
	public void addCars(final List list){
		cars.addAll(list);
	}
	
	@Override
	public int getCount() {
		return cars == null ? 0 : cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Car car = (Car) getItem(position);
		CarViewHolder holder;
		// Rows are reused through the holder stored as the view's tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_list_item, null);
			holder = new CarViewHolder(this);
			holder.carCode = (TextView) convertView.findViewById(R.id.carCode);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.direction = (TextView) convertView.findViewById(R.id.direction);
			holder.driverName = (TextView) convertView.findViewById(R.id.driverNameTextView);
			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder) convertView.getTag();
		}
		holder.carCode.setText("" + "车牌:" + car.getCarCode());
		String directionString = "";
		// The heading in degrees is sorted into eight 45-degree sectors centred on the compass
		// points. For example, 100 lies between 67.5 and 112.5 and shows 东 (east).
		double direction = car.getDirection();
		if ((direction < 22.5) || (direction > 337.5) ) {
			directionString = "北";
		}else  if (direction > 22.5 && direction < 67.5) {
			directionString = "东北";
		}else  if (direction > 67.5 && direction < 112.5) {
			directionString = "东";
		}else  if (direction > 112.5 && direction < 157.5) {
			directionString = "东南";
		}else  if (direction >  157.5 && direction < 202.5) {
			directionString = "南";
		}else  if (direction > 202.5 && direction < 247.5) {
			directionString = "西南";
		}else  if (direction > 247.5 && direction < 292.5) {
			directionString = "西";
		}else  if (direction > 292.5 && direction < 337.5) {
			directionString = "西北";
		}
		holder.direction.setText(directionString);
		holder.driverName.setText(car.getDriverName());
		double distance = car.getDistance();
		// Distances above 1000 are shown in km with one decimal, for example 2345 becomes 2.3km.
		// Others are shown in whole metres, truncated, so 850.7 becomes 850m and exactly 1000
		// stays 1000m.
		if (distance > 1000) {
			String s = new DecimalFormat("0.0").format(distance / 1000);
			holder.distance.setText(s + "km");
		} else {
			holder.distance.setText("" + (int) distance + "m");
		}
		// A new listener is set on every bind, so a reused row opens the dialog for the car it now
		// shows.
		convertView.setOnClickListener(new CarItemClickListener(this, car));
		return convertView;
	}
}
