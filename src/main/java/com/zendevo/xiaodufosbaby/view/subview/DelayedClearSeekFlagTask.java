package com.zendevo.xiaodufosbaby.view.subview;

import android.os.SystemClock;

/**
 * 延迟设置停止seek标记
 */
class DelayedClearSeekFlagTask implements Runnable
{
	final VideoViewPlayingActivity	activity;
	
	DelayedClearSeekFlagTask(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Blocks the running thread for 3 s, so run this on a worker thread and not the UI thread.
		SystemClock.sleep(3000L);
		// preRunning clears 3000 ms after the task starts.
		activity.preRunning = false;
	}
	
} // end class DelayedClearSeekFlagTask
