package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 等待Player初始化
 * 
 */
class PlayerInitWaitTask implements Runnable
{
	final VideoViewPlayingActivity	activity;
	
	PlayerInitWaitTask(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Holds activity.stateLock for the whole wait, so PlayerCloseTask cannot close the player
		// until awaitingStart is false.
		synchronized (activity.stateLock)
		{
			// awaitingStart must be cleared by code that does not need activity.stateLock, or this
			// loop never ends.
			while (activity.awaitingStart) // 忙等待旧场景初始化完成
			{
				FosLog.debug("VideoViewPlayingActivity", "PLAYER_INIT");
				continue;
			}
		}
	}
} // end class PlayerInitWaitTask
