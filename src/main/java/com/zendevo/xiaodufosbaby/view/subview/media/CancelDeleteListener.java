/*
 * Closes the delete confirmation dialog when its cancel button is pressed, leaving the photo and
 * the album list unchanged.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.view.View;

/**
 * 取消删除的点击事件监听器
 *
 */
class CancelDeleteListener implements View.OnClickListener {
	final PhotoBrowserActivity activity;

	CancelDeleteListener(PhotoBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.deleteDialog != null) {
			activity.deleteDialog.dismiss();
		}
	}
}
