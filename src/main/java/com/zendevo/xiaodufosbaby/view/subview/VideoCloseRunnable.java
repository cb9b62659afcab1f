/*
 * Closes the MsgVideoPlay player while holding that object's lock and marks its status complete;
 * with no player it does nothing. Holding the lock keeps the close from overlapping other code
 * that synchronizes on the same lock.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl.PLAYER_STATUS;
import com.zendevo.xiaodufosbaby.util.FosLog;

class VideoCloseRunnable implements Runnable {
	final MsgVideoPlay videoPlay;

	VideoCloseRunnable(MsgVideoPlay videoPlay) {
		this.videoPlay = videoPlay;
	}

	@Override
	public void run() {
		synchronized (this.videoPlay.lock) {
			if (this.videoPlay.playerControl != null) {
				FosLog.debug("MsgVideoPlay", "close");
				this.videoPlay.playerControl.close();
				this.videoPlay.playerStatus = PLAYER_STATUS.PLAYER_COMPLETE;
			}
			return;
		}
	}
}
