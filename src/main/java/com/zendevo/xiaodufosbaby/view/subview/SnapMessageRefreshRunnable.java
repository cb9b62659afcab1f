/*
 * Runnable that calls SnapMessageActivity.getPlayList on whichever thread runs it.
 */
package com.zendevo.xiaodufosbaby.view.subview;

final class SnapMessageRefreshRunnable implements Runnable {

	private final SnapMessageActivity activity;

	SnapMessageRefreshRunnable(SnapMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.getPlayList();
	}

}
