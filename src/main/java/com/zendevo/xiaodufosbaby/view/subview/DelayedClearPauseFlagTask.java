package com.zendevo.xiaodufosbaby.view.subview;

import android.os.SystemClock;

/**
 * 延迟设置重新播放标记
 */
class DelayedClearPauseFlagTask implements Runnable
{
	final VideoViewPlayingActivity	activity;
	
	DelayedClearPauseFlagTask(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Blocks the running thread for 3 s, so run this on a worker thread and not the UI thread.
		SystemClock.sleep(3000L);
		// nextRunning clears 3000 ms after the task starts.
		activity.nextRunning = false;
	}
	
} // end class DelayedClearPauseFlagTask
