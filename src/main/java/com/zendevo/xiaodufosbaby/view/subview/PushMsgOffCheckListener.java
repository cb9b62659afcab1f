/*
 * Stores the checkbox state under not_show_push_msg_off_dialog in the zendevo_fosbaby preferences
 * and copies it to AppState.notShowPushOffDialog, so both the stored value and the in-memory flag
 * follow the box.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Context;
import android.widget.CompoundButton;

import com.zendevo.xiaodufosbaby.AppState;

class PushMsgOffCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MyCameraDetailFragmentActivity activity;
	
	PushMsgOffCheckListener(MyCameraDetailFragmentActivity activity){
		this.activity = activity;
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Preferences and editor are fetched again when either is missing; commit() writes
		// synchronously before the in-memory flag is set.
		if ((activity.prefs == null) || (this.activity.prefsEditor == null))
		{
			activity.prefs = activity.getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE);
			activity.prefsEditor = this.activity.prefs.edit();
		}
		activity.prefsEditor.putBoolean("not_show_push_msg_off_dialog", isChecked);
		activity.prefsEditor.commit();
		AppState.notShowPushOffDialog = isChecked;
	}
}
