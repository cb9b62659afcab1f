package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;

/**
 * Runs on playThread and reports results back through messageHandler.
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
			String play_url = this.activity.queryPlayUrl(
					AppSession.currentCamera.getUuid(),
					((DeviceInfo) this.activity.records.get(0)).startTime,
					((DeviceInfo) this.activity.records.get(0)).endTime);

			if (!play_url.equals("")) {
				this.activity.previewBitmap = this.activity.loadBitmap(
						AppSession.currentCamera.getUuid(), play_url);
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
