/*
 * Applies task results for AlertCycleActivity. A received config replaces its slot in
 * AppState.alertPlanData, and then the activity rebuilds its weekday schedule from it. A save
 * success copies the activity's edited config (motionConfig, soundConfig, temConfig or humConfig)
 * into that slot, so the shared cache changes only once the save reports success. Every read and
 * save failure code gets the same set_fail toast and leaves all state as it was.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.HumidityAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.MotionAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.SoundAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.TemperatureAlertConfig;
import com.zendevo.xiaodufosbaby.util.Toaster;

class AlertCycleHandler extends Handler{
	
	final AlertCycleActivity activity;
	
	AlertCycleHandler(AlertCycleActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100460: // motion alert config received
			if (msg.obj != null) {
				AppState.alertPlanData.motion = (MotionAlertConfig) msg.obj;
				// The schedule is rebuilt only after the cache is updated, and not at all for a
				// null obj.
				activity.buildWeekdaySchedule();
			}
			break;
		case 100462: // sound alert config received
			if (msg.obj != null) {
				AppState.alertPlanData.sound = (SoundAlertConfig) msg.obj;
				activity.buildWeekdaySchedule();
			}
			break;
		case 100464: // temperature alert config received
			if (msg.obj != null) {
				AppState.alertPlanData.temperature = (TemperatureAlertConfig) msg.obj;
				activity.buildWeekdaySchedule();
			}
			break;
		case 100470: // humidity alert config received
			if (msg.obj != null) {
				AppState.alertPlanData.humidity = (HumidityAlertConfig) msg.obj;
				activity.buildWeekdaySchedule();
			}
			break;
		case 10108: // motion alert saved
			// The slot now holds the same object the activity edited, not a copy, so later edits
			// to activity.motionConfig also show in the cache.
			AppState.alertPlanData.motion = activity.motionConfig;
			Toaster.showToast(activity,R.string.set_succ);
			break;
		case 100466: // sound alert saved
			AppState.alertPlanData.sound = activity.soundConfig;
			Toaster.showToast(activity,R.string.set_succ);
			break;
		case 100468: // temperature alert saved
			AppState.alertPlanData.temperature = activity.temConfig;
			Toaster.showToast(activity,R.string.set_succ);
			break;
		case 100472: // humidity alert saved
			AppState.alertPlanData.humidity = activity.humConfig;
			Toaster.showToast(activity,R.string.set_succ);
			break;
		// any read or save failure
		case 10109:
		case 100467:
		case 100469:
		case 100473:
		case 100461:
		case 100463:
		case 100465:
		case 100471:
			Toaster.showToast(activity,R.string.set_fail);
			break;
		}
	}
}
