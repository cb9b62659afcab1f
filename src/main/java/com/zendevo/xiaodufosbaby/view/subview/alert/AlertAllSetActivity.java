/*
 * Lets one switch turn motion, sound, temperature and humidity alerts on or off together, and
 * opens MixAlertSetActivity for a single alert type. onCreate shows a non-cancelable loading
 * dialog and submits fetch tasks for each alert type the camera supports. It then hides the rows
 * for unsupported types. onLoadStepDone closes the dialog once finishedCount reaches alertCount.
 * The configs live in the shared AppState.alertPlanData: the switch writes isEnable into each
 * present config and saveAlerts sends them, onResume derives the switch state from them, and
 * onDestroy clears them.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;

/**
 * 一键设置,四种布防设置界面
 */
public class AlertAllSetActivity extends BaseActivity implements View.OnClickListener {

	private TextView motionAlertText,soundAlertText,temperatureAlertText,humidityAlertText;
	ToggleButton alertSwitch;
	ExitDialog reminderDialog;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Created by the first showLoading call and reused after that; it stays null until then, which
	 * is why dismissLoading checks for null.
	 */
	private RotatingProgressDialog loadingDialog = null;
	/** 住加布防项目的数量 */
	private int alertCount = 4;
/** 完成加载布防情况项目的数量 */
	private int finishedCount = 0;

	/**
	 * Every fetch and save task this screen submits reports back through this handler.
	 */
	Handler handler = new AlertAllSetHandler(this);

/** 获取布防参数 */
	private void loadAlertSettings() {
		// Motion is fetched for every camera. The other three types are fetched only when the
		// matching DeviceUtils check passes; initViews uses the same checks to size alertCount.
		AppState.executorService.submit(new GetMotionAlertTask(AppSession.currentCamera.getUuid(), handler));

		if (DeviceUtils.hasReserve1Bit1(AppSession.currentCamera)) {
			AppState.executorService.submit(new SoundAlertConfigTask(AppSession.currentCamera.getUuid(), handler));
		}

		if (DeviceUtils.hasReserve1Bit2(AppSession.currentCamera)) {
			AppState.executorService.submit(new TemperatureAlertConfigTask(AppSession.currentCamera.getUuid(), handler));
		}

		if (DeviceUtils.hasReserve1Bit3(AppSession.currentCamera)) {
			AppState.executorService.submit(new HumidityAlertRunnable(AppSession.currentCamera.getUuid(), handler));
		}
	}

