/*
 * Pull-to-refresh callback for the device list. Each pull starts a new thread that calls
 * loadDeviceList, whose result comes back through the fragment's handler. Unlike the reload
 * button, it neither checks nor sets loadThread.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 列表 下拉 加载数据
 * 
 */
class DeviceListRefreshListener implements OnRefreshListener<ListView>
{
	final LiveDemoListFragment	fragment;
	
	DeviceListRefreshListener(LiveDemoListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		new Thread(new DeviceListRefreshTask(this)).start();
	}
	
} // end class DeviceListRefreshListener
