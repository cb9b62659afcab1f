/*
 * On click, opens CloudServiceActivity from the held RecordVideoActivity, then dismisses and
 * clears the activity's expireDialog if one is set.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.view.View;

final class RecordVideoCloudClickListener implements View.OnClickListener {

	private final RecordVideoActivity activity;

	RecordVideoCloudClickListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, CloudServiceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);

		if (this.activity.expireDialog != null) {
			this.activity.expireDialog.dismiss();
			// Nulling the field makes the null check above fail on a later click, so an already
			// dismissed dialog is not touched again.
			this.activity.expireDialog = null;
		}
	}

}
