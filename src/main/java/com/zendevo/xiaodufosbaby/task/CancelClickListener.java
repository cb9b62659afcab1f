/*
 * Closes the adapter's rename dialog when its cancel button is tapped, and does nothing if no
 * dialog exists.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final CameraAdapter adapter;
	
	CancelClickListener(CameraAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		if (adapter.renameDialog != null) {
			adapter.renameDialog.dismiss();
		}
	}
}
