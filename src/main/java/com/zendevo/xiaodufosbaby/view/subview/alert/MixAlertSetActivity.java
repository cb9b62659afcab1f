/*
 * Shows and edits one alert kind, chosen by the alertType short extra: 0 motion, 1 sound, 2
 * temperature, 3 humidity. Every onResume calls updateView. That call fills the week list, the
 * sensitivity or range text and the on/off toggle from the matching config in the shared
 * AppState.alertPlanData, or it submits a read task to AppState.executorService when that config
 * is still null. A toggle click writes isEnable into the cached config and submits the matching
 * save task; both kinds of task report to the handler. Row clicks open the schedule, sensitivity
 * or range screens with the same alertType.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.GetMotionAlertTask;
import com.zendevo.xiaodufosbaby.task.HumidityAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetHumidityAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetMotionDetectRunnable;
import com.zendevo.xiaodufosbaby.task.SetSoundAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetTemperatureAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SoundAlertConfigTask;
import com.zendevo.xiaodufosbaby.task.TemperatureAlertConfigTask;
import com.zendevo.xiaodufosbaby.task.WeekAlertAdapter;
import com.zendevo.xiaodufosbaby.util.Toaster;

/**
 * 报警日程设置页面(移动侦测/声音/温度/湿度)
 */
public class MixAlertSetActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout sensitivityLayout;
	private TextView sensitivityLevelText;
	private ListView dayListView;

	ToggleButton switchToggle;

	private WeekAlertAdapter adapter;
	// 0 = motion, 1 = sound, 2 = temperature, 3 = humidity
	private short alertType = 0;
	/**
	 * Built together with the activity, so the read and save tasks submitted below post their
	 * results back through this one handler.
	 */
	private Handler handler = new MixAlertSetHandler(this);

	/**
	 * Maps a sensitivity level to its label: 0 low, 1 middle, 2 high, 3 lower, 4 very low, so the
	 * order does not rise with the number. Any other value yields an empty string, and the label
	 * shows blank.
	 */
	private String getLevelName(int level) {
		String levelName = "";
		switch (level) {
		case 0:
			levelName = getString(R.string.low);
			break;
		case 1:
			levelName = getString(R.string.middle);
			break;
		case 2:
			levelName = getString(R.string.high);
			break;
		case 3:
			levelName = getString(R.string.lower);
			break;
		case 4:
			levelName = getString(R.string.very_low);
			break;
		default:
			break;
		}
		return levelName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_set_activity);
		initViews();
	}

	private void initViews() {
		// A missing extra gives 0, so the screen falls back to motion.
		this.alertType = getIntent().getShortExtra("alertType", (short) 0);
		if (this.alertType == 0) {
			((TextView) findViewById(R.id.navigate_title)).setText(R.string.motion_alert);
			((TextView) findViewById(R.id.tv_alert_set_switch)).setText(R.string.motion_alert_switch);
		} else if (this.alertType == 1) {
			((TextView) findViewById(R.id.navigate_title)).setText(R.string.sound_alert);
			((TextView) findViewById(R.id.tv_alert_set_switch)).setText(R.string.sound_alert_switch);
		} else if (this.alertType == 2) {
			((TextView) findViewById(R.id.navigate_title)).setText(R.string.temprature_alert);
			((TextView) findViewById(R.id.tv_alert_set_switch)).setText(R.string.temperature_alert_switch);
		} else if (this.alertType == 3) {
			((TextView) findViewById(R.id.navigate_title)).setText(R.string.humidity_alert);
			((TextView) findViewById(R.id.tv_alert_set_switch)).setText(R.string.humidity_alert_switch);
		}
		// Motion and sound keep the layout's sensitivity label; temperature and humidity relabel
		// the same row as their comfortable range.
		if (this.alertType == 2) {
			((TextView) findViewById(R.id.tv_alert_set_sensitivity)).setText(R.string.comfortable_temperature);
		} else if (this.alertType == 3) {
			((TextView) findViewById(R.id.tv_alert_set_sensitivity)).setText(R.string.comfortable_humidity);
		}
		sensitivityLevelText = (TextView) findViewById(R.id.tv_alert_set_sensitivity_level);
		((RelativeLayout) findViewById(R.id.navigate_left)).setOnClickListener(this);

		switchToggle = (ToggleButton) findViewById(R.id.tb_alert_set_switch);
		dayListView = (ListView) findViewById(R.id.lv_alert_set_day);
		sensitivityLayout = (RelativeLayout) findViewById(R.id.rl_alert_set_sensitivity);
		switchToggle.setOnClickListener(this);
		sensitivityLayout.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_add_alert_set_plan)).setOnClickListener(this);
	}

	/**
	 * Shows the cached config for the current type or, when it is not cached yet, submits a read
	 * task instead. A fresh WeekAlertAdapter is built on each call.
	 */
	final void updateView() {
		((LinearLayout) findViewById(R.id.ll_add_alert_set_plan)).setOnClickListener(this);
		if (this.alertType == 0) {
			if (AppState.alertPlanData.motion != null) {
				adapter = new WeekAlertAdapter(this, alertType);
				dayListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				sensitivityLevelText.setText(getLevelName(AppState.alertPlanData.motion.sensitivity));
				// The toggle follows isEnable exactly: 1 checks it and any other value clears it.
				if (AppState.alertPlanData.motion.isEnable == 1) {
					switchToggle.setChecked(true);
				} else {
					switchToggle.setChecked(false);
				}
			} else {
				// Needs AppSession.currentCamera to be set. The read result comes back through
				// handler, and nothing on screen changes here.
				AppState.executorService.submit(new GetMotionAlertTask(
						AppSession.currentCamera.getUuid(), handler));
			}
		} else if (this.alertType == 1) {
			if (AppState.alertPlanData.sound != null) {
				adapter = new WeekAlertAdapter(this, alertType);
				dayListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				sensitivityLevelText.setText(getLevelName(AppState.alertPlanData.sound.sensitivity));
				if (AppState.alertPlanData.sound.isEnable == 1) {
					switchToggle.setChecked(true);
				} else {
					switchToggle.setChecked(false);
				}
			} else {
				AppState.executorService.submit(new SoundAlertConfigTask(
						AppSession.currentCamera.getUuid(), handler));
			}
		} else if (this.alertType == 2) {
			if (AppState.alertPlanData.temperature != null) {
				adapter = new WeekAlertAdapter(this, alertType);
				dayListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Example: lowerLimit 18 and topLimit 26 show as 18℃-26℃.
				sensitivityLevelText.setText(String
						.valueOf(AppState.alertPlanData.temperature.lowerLimit) + "℃-"
						+ String.valueOf(AppState.alertPlanData.temperature.topLimit) + "℃");
				if (AppState.alertPlanData.temperature.isEnable == 1) {
					switchToggle.setChecked(true);
				} else {
					switchToggle.setChecked(false);
				}
			} else {
				AppState.executorService.submit(new TemperatureAlertConfigTask(
						AppSession.currentCamera.getUuid(), handler));
			}
		} else if (this.alertType == 3) {
			if (AppState.alertPlanData.humidity != null) {
				adapter = new WeekAlertAdapter(this, alertType);
				dayListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Example: lowerLimit 40 and topLimit 60 show as 40%-60%.
				sensitivityLevelText.setText(String
						.valueOf(AppState.alertPlanData.humidity.lowerLimit) + "%-"
						+ String.valueOf(AppState.alertPlanData.humidity.topLimit) + "%");
				if (AppState.alertPlanData.humidity.isEnable == 1) {
					switchToggle.setChecked(true);
				} else {
					switchToggle.setChecked(false);
				}
			} else {
				AppState.executorService.submit(new HumidityAlertRunnable(
						AppSession.currentCamera.getUuid(), handler));
			}
		}
	}

	/**
	 * Runs from the toggle's click, after the ToggleButton has already flipped itself, so
	 * isChecked is the state the user asked for.
	 */
	private void saveSwitchState() {
		// Without a camera, or with an empty uuid, nothing is sent and the toggle keeps its
		// flipped state.
		if (AppSession.currentCamera == null || AppSession.currentCamera.getUuid().equals("")) {
			return;
		}
		if (this.alertType == 0) {
			if (AppState.alertPlanData.motion != null) {
				if (switchToggle.isChecked()) {
					// The cached config is changed before the save is sent, so it already holds
					// the new flag while the save is pending.
					AppState.alertPlanData.motion.isEnable = 1;
				} else {
					AppState.alertPlanData.motion.isEnable = 0;
				}
				AppState.executorService.submit(new SetMotionDetectRunnable(AppSession.currentCamera.getUuid(),
						handler, AppState.alertPlanData.motion));
			} else {
				// With nothing cached there is no config to send, so the toggle is put back off
				// and a failure toast is shown.
				switchToggle.setChecked(false);
				Toaster.showToast(this,R.string.set_fail);
			}
		} else if (this.alertType == 1) {
			if (AppState.alertPlanData.sound != null) {
				if (switchToggle.isChecked()) {
					AppState.alertPlanData.sound.isEnable = 1;
				} else {
					AppState.alertPlanData.sound.isEnable = 0;
				}
				AppState.executorService.submit(new SetSoundAlertRunnable(AppSession.currentCamera.getUuid(),
						handler, AppState.alertPlanData.sound));
			} else {
				switchToggle.setChecked(false);
				Toaster.showToast(this,R.string.set_fail);
			}
		} else if (this.alertType == 2) {
			if (AppState.alertPlanData.temperature != null) {
				if (switchToggle.isChecked()) {
					AppState.alertPlanData.temperature.isEnable = 1;
				} else {
					AppState.alertPlanData.temperature.isEnable = 0;
				}
				AppState.executorService.submit(new SetTemperatureAlertRunnable(AppSession.currentCamera.getUuid(),
						handler, AppState.alertPlanData.temperature));
			} else {
				switchToggle.setChecked(false);
				Toaster.showToast(this,R.string.set_fail);
			}
		} else if (this.alertType == 3) {
			if (AppState.alertPlanData.humidity != null) {
				if (switchToggle.isChecked()) {
					AppState.alertPlanData.humidity.isEnable = 1;
				} else {
					AppState.alertPlanData.humidity.isEnable = 0;
				}
				AppState.executorService.submit(new SetHumidityAlertRunnable(AppSession.currentCamera.getUuid(),
						handler, AppState.alertPlanData.humidity));
			} else {
				switchToggle.setChecked(false);
				Toaster.showToast(this,R.string.set_fail);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigate_left:
			finish();
			break;
		case R.id.tb_alert_set_switch:
			saveSwitchState();
			break;
		case R.id.ll_add_alert_set_plan:
			Intent intent = new Intent(MixAlertSetActivity.this,
					AlertCycleActivity.class);
			// Passed as a short extra, since the field is a short.
			intent.putExtra("alertType", alertType);
			startActivity(intent);
			break;
		case R.id.rl_alert_set_sensitivity:
			// Motion and sound open the sensitivity picker. Temperature and humidity open the
			// range editor, TemperatureValueSetActivity, which reads alertType back with
			// getShortExtra.
			if (this.alertType == 0
					|| this.alertType == 1) {
				Intent intent2 = new Intent(MixAlertSetActivity.this,
						AlertSensitivityActivity.class);
				intent2.putExtra("alertType", alertType);
				startActivity(intent2);
			} else if (this.alertType == 2
					|| this.alertType == 3) {
				Intent intent2 = new Intent(MixAlertSetActivity.this,
						TemperatureValueSetActivity.class);
				intent2.putExtra("alertType", this.alertType);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again on return from any sub-screen, so edits those screens made
		// to AppState.alertPlanData show here.
		updateView();
	}
}
