/*
 * Applies results to RecordVideoActivity on the handler's thread, keyed by msg.what: video list
 * failure and success, an invalid token, delete steps and the loading dialog. Other code sends
 * codes here; for example, RecordVideoReloadRunnable sends 99. Each case reads or writes fields on
 * the activity, such as errorCode, errorMessage, startTime, selectedDate, adapter and
 * pendingIndex. A list success replaces the contents of the shared AppState.cloudVideoList. A
 * token failure stops push work, clears login state and opens LoadActivity.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

import java.text.ParseException;
import java.util.ArrayList;

final class RecordVideoHandler extends Handler {

	private final RecordVideoActivity activity;

	RecordVideoHandler(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 100300:
			this.activity.hideDialogs();
			// Only a 404 whose message contains "not found" in any letter case counts as an empty
			// list; any other error gets the generic failure toast. errorMessage must be non-null
			// whenever errorCode is 404.
			if (this.activity.errorCode == 404
					&& this.activity.errorMessage.toLowerCase().contains("not found")) {
				try {
					// A startTime of 0 stands for today. startTime is in seconds, so today's start
					// in milliseconds is divided by 1000 first, e.g. 1700000000000 becomes 1700000000.
					if (this.activity.startTime == 0 || this.activity.startTime == TimeUtil.getTodayStartTimestamp() / 1000) {
						Toaster.showToast(this.activity.getApplicationContext(), R.string.today_video_list_is_null);
					} else {
						// A non-empty selectedDate is put before the empty-list text, as the date,
						// a space, then video_list_is_null_2; a null or empty one gets the plain
						// message.
						if (this.activity.selectedDate != null
								&& !"".equals(this.activity.selectedDate)) {
							Toaster.showToast(this.activity.getApplicationContext(), new StringBuilder(
									this.activity.selectedDate)
									.append(" ")
									.append(this.activity.getResources().getString(R.string.video_list_is_null_2))
									.toString());
						} else {
							Toaster.showToast(this.activity.getApplicationContext(), R.string.video_list_is_null);
						}
					}
				} catch (ParseException e) {
					// getTodayStartTimestamp can throw ParseException, which falls back to the
					// generic failure toast.
					Toaster.showToast(this.activity.getApplicationContext(), R.string.get_video_list_fail);
					e.printStackTrace();
				}

			} else {
				Toaster.showToast(this.activity.getApplicationContext(), R.string.get_video_list_fail);
			}
			break;

		case 100301:
			this.activity.hideDialogs();
			ArrayList<DeviceInfo> records2 = (ArrayList<DeviceInfo>) msg.obj;
			// A null list or missing adapter leaves AppState.cloudVideoList untouched; clear plus
			// addAll replaces the contents but keeps the same list object.
			if (this.activity.adapter != null && records2 != null) {
				AppState.cloudVideoList.clear();
				AppState.cloudVideoList.addAll(records2);
				this.activity.adapter.notifyDataSetChanged();
			}
			break;

		case 100320:
			RecordVideoActivity activity = this.activity;
			activity.pendingIndex = activity.pendingIndex - 1;
			// The order is: hide dialogs, toast, stop push work, clear the saved login, then start
			// LoadActivity.
			this.activity.hideDialogs();
			Toaster.showToast(this.activity, R.string.bd_token_invalid_expired);
			PushManager.stopWork(this.activity.getApplicationContext());
			AppSession.clearLoginState(this.activity);
			Intent intent = new Intent(this.activity, LoadActivity.class);
			this.activity.startActivity(intent);
			break;

		case 100420:
			// Shows the rl_show_delete_video_cb layout; no case here hides it again.
			this.activity.findViewById(R.id.rl_show_delete_video_cb).setVisibility(View.VISIBLE);
			break;

		case 100421:
			this.activity.removeSelectedRecords();
			break;

		case 100422:
			this.activity.hideDialogs();
			Toaster.showToast(this.activity, R.string.delete_video_fail);
			break;

		case 99:
			// 99 is sent by RecordVideoReloadRunnable right before it calls loadPlayList, so the
			// loading dialog opens for the reload.
			this.activity.showLoadingDialog(this.activity.getResources().getString(R.string.get_video_list), false);
			break;

		}
		// Unmatched codes still reach the base Handler.handleMessage, which does nothing by
		// default.
		super.handleMessage(msg);
	}

}
