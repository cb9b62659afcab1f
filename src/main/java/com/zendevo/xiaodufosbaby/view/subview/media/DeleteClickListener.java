/*
 * Opens the delete confirmation dialog from the browser's delete button; that dialog's buttons are
 * wired to the confirm and cancel listeners.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.view.View;

/**
 * Browse中的删除按钮的点击事件监听器
 *
 */
class DeleteClickListener implements View.OnClickListener {
	final PhotoBrowserActivity activity;

	DeleteClickListener(PhotoBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteConfirm();
	}
}
