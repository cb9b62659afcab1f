/*
 * Closes the detail activity's player, if one exists, while holding the activity's lock. Because
 * of that lock, it cannot run during the wait in DetailPlayerInitWaitTask.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 关闭播放器
 */
class DetailPlayerCloseTask implements Runnable
{
	final LiveDemoDetailActivity	activity;
	
	DetailPlayerCloseTask(LiveDemoDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		synchronized (activity.lock)
		{
			if (null != activity.player)
			{
				FosLog.debug("LiveDemoDetailActivity", "close");
				activity.player.close();
			}
		}
	}
	
} // end class DetailPlayerCloseTask
