/*
 * On click, dismisses RecordVideoActivity's deleteConfirmDialog if set, without deleting anything
 * or clearing the field.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

final class RecordVideoRefreshClickListener implements View.OnClickListener {

	private final RecordVideoActivity activity;

	RecordVideoRefreshClickListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.deleteConfirmDialog != null) {
			this.activity.deleteConfirmDialog.dismiss();
		}
	}

}
