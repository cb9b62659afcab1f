/*
 * Deletes the photo shown in the pager once the delete dialog is confirmed, then reloads the album
 * positioned on a neighbouring photo.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.view.View;

import java.io.File;

/**
 * Browse删除确认中的确认点击事件监听器
 *
 */
class ConfirmDeleteListener implements View.OnClickListener {
	final PhotoBrowserActivity activity;

	ConfirmDeleteListener(PhotoBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.deleteDialog != null) {
			activity.deleteDialog.dismiss();
		}
		try {
			int currentIndex = activity.viewPager.getCurrentItem();
			((File) activity.photoFiles.get(currentIndex)).delete();
			File afterShow;
			// The neighbour is picked from the old list: the next photo, or the previous one if
			// the last was deleted (deleting index 2 of 3 reloads on old index 1); a single photo
			// passes itself.
			if (activity.photoFiles.size() == 1) {
				afterShow = (File) activity.photoFiles.get(currentIndex);
			}
			else if (currentIndex == activity.photoFiles.size() - 1) {
				afterShow = (File) activity.photoFiles.get(currentIndex - 1);
			}
			else {
				afterShow = (File) activity.photoFiles.get(currentIndex + 1);
			}
			activity.loadPhotos(afterShow);
		}
		catch (Exception ignored) {
			// 删除或定位下一张照片失败时忽略
		}
	}
}
