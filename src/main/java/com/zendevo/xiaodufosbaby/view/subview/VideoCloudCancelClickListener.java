/*
 * Dismisses VideoCloudActivity's dialog if it is set, without deleting anything;
 * VideoCloudDeleteClickListener also dismisses it but then deletes.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

final class VideoCloudCancelClickListener implements View.OnClickListener {

	private final VideoCloudActivity activity;

	VideoCloudCancelClickListener(VideoCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dialog != null) {
			this.activity.dialog.dismiss();
		}
	}

}
