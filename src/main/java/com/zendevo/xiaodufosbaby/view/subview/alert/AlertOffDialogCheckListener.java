/*
 * Persists each checkbox change under the not_show_alert_off_dialog key of the zendevo_fosbaby
 * preferences and mirrors it in AppState.notShowAlertOffDialog.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.content.Context;
import android.widget.CompoundButton;

import com.zendevo.xiaodufosbaby.AppState;

class AlertOffDialogCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final AlertAllSetActivity activity;

	AlertOffDialogCheckListener(AlertAllSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Opens the preferences and editor on the activity the first time either one is missing,
		// then reuses them.
		if (activity.prefs == null || activity.prefsEditor == null) {
			activity.prefs = activity.getSharedPreferences("zendevo_fosbaby",
					Context.MODE_PRIVATE);
			activity.prefsEditor = activity.prefs.edit();
		}
		activity.prefsEditor.putBoolean("not_show_alert_off_dialog", isChecked);
		activity.prefsEditor.commit();
		AppState.notShowAlertOffDialog = isChecked;
	}
}
