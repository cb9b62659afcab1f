/*
 * Spins while holding the detail activity's lock until playPending becomes false, logging on each
 * pass. Any task that needs the same lock, such as the close task, waits until the spin ends.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 等待Player初始化
 * 
 */
class DetailPlayerInitWaitTask implements Runnable
{
	final LiveDemoDetailActivity	activity;
	
	DetailPlayerInitWaitTask(LiveDemoDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		synchronized (activity.lock)
		{
			while (activity.playPending) // 忙等待旧场景初始化完成
			{
				FosLog.debug("LiveDemoDetailActivity", "PLAYER_INIT");
				continue;
			}
		}
	}
} // end class DetailPlayerInitWaitTask
