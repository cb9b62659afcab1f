/*
 * Runnable that runs the fragment's blocking loadDeviceList, started on a new thread for the first
 * load and for reloads.
 */
package com.zendevo.xiaodufosbaby.view.subview;

class DeviceListLoadTask implements Runnable
{
	final LiveDemoListFragment	fragment;
	
	DeviceListLoadTask(LiveDemoListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run()
	{
		fragment.loadDeviceList();
	}
} // end class DeviceListLoadTask
