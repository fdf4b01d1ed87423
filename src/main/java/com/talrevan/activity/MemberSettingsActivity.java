/*
 * Region settings with three chained spinners. onCreate fills the provinces. Each province or city
 * selection refills the next spinner from the local city database, using the selected label as the
 * parent code, and fill reselects the stored value. Save writes the three trimmed codes to
 * preferences before starting MemberSettingsTask, so the local choice is kept even when the upload
 * fails. Any other click closes the screen.
 */
package com.talrevan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.adapter.LocationAdapter;
import com.talrevan.data.CityQuery;
import com.talrevan.model.SpinnerItem;
import com.talrevan.util.AppUtils;

import java.util.List;

/**
 * 会员设置: 所在省份、城市、区县, 保存到拼车页面读取的 province/city/area 并提交服务器
 */
public class MemberSettingsActivity extends StatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	SharedPreferences prefs;
	Spinner provinceSpinner, citySpinner, areaSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_settings);
		AppUtils.activities.add(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		provinceSpinner = (Spinner) findViewById(R.id.spiSettingsProvince);
		citySpinner = (Spinner) findViewById(R.id.spiSettingsCity);
		areaSpinner = (Spinner) findViewById(R.id.spiSettingsArea);
		fill(provinceSpinner, new CityQuery().query("select * from province", this), "province");
		findViewById(R.id.btnSettingsSave).setOnClickListener(this);
		findViewById(R.id.btnSettingsReturn).setOnClickListener(this);
	}

	/** Fills a spinner and selects the saved name (prefs key) when the list has it. */
	private void fill(Spinner spinner, List list, String key) {
		spinner.setAdapter(new LocationAdapter(this, list));
		// The loop compares the trimmed code with the saved value and does not stop at a match, so
		// the last matching row wins. With no match, the spinner keeps its first row.
		for (int i = 0; i < list.size(); i++) {
			if (((SpinnerItem) list.get(i)).getCode().trim().equals(prefs.getString(key, "")))
				spinner.setSelection(i);
		}
		// A spinner reports its initial selection after layout, even though the listener is set
		// last. That report is what refills the city list and then the area list.
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String label = ((SpinnerItem) parent.getItemAtPosition(position)).getLabel();
		if (parent == provinceSpinner)
			fill(citySpinner, new CityQuery().query("select * from city where pcode=?", this, label), "city");
		else if (parent == citySpinner)
			fill(areaSpinner, new CityQuery().query("select * from district where pcode=?", this, label), "area");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private static String name(Spinner spinner) {
		SpinnerItem item = (SpinnerItem) spinner.getSelectedItem();
		// An empty spinner has no selected item and yields an empty string.
		return item == null ? "" : item.getCode().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSettingsSave) {
			String[] region = {name(provinceSpinner), name(citySpinner), name(areaSpinner)};
			prefs.edit().putString("province", region[0]).putString("city", region[1]).putString("area", region[2]).commit();
			new MemberSettingsTask(this).execute(region);
		} else {
			finish();
		}
	}
}
