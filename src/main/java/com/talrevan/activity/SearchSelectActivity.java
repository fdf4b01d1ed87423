/*
 * Shows a region picker from SearchDialog above a publisher-role spinner. OK packs the picker's
 * values and the spinner position into a result Intent, and both buttons finish the screen.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.adapter.SearchDialog;

/**
 * 筛选条件: 出发地、目的地(同搜索对话框的六个地区列表)和发布者身份, 确定后交回搜索结果页
 */
public class SearchSelectActivity extends StatActivity implements View.OnClickListener {
	SearchDialog searchView;
	Spinner roleSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_select);
		// The picker's view is built here and added to the layout's container; its getters are
		// read only when OK is pressed.
		searchView = new SearchDialog(this);
		((LinearLayout) findViewById(R.id.llSearchSelect)).addView(searchView.createView());
		roleSpinner = (Spinner) findViewById(R.id.spiSearchRole);
		// Position 0 is any publisher, 1 car owners, 2 passengers (the pubtype codes).
		roleSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] {"全部", "车主", "乘客"}));
		findViewById(R.id.btnSearchSelectOk).setOnClickListener(this);
		findViewById(R.id.btnSearchSelectCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearchSelectOk) {
			// Same keys as SearchConfirmListener, read back by PincheSearchActivity.
			Intent data = new Intent();
			// The f keys take the plain getters and the t keys take the Code getters of the same
			// picker.
			data.putExtra("fprovince", searchView.getProvince());
			data.putExtra("fcity", searchView.getCity());
			data.putExtra("farea", searchView.getArea());
			data.putExtra("tprovince", searchView.getProvinceCode());
			data.putExtra("tcity", searchView.getCityCode());
			data.putExtra("tarea", searchView.getAreaCode());
			// Stored as the spinner position, from 0 to 2.
			data.putExtra("pubtype", roleSpinner.getSelectedItemPosition());
			setResult(RESULT_OK, data);
		}
		// Cancel reaches here without setResult, so the caller receives RESULT_CANCELED and no
		// data.
		finish();
	}
}
