/*
 * Runnable started by DeviceListRefreshListener that loads the device list through the listener's
 * fragment on the thread that runs it.
 */
package com.zendevo.xiaodufosbaby.view.subview;

class DeviceListRefreshTask implements Runnable
{
	final DeviceListRefreshListener	listener;
	
	DeviceListRefreshTask(DeviceListRefreshListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		listener.fragment.loadDeviceList();
	}
} // end class DeviceListRefreshTask
