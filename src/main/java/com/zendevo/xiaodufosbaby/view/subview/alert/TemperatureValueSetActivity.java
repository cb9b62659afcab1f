/*
 * Edits the comfortable range of the temperature alert (alertType 2) or the humidity alert
 * (alertType 3), prefilled from the cached config in AppState.alertPlanData. onCreate reads
 * alertType before initViews, which sets titles, units and field values from it. The save button
 * runs one validation chain: digits only, both ends within bounds (0 to 40 for temperature, 0 to
 * 100 for humidity), the lower end strictly below the upper, and a gap of at least 5. Only a range
 * that passes is written into the cached config and sent with a save task whose result goes to the
 * handler.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.SetHumidityAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetTemperatureAlertRunnable;
import com.zendevo.xiaodufosbaby.util.Toaster;

public class TemperatureValueSetActivity extends BaseActivity implements
		View.OnClickListener {
	EditText fromEdit;
	EditText toEdit;
	private RelativeLayout rightNavLayout;
	/**
	 * Receives the save task's result and is built together with the activity.
	 */
	private Handler handler = new TemperatureValueSetHandler(this);
	// 2 = temperature, 3 = humidity
	private short alertType;

	private void initViews() {
		((RelativeLayout) findViewById(R.id.navigate_left))
				.setOnClickListener(this);
		rightNavLayout = (RelativeLayout) findViewById(R.id.navigate_right);
		rightNavLayout.setVisibility(View.VISIBLE);
		rightNavLayout.setOnClickListener(this);
		((ImageView) findViewById(R.id.imgv_navigate_right))
				.setImageResource(R.drawable.sel_save_check);

		fromEdit = (EditText) findViewById(R.id.et_from_temperature);
		toEdit = (EditText) findViewById(R.id.et_to_temperature);
		// Any other type leaves the layout's default labels and empty fields.
		if (this.alertType == 2) {
			((TextView) findViewById(R.id.navigate_title))
					.setText(R.string.comfortable_temperature);
			((TextView) findViewById(R.id.tv_from_unit))
					.setText(R.string.degree_celsius);
			((TextView) findViewById(R.id.tv_to_unit))
					.setText(R.string.degree_celsius);
			((TextView) findViewById(R.id.tv_th_tip))
					.setText(R.string.temperature_note);
			// With no cached config the fields stay empty, so a save fails the digit check until
			// the user types values.
			if (AppState.alertPlanData.temperature != null) {
				fromEdit.setText(String
						.valueOf(AppState.alertPlanData.temperature.lowerLimit));
				toEdit.setText(String
						.valueOf(AppState.alertPlanData.temperature.topLimit));
			}
		} else if (this.alertType == 3) {
			((TextView) findViewById(R.id.navigate_title))
					.setText(R.string.comfortable_humidity);
			((TextView) findViewById(R.id.tv_from_unit))
					.setText(R.string.percentage);
			((TextView) findViewById(R.id.tv_to_unit))
					.setText(R.string.percentage);
			((TextView) findViewById(R.id.tv_th_tip))
					.setText(R.string.humidity_note_1);
			if (AppState.alertPlanData.humidity != null) {
				fromEdit.setText(String
						.valueOf(AppState.alertPlanData.humidity.lowerLimit));
				toEdit.setText(String
						.valueOf(AppState.alertPlanData.humidity.topLimit));
			}
		}
	}

	/**
	 * Both fields hold one to three digits with no sign, the only text a save takes, so
	 * parseShort cannot throw on them and the most it returns is 999.
	 */
	boolean fieldsHoldNumbers() {
		return fromEdit.getText().toString().matches("[0-9]{1,3}")
				&& toEdit.getText().toString().matches("[0-9]{1,3}");
	}

	/**
	 * 保存温度范围
	 */
	private void saveTemperatureRange() {
		String fromString = fromEdit.getText().toString();
		String toString = toEdit.getText().toString();
		// Empty or non-numeric fields fail here with the is_number toast.
		if (fieldsHoldNumbers()) {
			short from = Short.parseShort(fromString);
			short to = Short.parseShort(toString);
			// Example: 45 to 50 passes the digit check but fails here with the temperature_range
			// toast.
			if (from >= 0 && from <= 40 && to >= 0 && to <= 40) {
				// Equal ends land here too. Otherwise the gap must be at least 5: 18 to 22 gives 4
				// and is rejected, while 18 to 23 gives 5 and passes.
				if (from >= to) {
					Toaster.showToast(TemperatureValueSetActivity.this,
							R.string.temperature_note);
				} else if (to - from < 5) {
					Toaster.showToast(TemperatureValueSetActivity.this,
							R.string.minimum_temperature_range);
				} else {
					if (AppState.alertPlanData.temperature != null) {
						// The cached limits change before the save result is known, so other
						// screens see the new range even while the save is pending.
						AppState.alertPlanData.temperature.lowerLimit = from;
						AppState.alertPlanData.temperature.topLimit = to;
						AppState.executorService
								.submit(new SetTemperatureAlertRunnable(
										AppSession.currentCamera.getUuid(), handler,
										AppState.alertPlanData.temperature));
					} else {
						// Nothing cached means there is no config object to carry the range.
						Toaster.showToast(TemperatureValueSetActivity.this,R.string.set_fail);
					}
				}
			} else {
				Toaster.showToast(TemperatureValueSetActivity.this,
						R.string.temperature_range);
			}
		} else {
			Toaster.showToast(TemperatureValueSetActivity.this,
					R.string.is_number);
		}
	}

	/**
	 * 保存湿度范围
	 */
	private void saveHumidityRange() {
		String fromString = fromEdit.getText().toString();
		String toString = toEdit.getText().toString();
		if (fieldsHoldNumbers()) {
			short from = Short.parseShort(fromString);
			short to = Short.parseShort(toString);
			// Humidity allows 0 to 100. For example, 40 to 43 passes this bound but fails the gap
			// of 5 below.
			if (from >= 0 && from <= 100 && to >= 0 && to <= 100) {
				if (from >= to) {
					Toaster.showToast(TemperatureValueSetActivity.this,
							R.string.humidity_note_1);
				} else if (to - from < 5) {
					Toaster.showToast(TemperatureValueSetActivity.this,
							R.string.minimum_humidity_range);
				} else {
					if (AppState.alertPlanData.humidity != null) {
						AppState.alertPlanData.humidity.lowerLimit = from;
						AppState.alertPlanData.humidity.topLimit = to;
						AppState.executorService
								.submit(new SetHumidityAlertRunnable(
										AppSession.currentCamera.getUuid(), handler,
										AppState.alertPlanData.humidity));
					} else {
						Toaster.showToast(TemperatureValueSetActivity.this,R.string.set_fail);
					}
				}
			} else {
				Toaster.showToast(TemperatureValueSetActivity.this,
						R.string.humidity_range);
			}

		} else {
			Toaster.showToast(TemperatureValueSetActivity.this,
					R.string.is_number);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigate_left:
			finish();
			break;
		case R.id.navigate_right:
			// Any type other than 2, including the default 0, saves as humidity.
			if (this.alertType == 2) {
				saveTemperatureRange();
			} else {
				saveHumidityRange();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temperature_value_set_activity);
		// Must be read before initViews, which branches on it; a missing extra gives 0.
		this.alertType = getIntent().getShortExtra("alertType", (short) 0);
		initViews();
	}
}
