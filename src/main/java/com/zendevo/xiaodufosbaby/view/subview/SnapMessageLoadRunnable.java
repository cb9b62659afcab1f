package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;

/**
 * Runs on previewThread and reports results back through messageHandler.
 */
final class SnapMessageLoadRunnable implements Runnable {

	private final SnapMessageActivity activity;

	SnapMessageLoadRunnable(SnapMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Only the first record is used, so records must hold at least one entry. Any
			// exception, including one from an empty list, is logged and reported as a failure.
			String thumbnailUrl = this.activity.queryThumbnailUrl(
					AppSession.currentCamera.getUuid(),
					((DeviceInfo) this.activity.records.get(0)).startTime,
					((DeviceInfo) this.activity.records.get(0)).endTime);

			if (!thumbnailUrl.equals("")) {
				this.activity.previewBitmap = this.activity.loadBitmap(
						AppSession.currentCamera.getUuid(), thumbnailUrl);
				// A null bitmap is reported as a failure.
				if (this.activity.previewBitmap != null) {
					this.activity.messageHandler.sendEmptyMessage(100381);
				} else {
					this.activity.messageHandler.sendEmptyMessage(100382);
				}
			} else {
				this.activity.messageHandler.sendEmptyMessage(100382);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.messageHandler.sendEmptyMessage(100382);
		}
	}

}
