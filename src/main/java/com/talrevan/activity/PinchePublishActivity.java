/*
 * First publish step. The user picks a role, a trip type and cascading province, city and district
 * spinners for both origin and destination, all read through CityQuery. Each level's selection
 * listener fills the next level through loadCities and loadDistricts. While initialLoad is true,
 * the indexes of the saved province and city are recorded. A result code 1 from request 1 closes
 * this screen as well.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.adapter.LocationAdapter;
import com.talrevan.data.CityQuery;
import com.talrevan.model.SpinnerItem;
import com.talrevan.util.AppUtils;

import java.util.List;

/**
 * 发布拼车第一步: 身份、出行类型、出发地和目的地
 */
public class PinchePublishActivity extends StatActivity {
	/** 1 车主, 2 乘客 */
	int pubRole = 1;
	/** 出行类型 1..4 */
	int tripType = 1;
	Spinner typeSpinner;
	String fromProvince = "", fromCity = "", fromArea = "", toProvince = "", toCity = "", toArea = "";
	EditText fromAddressEdit, toAddressEdit;
	Spinner fromProvinceSpinner, fromCitySpinner, fromAreaSpinner, toProvinceSpinner, toCitySpinner, toAreaSpinner;
	/** Indexes of the saved province and city, kept while initialLoad restores them. */
	int provinceIndex, cityIndex;
	/**
	 * Only read in this class; while it is true, the loaders record provinceIndex and cityIndex.
	 */
	boolean initialLoad = true;
	private String savedProvince, savedCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pinche_publish);
		AppUtils.activities.add(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		savedProvince = prefs.getString("province", "");
		savedCity = prefs.getString("city", "");

		((RadioGroup) findViewById(R.id.rgPublishRole)).setOnCheckedChangeListener(new RoleChangeListener(this));
		typeSpinner = (Spinner) findViewById(R.id.spiPublishType);
		typeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] {"上下班", "出差旅行", "节假返乡", "其他"}));
		typeSpinner.setOnItemSelectedListener(new PublishTripTypeSelectListener(this));
		fromProvinceSpinner = (Spinner) findViewById(R.id.spiPublishFromProvince);
		fromCitySpinner = (Spinner) findViewById(R.id.spiPublishFromCity);
		fromAreaSpinner = (Spinner) findViewById(R.id.spiPublishFromArea);
		toProvinceSpinner = (Spinner) findViewById(R.id.spiPublishToProvince);
		toCitySpinner = (Spinner) findViewById(R.id.spiPublishToCity);
		toAreaSpinner = (Spinner) findViewById(R.id.spiPublishToArea);
		fromAddressEdit = (EditText) findViewById(R.id.etPublishFromAddress);
		toAddressEdit = (EditText) findViewById(R.id.etPublishToAddress);
		// Both province spinners load the same table, so with initialLoad still true the second
		// call computes the same provinceIndex.
		loadProvinces(fromProvinceSpinner);
		loadProvinces(toProvinceSpinner);
		findViewById(R.id.btnPublishBack).setOnClickListener(new PublishBackListener(this));
		findViewById(R.id.btnPublishNext).setOnClickListener(new PublishNextListener(this));
	}

	/** Index of the item whose trimmed name is the saved one, else 0. */
	private static int indexOf(List list, String name) {
		for (int i = 0; i < list.size(); i++) {
			// Compares the trimmed code, not the label, with the saved name. With a saved name "X"
			// and items coded "A" and "X ", it returns 1. No match, or an empty list, returns 0,
			// the first item.
			if (((SpinnerItem) list.get(i)).getCode().trim().equals(name))
				return i;
		}
		return 0;
	}

	private void loadProvinces(Spinner spinner) {
		List list = new CityQuery().query("select * from province", this);
		spinner.setAdapter(new LocationAdapter(this, list));
		if (initialLoad)
			provinceIndex = indexOf(list, savedProvince);
		// The listener depends on which spinner is passed: the origin spinner gets
		// PublishStartCitySelectListener, any other gets PublishEndCitySelectListener.
		spinner.setOnItemSelectedListener(spinner == fromProvinceSpinner ? new PublishStartCitySelectListener(this) : new PublishEndCitySelectListener(this));
	}

	/** 加载 parentLabel 省份下的城市 */
	void loadCities(String parentLabel, Spinner spinner) {
		// parentLabel is bound to the pcode placeholder, so only cities under that province come
		// back.
		List list = new CityQuery().query("select * from city where pcode=?", this, parentLabel);
		spinner.setAdapter(new LocationAdapter(this, list));
		if (initialLoad)
			cityIndex = indexOf(list, savedCity);
		spinner.setOnItemSelectedListener(spinner == fromCitySpinner ? new PublishStartDistrictSelectListener(this) : new PublishEndDistrictSelectListener(this));
	}

	/** 加载 parentLabel 下的区县 */
	void loadDistricts(String parentLabel, Spinner spinner) {
		spinner.setAdapter(new LocationAdapter(this, new CityQuery().query("select * from district where pcode=?", this, parentLabel)));
		// fromAreaSpinner gets PublishRouteSelectListener; any other district spinner gets
		// PublishEndAreaSelectListener.
		spinner.setOnItemSelectedListener(spinner == fromAreaSpinner ? new PublishRouteSelectListener(this) : new PublishEndAreaSelectListener(this));
	}

	/** 第二步发布成功(结果码1)后一起关闭 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1)
			finish();
	}
}
