package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

/**
 * Cancelling the dialog refreshes the device list.
 */
class CameraDetailCallback implements CancelListener {
	
	final MyCameraDetailFragmentActivity activity;
	
	CameraDetailCallback(MyCameraDetailFragmentActivity activity){

		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		activity.refreshDevices();
	}
}
