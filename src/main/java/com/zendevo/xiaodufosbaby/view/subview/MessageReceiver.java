/*
 * Receiver for the push-message-received broadcast on the message screen. While editing, it leaves
 * the list alone, switches the activity into selectionMode and records a key for each checked
 * alarm in pendingAlarmKeys. Otherwise it clears all selection state, queries push messages again
 * with whereClause, groups them, and either creates the adapter or feeds it the new items and
 * groups. The refreshed list then shows every row unchecked and edit mode off.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.MessageWarningAdapter;
import com.zendevo.xiaodufosbaby.util.FosLog;

class MessageReceiver extends BroadcastReceiver {

	MessageReceiver(MessageActivity messageactivity) {
		super();
		activity = messageactivity;
	}

	private void reloadMessages() {
		if (MessageWarningAdapter.checkedItems != null) {
			MessageWarningAdapter.checkedItems.clear();
		}
		if (MessageWarningAdapter.checkedKeys != null) {
			MessageWarningAdapter.checkedKeys.clear();
		}
		if (MessageActivity.pendingAlarmKeys != null) {
			MessageActivity.pendingAlarmKeys.clear();
		}
		if (activity.dao == null) {
			activity.dao = new DatabaseHelper(activity);
		}
		activity.alarms = null;
		activity.alarms = activity.dao
				.queryPushMessages(MessageActivity.whereClause);
		// A null or empty query result returns here and leaves the list's visibility and adapter
		// untouched.
		if (activity.alarms == null || activity.alarms.length <= 0)
			return;
		activity.readAllButton.setVisibility(View.VISIBLE);
		activity.alarmList.setVisibility(View.VISIBLE);
		activity.emptyText.setVisibility(View.GONE);
		FosLog.debug("MessageActivity",
		" onReceive ===!!!!======= adapter==null ");
		// A null result from groupAlarms stops the refresh before the adapter is touched.
		if (activity.groupAlarms(activity.alarms) == null)
			return;
		FosLog.info("MessageActivity",
				(new StringBuilder(" null == adapter->"))
						.append(activity.adapter == null).toString());
		if (activity.adapter == null) {
			activity.adapter = new MessageWarningAdapter(activity,
					activity.alarms, activity.groups, activity.alarmList);
			activity.alarmList.setAdapter(activity.adapter);
		} else {
			activity.adapter.setItems(activity.alarms);
			activity.adapter.setGroups(activity.groups);
			// An existing adapter is attached again if the list currently has none.
			if (activity.alarmList.getAdapter() == null) {
				activity.alarmList.setAdapter(activity.adapter);
			}
		}
		activity.adapter.scrollIdle = false;
		activity.adapter.selectionEnabled = false;
		activity.readAllButton.setVisibility(View.VISIBLE);
		int i = activity.alarms.length;
		// Reloaded rows start unchecked, and editMode is cleared because edit mode is off
		// after a reload.
		for (int j = 0; j < i; j++) {
			AlarmMessage n1 = activity.alarms[j];
			if (n1 != null) {
				n1.checked = false;
			}

		}
		MessageActivity.editMode = false;
		activity.adapter.notifyDataSetChanged();
	}

	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored, and any other action falls through without effect.
		if (intent == null) {
			return;
		}
		String s = intent.getAction();
		if (s.equals("com.zendevo.fosbaby.action_pushmsg_received")) {
			// 正在编辑
			if (MessageActivity.editMode) {
				activity.selectionMode = true;
				if (activity.alarms != null) {
					AlarmMessage alarmmessages[] = activity.alarms;
					int i = alarmmessages.length;
					for (int j = 0; j < i; j++) {
						AlarmMessage n1 = alarmmessages[j];
						if (n1 != null && n1.checked) {
							// The key is the time, then the id, then a comma, with no separator
							// between the first two; for example, time 1700 and id 5 give
							// "17005,".
							MessageActivity.pendingAlarmKeys.add((new StringBuilder(
									String.valueOf(n1.getTime()))).append(n1.getId())
									.append(",").toString());
						}
					}

				}
			} else {
				reloadMessages();
			}
		}
	}

	final MessageActivity activity;
}
