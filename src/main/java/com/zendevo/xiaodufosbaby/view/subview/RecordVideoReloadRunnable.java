/*
 * Reloads the record list: posts 99 so the handler shows a loading dialog, then calls loadPlayList
 * on the thread running it.
 */
package com.zendevo.xiaodufosbaby.view.subview;

final class RecordVideoReloadRunnable implements Runnable {

	private final RecordVideoActivity activity;

	RecordVideoReloadRunnable(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Without a handler no loading dialog is requested, but loadPlayList still runs.
		if (this.activity.handler != null) {
			this.activity.handler.sendEmptyMessage(99);
		}

		this.activity.loadPlayList();
	}

}
