/*
 * Applies the outcome of a device-list load to LiveDemoListFragment on the handler's looper
 * thread. On success it marks that devices exist, closes the loading dialog, fills the
 * pull-to-refresh list with each camera whose status is not "0", and ends the refresh. Each error
 * code closes the dialog and ends the refresh, and every code except 10001 and 99999 also shows a
 * toast. Every handled code finishes with updateListVisibility, which reads hasDevices.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo;
import com.zendevo.xiaodufosbaby.task.CameraDemoAdapter;
import com.zendevo.xiaodufosbaby.util.Toaster;

import java.util.ArrayList;

/**
 * 列表加载后处理
 */
class DeviceListHandler extends Handler
{
	final LiveDemoListFragment	fragment;
	
	DeviceListHandler(LiveDemoListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10000: // 数据获取成功
				// Nothing in this handler resets the flag, so after one success a later failed
				// load still shows the list rather than the reload button.
				fragment.hasDevices = true; // 有摄像机数据
				fragment.dismissLoadingDialog();
				try
				{
					// 过滤掉值为"0"的摄像机
					ArrayList<CameraInfo> filteredDivList = new ArrayList<CameraInfo>();
					for (int i = 0; i < fragment.devices.length; i++)
					{
						// Example: statuses "1", "0", "2" leave two rows. Any exception while
						// filtering or building the adapter, such as a null entry or status, is
						// swallowed, so the previous adapter stays and the refresh still ends
						// below.
						if (!fragment.devices[i].getStatus().equals("0"))
						{
							filteredDivList.add(fragment.devices[i]);
						}
					}
					CameraInfo[] toShowList = new CameraInfo[filteredDivList.size()];
					filteredDivList.toArray(toShowList);
					
					CameraDemoAdapter ca = new CameraDemoAdapter(fragment.getActivity(),
							toShowList, fragment.deviceListView);
					fragment.deviceListView.setAdapter(ca);
				}
				catch (Exception e)
				{
					// do nothing
				}
				
				fragment.deviceListView.onRefreshComplete();
				fragment.updateListVisibility();
				break;
			case 10001: // 请求出错
			case 99999: // 其他错误
				fragment.dismissLoadingDialog();
				fragment.deviceListView.onRefreshComplete();
				fragment.updateListVisibility();
				break;
			case 10002: // 参数错误
				Toaster.showLongToast(fragment.getActivity(), R.string.bdc_param_err);
				fragment.dismissLoadingDialog();
				fragment.deviceListView.onRefreshComplete();
				fragment.updateListVisibility();
				break;
			case 10003: // 网络错误
				fragment.dismissLoadingDialog();
				Toaster.showLongToast(fragment.getActivity(), R.string.bdc_network_err);
				fragment.deviceListView.onRefreshComplete();
				fragment.updateListVisibility();
				break;
			case 10006: // 签名错误
				fragment.dismissLoadingDialog();
				Toaster.showLongToast(fragment.getActivity(), R.string.bdc_signatures_err);
				fragment.deviceListView.onRefreshComplete();
				fragment.updateListVisibility();
				break;
			case 10005: // 无权限
				fragment.dismissLoadingDialog();
				Toaster.showLongToast(fragment.getActivity(), R.string.bdc_no_permission);
				fragment.deviceListView.onRefreshComplete();
				fragment.updateListVisibility();
				break;
			
			default:
				break;
		}
		super.handleMessage(msg);
	} // end method handleMessage(Message)
}
