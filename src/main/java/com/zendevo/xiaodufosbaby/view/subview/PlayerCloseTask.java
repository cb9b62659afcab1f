/*
 * Closes the video activity's player under stateLock and marks it PLAYER_COMPLETE; with no player
 * it changes nothing. Because it holds stateLock, it waits until the loop in PlayerInitWaitTask
 * finishes.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 关闭播放器
 */
class PlayerCloseTask implements Runnable
{
	final VideoViewPlayingActivity	activity;
	
	PlayerCloseTask(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		synchronized (activity.stateLock)
		{
			if (null != activity.player)
			{
				FosLog.debug("VideoViewPlayingActivity", "close");
				activity.player.close();
				activity.playerState = PlayerState.PLAYER_COMPLETE;
			}
		}
	}
	
} // end class PlayerCloseTask
