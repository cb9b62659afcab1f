package com.zendevo.xiaodufosbaby.task;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final CameraAdapter adapter;
	
	CancelClickListener(CameraAdapter paramCameraAdapter) {
		adapter = paramCameraAdapter;
	}
	
	/**
	 * Closes the rename dialog without renaming anything.
	 */
	public void onClick(View paramView) {
		if (adapter.renameDialog != null) {
			adapter.renameDialog.dismiss();
		}
	}
}
