package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

/**
 * Cancelling the dialog resets the screen state and closes the dialog.
 */
class CameraDetailCallback implements CancelListener {
	
	final MyCameraDetailFragmentActivity activity;
	
	CameraDetailCallback(MyCameraDetailFragmentActivity activity){

		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		activity.resetState();
	}
}
