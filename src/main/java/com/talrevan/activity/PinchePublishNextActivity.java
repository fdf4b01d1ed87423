/*
 * Second publish step. It holds the start and return times in two Calendars changed through date
 * and time pickers, and shows them in the current format. The frequency radio group switches
 * between dated and time-only display through switchMode. On submit, publishPincheInfo builds the
 * publish JSON from these times, the first step's intent extras and the saved profile.
 * PinchePublishValidationTask then sends it on a worker thread, and the handler is a
 * PublishResultHandler.
 */
package com.talrevan.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 发布拼车第二步: 单次/长期, 单程/往返, 出发和返程时间, 备注, 提交
 */
public class PinchePublishNextActivity extends StatActivity {
	Handler handler = new PublishResultHandler(this);
	ProgressDialog progressDialog;
	/**
	 * Both calendars start at the moment the activity is created.
	 */
	Calendar startCalendar = Calendar.getInstance();
	Calendar returnCalendar = Calendar.getInstance();
	DatePickerDialog.OnDateSetListener startDateListener = new PublishNextStartDateSetListener(this);
	TimePickerDialog.OnTimeSetListener startTimeListener = new PublishNextStartTimeSetListener(this);
	DatePickerDialog.OnDateSetListener returnDateListener = new PublishNextReturnDateSetListener(this);
	TimePickerDialog.OnTimeSetListener returnTimeListener = new PublishNextReturnTimeSetListener(this);
	/**
	 * When true, publishPincheInfo requires a return time and sends it. When false, the return
	 * date goes out as "0000-00-00" and the return hour and minute as empty strings.
	 */
	boolean hasReturn;
	/** true: 单次出行, with dates; false: time only, sent as the no-date "0000-00-00". */
	boolean withDate = true;
	View returnLayout, separatorLine6;
	TextView returnTimeView, startTimeView;
	EditText memoEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pinche_publish_next);
		AppUtils.activities.add(this);
		returnLayout = findViewById(R.id.llPublishReturn);
		separatorLine6 = findViewById(R.id.separatorLine6);
		returnTimeView = (TextView) findViewById(R.id.tvPublishReturnTime);
		startTimeView = (TextView) findViewById(R.id.tvPublishStartTime);
		memoEdit = (EditText) findViewById(R.id.etPublishMemo);
		PublishNextPickerButtonClickListener pickers = new PublishNextPickerButtonClickListener(this);
		for (int id : new int[] {R.id.dateStartBtn, R.id.timeStartBtn, R.id.dateReturnBtn, R.id.timeReturnBtn})
			findViewById(id).setOnClickListener(pickers);
		((RadioGroup) findViewById(R.id.rgPublishFrequency)).setOnCheckedChangeListener(new PublishTripFrequencyChangeListener(this));
		((RadioGroup) findViewById(R.id.rgPublishMode)).setOnCheckedChangeListener(new PublishTripModeChangeListener(this));
		findViewById(R.id.btnPublishSubmit).setOnClickListener(new PublishNextSubmitClickListener(this));
		findViewById(R.id.btnPublishCancel).setOnClickListener(new PublishNextCancelClickListener(this));
		// Shows the initial start time at once. The return text stays empty until a time is
		// picked, and publishPincheInfo checks for that.
		refreshStartTime();
	}

	void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	private String format(Calendar calendar) {
		// Creates a new formatter on each call, with the pattern read from withDate at that
		// moment; 7:05 in the morning shows as "07:05" in time-only mode.
		return new SimpleDateFormat(withDate ? "yyyy-MM-dd HH:mm" : "HH:mm").format(calendar.getTime());
	}

	void refreshStartTime() {
		startTimeView.setText(format(startCalendar));
	}

	void refreshReturnTime() {
		returnTimeView.setText(format(returnCalendar));
	}

	void showDateMode() {
		switchMode(true);
	}

	void showTimeOnlyMode() {
		switchMode(false);
	}

	private void switchMode(boolean date) {
		withDate = date;
		findViewById(R.id.dateStartBtn).setVisibility(date ? View.VISIBLE : View.GONE);
		findViewById(R.id.dateReturnBtn).setVisibility(date ? View.VISIBLE : View.GONE);
		refreshStartTime();
		// Only a return time already filled in is reformatted, so an empty one stays empty and
		// still counts as not chosen.
		if (returnTimeView.length() > 0)
			refreshReturnTime();
	}

	/**
	 * 发布: the body has the trip keys the server stores and parseTrips reads back.
	 */
	void publishPincheInfo() throws JSONException {
		// The return text is cleared whenever 往返 is chosen, so an empty one means no return time yet.
		if (hasReturn && returnTimeView.length() == 0) {
			Toast.makeText(this, "请选择返程时间", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent in = getIntent();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The first step's values come from intent extras. A missing role or type falls back to 1,
		// and a missing string leaves its key out, since org.json's put with null removes the key.
		// Hours and minutes are zero-padded with %02d, so 9:05 becomes "09" and "05". Without a
		// return, todate is "0000-00-00" and tohour and tominute are empty.
		JSONObject json = new JSONObject().put("action", "publish").put("uid", prefs.getInt("uid", 0))
				.put("pubtype", in.getIntExtra("role", 1)).put("type", in.getIntExtra("type", 1))
				.put("fromprovince", in.getStringExtra("fromprovince")).put("fromcity", in.getStringExtra("fromcity"))
				.put("fromarea", in.getStringExtra("fromdistrict")).put("fromaddress", in.getStringExtra("fromaddress"))
				.put("toprovince", in.getStringExtra("toprovince")).put("tocity", in.getStringExtra("tocity"))
				.put("toarea", in.getStringExtra("todistrict")).put("toaddress", in.getStringExtra("toaddress"))
				.put("fromdate", withDate ? day.format(startCalendar.getTime()) : "0000-00-00")
				.put("fromhour", String.format("%02d", startCalendar.get(Calendar.HOUR_OF_DAY)))
				.put("fromminute", String.format("%02d", startCalendar.get(Calendar.MINUTE)))
				.put("todate", hasReturn && withDate ? day.format(returnCalendar.getTime()) : "0000-00-00")
				.put("tohour", hasReturn ? String.format("%02d", returnCalendar.get(Calendar.HOUR_OF_DAY)) : "")
				.put("tominute", hasReturn ? String.format("%02d", returnCalendar.get(Calendar.MINUTE)) : "")
				.put("ifback", hasReturn ? 1 : 0).put("pubmemo", memoEdit.getText().toString().trim())
				.put("nickname", prefs.getString("nickname", "")).put("face", prefs.getString("face", ""))
				.put("phone", prefs.getString("phone", ""));
		// The dialog is shown before the worker thread starts, and the field keeps a reference to
		// it.
		progressDialog = ProgressDialog.show(this, "", "正在提交...");
		new Thread(new PinchePublishValidationTask(this, new StringBuilder(json.toString()))).start();
	}
}
