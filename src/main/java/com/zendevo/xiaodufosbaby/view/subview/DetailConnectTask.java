/*
 * Runnable wrapper that calls fetchLiveUrl on the detail activity on whatever thread runs it.
 */
package com.zendevo.xiaodufosbaby.view.subview;

/**
 * 连摄像机
 * 
 */
class DetailConnectTask implements Runnable
{
	final LiveDemoDetailActivity	activity;
	
	DetailConnectTask(LiveDemoDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.fetchLiveUrl();
	}
	
} // end class DetailConnectTask
