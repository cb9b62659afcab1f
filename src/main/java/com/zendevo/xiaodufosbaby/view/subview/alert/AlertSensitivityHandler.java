/*
 * Handles the results of sensitivity updates for AlertSensitivityActivity. Success codes 10108
 * (motion) and 100466 (sound) only show a toast. Failure codes 10109 and 100467 write the
 * activity's previous value back into AppState.alertPlanData and redraw the level checks.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;

/**
 * 警报灵敏度设置响应
 */
class AlertSensitivityHandler extends Handler {
	
	final AlertSensitivityActivity activity;

	// 在Activity上创建对象
	AlertSensitivityHandler(AlertSensitivityActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		// 移动侦测灵敏度设置成功
		case 10108:
			Toaster.showToast(activity, R.string.set_succ);
			break;

		// 移动侦测灵敏度设置失败，恢复原值
		case 10109:
			// Keeps alertPlanData in line with the device's unchanged value after a failed set.
			AppState.alertPlanData.motion.sensitivity = activity.previousMotionSensitivity;
			// Clearing runs before showCheckedLevel, so the mark it sets for the restored value is
			// not cleared again.
			activity.hideAllChecks();
			activity.showCheckedLevel(activity.previousMotionSensitivity);
			Toaster.showToast(activity, R.string.set_fail);
			break;

		// 声音检测灵敏度设置成功
		case 100466:
			Toaster.showToast(activity, R.string.set_succ);
			break;

		// 声音检测灵敏度设置失败，恢复原值
		case 100467:
			AppState.alertPlanData.sound.sensitivity = activity.previousSoundSensitivity;
			activity.hideAllChecks();
			activity.showCheckedLevel(activity.previousSoundSensitivity);
			Toaster.showToast(activity, R.string.set_fail);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
