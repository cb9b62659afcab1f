package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;

import java.util.ArrayList;

/**
 * 每一天的安防计划界面_安防时间段设置响应(返回数据)
 */
class AlertPlanDayHandler extends Handler {
	
	final AlertPlanDayActivity activity;

	// 在Activity上建立对象
	AlertPlanDayHandler(AlertPlanDayActivity activity) {
		this.activity = activity;
	}

	// 用Handler的这个方法对消息进行接收并处理
	public void handleMessage(Message msg) {
		// Success codes all commit the same way: the current list becomes the backup, and planData
		// takes the config from alertPlanData. Failure codes undo it in the opposite direction.
		switch (msg.what) {
		// 设置某一天的安防计划成功
		case 10108:
		case 100466:
		case 100468:
		case 100472:
			activity.isDeleting = false;
			// Clone so that later edits to scheduleList do not change the backup.
			activity.scheduleBackup = (ArrayList) activity.scheduleList.clone();
			
			// alertType 0-3 selects motion, sound, temperature or humidity. Any other value
			// updates no config.
			if(activity.alertType == 0){
				activity.planData.motion = AppState.alertPlanData.motion;
			} else if(activity.alertType == 1){
				activity.planData.sound = AppState.alertPlanData.sound;
			} else if(activity.alertType == 2){
				activity.planData.temperature = AppState.alertPlanData.temperature;
			} else if(activity.alertType == 3){
				activity.planData.humidity = AppState.alertPlanData.humidity;
			}
			activity.refreshAdapter();
			Toaster.showToast(activity, R.string.set_succ);
			break;
			
			// 设置某一天的安防计划失败
		case 10109:
		case 100467:
		case 100469:
		case 100473:
			
			activity.isDeleting = false;
			// Roll back the list from the backup, then push planData's saved config back into
			// alertPlanData.
			activity.scheduleList = (ArrayList) activity.scheduleBackup.clone();
			
			if(activity.alertType == 0){
				AppState.alertPlanData.motion = activity.planData.motion;
			} else if(activity.alertType == 1){
				AppState.alertPlanData.sound = activity.planData.sound;
			} else if(activity.alertType == 2){
				AppState.alertPlanData.temperature = activity.planData.temperature;
			} else if(activity.alertType == 3){
				AppState.alertPlanData.humidity = activity.planData.humidity;
			}

			activity.refreshAdapter();
			Toaster.showToast(activity, R.string.set_fail);
			break;

		// 弹出删除面板
		case 100480:
			// 100480 is sent by AlertPlanAdapter.onLongClick when multi-select mode starts.
			activity.deletePanel.setVisibility(View.VISIBLE);
			break;
		}
		super.handleMessage(msg);
	}

}
