/*
 * Handles a pull on the camera list: it updates the no-network banner, then loads the device list
 * on a new thread whose result codes reach MyCameraHandler.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MyCameraFragment fragment;

	PullRefreshListener(MyCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (this.fragment.isNetworkConnected()) {
			this.fragment.getActivity().findViewById(R.id.tv_no_network)
					.setVisibility(View.GONE);
		} else {
			this.fragment.getActivity().findViewById(R.id.tv_no_network)
					.setVisibility(View.VISIBLE);
		}
		// The load starts even when no network is found; whichever list code comes back ends the
		// pull animation.
		new Thread(new GetDeviceListRunnable(fragment.handler)).start();
	}
}
