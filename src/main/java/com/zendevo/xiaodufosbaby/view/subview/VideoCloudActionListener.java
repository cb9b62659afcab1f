/*
 * Cancel callback for VideoCloudActivity that closes its loading dialog through
 * dismissLoadingDialog; it keeps no state of its own.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

final class VideoCloudActionListener implements CancelListener {

	private final VideoCloudActivity activity;

	VideoCloudActionListener(VideoCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.dismissLoadingDialog();
	}

}
