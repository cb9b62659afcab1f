/*
 * Closes the adapter's shared password dialog when cancel is pressed, and does nothing if no
 * dialog has been created yet.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.View;

class WifiCancelClickListener implements View.OnClickListener {

	final WifiListAdapter adapter;


	WifiCancelClickListener(WifiListAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		if(adapter.inputDialog !=null)
		{
			adapter.inputDialog.dismiss();
		}
	}
}
