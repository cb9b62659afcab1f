/*
 * Confirm action of the delete dialog: calls deleteSelectedRecords on RecordVideoActivity, then
 * dismisses deleteConfirmDialog if it is set.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

final class RecordVideoSwitchClickListener implements View.OnClickListener {

	private final RecordVideoActivity activity;

	RecordVideoSwitchClickListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.deleteSelectedRecords();

		if (this.activity.deleteConfirmDialog != null) {
			this.activity.deleteConfirmDialog.dismiss();
		}
	}

}
