/*
 * Click handler that dismisses RecordVideoActivity's expireDialog and clears the field, doing
 * nothing when no dialog is set.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

final class RecordVideoDismissClickListener implements View.OnClickListener {

	private final RecordVideoActivity activity;

	RecordVideoDismissClickListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.expireDialog != null) {
			this.activity.expireDialog.dismiss();
			this.activity.expireDialog = null;
		}
	}

}
