package com.zendevo.xiaodufosbaby.view.subview;

/**
 * Blocks its thread until videoPlay.awaitingStart is false, and returns at once if it already is.
 */
class VideoWaitRunnable implements Runnable {
	final MsgVideoPlay videoPlay;

	VideoWaitRunnable(MsgVideoPlay videoPlay) {
		this.videoPlay = videoPlay;
	}

	@Override
	public void run() {
		synchronized (this.videoPlay.lock) {
			// spins while holding the lock until the flag is cleared
			while (this.videoPlay.awaitingStart) {
			}
			return;
		}
	}
}
