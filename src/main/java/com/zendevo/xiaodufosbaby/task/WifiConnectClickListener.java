/*
 * Handles the OK button of the Wi-Fi password dialog for one list row. It shows a loading dialog,
 * then submits a SetWifiConfigRunnable with that row's SSID, the typed password and the encryption
 * type. It then closes the dialog, and the outcome reaches the activity's handler.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.ApInfo;

class WifiConnectClickListener implements View.OnClickListener {

	final WifiListAdapter adapter;
	/**
	 * Fixed at construction; showPasswordDialog installs a fresh listener each time, so this
	 * matches the SSID in the dialog title.
	 */
	private final int position;

	WifiConnectClickListener(WifiListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showLoadingDialog(R.string.is_setting,false);
		AppState.executorService.submit(new SetWifiConfigRunnable(AppSession.currentCamera.getUuid(), ((ApInfo)adapter.wifiList.get(position)).ssid,
				adapter.inputDialog.getPassword(), ((ApInfo)adapter.wifiList.get(position)).encryption, adapter.activity.handler));
		
		if(adapter.inputDialog !=null)
		{
			adapter.inputDialog.dismiss();
		}
		
	}
}
