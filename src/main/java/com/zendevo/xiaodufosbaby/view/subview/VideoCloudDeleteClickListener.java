/*
 * Closes VideoCloudActivity's dialog when one is set, then calls deleteSelected; the deletion runs
 * even when no dialog exists.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

final class VideoCloudDeleteClickListener implements View.OnClickListener {

	private final VideoCloudActivity activity;

	VideoCloudDeleteClickListener(VideoCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dialog != null) {
			this.activity.dialog.dismiss();
		}
		this.activity.deleteSelected();
	}

}
