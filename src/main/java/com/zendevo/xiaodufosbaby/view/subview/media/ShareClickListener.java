/*
 * Opens the share popup for the photo the pager currently shows, looked up in photoFiles by the
 * pager's current item index.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.view.View;

import java.io.File;

/**
 * 分享按钮的点击事件监听器
 *
 */
class ShareClickListener implements View.OnClickListener {
	final PhotoBrowserActivity activity;

	ShareClickListener(PhotoBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSharePopup((File) activity.photoFiles.get(activity.viewPager.getCurrentItem()));
	}
}