	/**
	 * 设置加载视图
	 *
	 * @param resId
	 * @param cancelable
	 */
	private void showLoading(int resId, boolean cancelable) {
		// The cancelable flag reaches the constructor only when the dialog is first built. Later
		// calls reuse that dialog and only show or hide its cancel button.
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, cancelable);
		}
		loadingDialog.setCancelListener(new AlertAllSetRefreshCallback(this));
		if (cancelable) {
			loadingDialog.showCancelButton();
		} else {
			loadingDialog.hideCancelButton();
		}
		loadingDialog.setNote(getString(resId));
		loadingDialog.show();
	}
	
	/** 置报警发送所有值 */
	final void setAllAlertValue(short alarmValue) {

		// Only configs already loaded into AppState.alertPlanData are changed; an absent type
		// stays null and is not created here. The switch passes 1 to enable and 0 to disable, the
		// same value onResume tests.
		if (AppState.alertPlanData.motion != null) {
			AppState.alertPlanData.motion.isEnable = alarmValue;
		}
		if (AppState.alertPlanData.sound != null) {
			AppState.alertPlanData.sound.isEnable = alarmValue;
		}
		if (AppState.alertPlanData.temperature != null) {
			AppState.alertPlanData.temperature.isEnable = alarmValue;
		}
		if (AppState.alertPlanData.humidity != null) {
			AppState.alertPlanData.humidity.isEnable = alarmValue;
		}
	}
	
	/** 储警参数 */
	final void saveAlerts() {

		// For each type, a missing config triggers loadAlertSettings, which refetches every
		// supported type, instead of a save. Otherwise the set task receives the shared config
		// object, so it sends whatever isEnable setAllAlertValue has just written.
		if (AppState.alertPlanData == null || AppState.alertPlanData.motion == null) {
			loadAlertSettings();
		} else {
			AppState.executorService.submit(new SetMotionDetectRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.motion));
		}

		// Sound, temperature and humidity are handled only when the camera supports them, using
		// the same checks as loadAlertSettings.
		if (DeviceUtils.hasReserve1Bit1(AppSession.currentCamera)) {
			if (AppState.alertPlanData == null || AppState.alertPlanData.sound == null) {
				loadAlertSettings();
			} else {
				AppState.executorService.submit(new SetSoundAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.sound));
			}
		}

		if (DeviceUtils.hasReserve1Bit2(AppSession.currentCamera)) {
			if (AppState.alertPlanData == null || AppState.alertPlanData.temperature == null) {
				loadAlertSettings();
			} else {
				AppState.executorService.submit(new SetTemperatureAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.temperature));
			}
		}

		if (DeviceUtils.hasReserve1Bit3(AppSession.currentCamera)) {
			if (AppState.alertPlanData == null || AppState.alertPlanData.humidity == null) {
				loadAlertSettings();
			} else {
				AppState.executorService.submit(new SetHumidityAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.humidity));
			}
		}
	}
	private void initViews() {
		TextView text = (TextView) findViewById(R.id.navigate_title);
		text.setText(R.string.alarm_set);
		((RelativeLayout) findViewById(R.id.navigate_left)).setOnClickListener(this);

		motionAlertText = (TextView) findViewById(R.id.tv_all_motion_alert);
		soundAlertText = (TextView) findViewById(R.id.tv_all_sound_alert);
		temperatureAlertText = (TextView) findViewById(R.id.tv_all_temprature_alert);
		humidityAlertText = (TextView) findViewById(R.id.tv_all_humidity_alert);
		alertSwitch = (ToggleButton) findViewById(R.id.tb_all_alert_switch);

		motionAlertText.setOnClickListener(this);
		soundAlertText.setOnClickListener(this);
		temperatureAlertText.setOnClickListener(this);
                alertSwitch.setOnClickListener(this);
                humidityAlertText.setOnClickListener(this);
                
                // view_3 belongs to the sound row and view_4 to the temperature row. Both start
                // visible and are hidden below together with their row.
                findViewById(R.id.view_3).setVisibility(View.VISIBLE);
                findViewById(R.id.view_4).setVisibility(View.VISIBLE);
                
                // Each unsupported type lowers alertCount. For example, with only sound supported
                // the count becomes 4 − 2 = 2, matching the two fetches loadAlertSettings
                // submitted (motion and sound).
                if(!DeviceUtils.hasReserve1Bit1(AppSession.currentCamera)){
			((RelativeLayout)findViewById(R.id.rl_all_sound_alert)).setVisibility(View.GONE);
			findViewById(R.id.view_3).setVisibility(View.GONE);
			alertCount--;
		}
		
		if(!DeviceUtils.hasReserve1Bit2(AppSession.currentCamera)){
			((RelativeLayout)findViewById(R.id.rl_all_temprature_alert)).setVisibility(View.GONE);
			findViewById(R.id.view_4).setVisibility(View.GONE);
			alertCount--;
		}
		
		if(!DeviceUtils.hasReserve1Bit3(AppSession.currentCamera)){
			((RelativeLayout)findViewById(R.id.rl_all_humidity_alert)).setVisibility(View.GONE);
			alertCount--;
		}
	}

	final void dismissLoading() {
		if (loadingDialog == null) {
			return;
		}
		loadingDialog.dismiss();
	}

	/**
	 * Dismisses the dialog only when the count equals alertCount exactly, so alertCount must
	 * already have been reduced by initViews for the unsupported types.
	 */
	final void onLoadStepDone() {
		finishedCount++;
		if (finishedCount == alertCount) {
			dismissLoading();
		}
	}
	
	private void showCloseDetectDialog() {

		// The dialog and its three listeners are built once and reused on later taps.
		if (reminderDialog == null) {
			String title = getString(R.string.kind_reminder);
			String note = getString(R.string.close_detect);
			reminderDialog = new ExitDialog(this, title, note, null, true, true, true);
			reminderDialog.setRemindListener(new AlertOffDialogCheckListener(this));
			reminderDialog.setOkListener(new AlertSaveClickListener(this));
			reminderDialog.setCancelListener(new AlertSwitchClickListener(this));
		}
		reminderDialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tb_all_alert_switch:

				// isChecked already reflects the tap. Turning the switch on enables and saves at
				// once, while turning it off first asks for confirmation unless
				// AppState.notShowAlertOffDialog is set.
				if (alertSwitch.isChecked()) {
					setAllAlertValue((short) 1);
					saveAlerts();
				} else if (!AppState.notShowAlertOffDialog) {
					showCloseDetectDialog();
				} else {
					setAllAlertValue((short) 0);
					saveAlerts();
				}
				break;
			case R.id.tv_all_motion_alert:
				// The alertType codes are 0 motion, 1 sound, 2 temperature and 3 humidity;
				// AlertCycleActivity reads the same extra with the same codes.
				intent = new Intent(this, MixAlertSetActivity.class);
				intent.putExtra("alertType", (short) 0);
				startActivity(intent);
				break;
			case R.id.tv_all_sound_alert:
				intent = new Intent(this, MixAlertSetActivity.class);
				intent.putExtra("alertType", (short) 1);
				startActivity(intent);
				break;
			case R.id.tv_all_temprature_alert:
				intent = new Intent(this, MixAlertSetActivity.class);
				intent.putExtra("alertType", (short) 2);
				startActivity(intent);
				break;
			case R.id.tv_all_humidity_alert:
				intent = new Intent(this, MixAlertSetActivity.class);
				intent.putExtra("alertType", (short) 3);
				startActivity(intent);
				break;
			case R.id.navigate_left:
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_all_set_activity);

		showLoading(R.string.get_info, false);
		loadAlertSettings();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Clears the four shared configs so later readers find null and fetch again; the
		// AppState.alertPlanData object itself is kept.
		AppState.alertPlanData.motion = null;
		AppState.alertPlanData.sound = null;
		AppState.alertPlanData.temperature = null;
		AppState.alertPlanData.humidity = null;
		super.onDestroy();
	}

        @Override
	protected void onResume() {
                super.onResume();
                // The switch shows on when at least one loaded config has isEnable 1; if every
                // config is null or 0 it stays off.
                alertSwitch.setChecked(false);
          if (AppState.alertPlanData.motion != null && AppState.alertPlanData.motion.isEnable == (short) 1) {
				alertSwitch.setChecked(true);
                }

		if (AppState.alertPlanData.sound != null && AppState.alertPlanData.sound.isEnable == (short) 1) {
				alertSwitch.setChecked(true);
		}

		if (AppState.alertPlanData.temperature != null && AppState.alertPlanData.temperature.isEnable == (short) 1) {
				alertSwitch.setChecked(true);
		}

		if (AppState.alertPlanData.humidity != null && AppState.alertPlanData.humidity.isEnable == (short) 1) {
				alertSwitch.setChecked(true);
                }
  }

}
