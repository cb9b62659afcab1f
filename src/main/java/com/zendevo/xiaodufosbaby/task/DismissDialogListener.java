package com.zendevo.xiaodufosbaby.task;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	DismissDialogListener(CameraAdapter paramCameraAdapter) {
		adapter = paramCameraAdapter;
	}
	final CameraAdapter adapter;
	
	@Override
	public void onClick(View paramView) {
		// Closes the Wi-Fi dialog; playback is not started.
		if (adapter.wifiDialog != null) {
			adapter.wifiDialog.dismiss();
		}
	}
}
