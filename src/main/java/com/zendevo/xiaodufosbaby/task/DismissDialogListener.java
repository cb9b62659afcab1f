/*
 * Cancel handler of the no-Wi-Fi dialog; it only dismisses the adapter's wifiDialog when one
 * exists.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	DismissDialogListener(CameraAdapter adapter) {
		this.adapter = adapter;
	}
	final CameraAdapter adapter;
	
	@Override
	public void onClick(View v) {
		if (adapter.wifiDialog != null) {
			adapter.wifiDialog.dismiss();
		}
	}
}
