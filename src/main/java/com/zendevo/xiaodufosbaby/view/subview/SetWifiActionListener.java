/*
 * Forwards a cancel event to SetWifiActivity by hiding its loading dialog; it holds no other
 * state.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

final class SetWifiActionListener implements CancelListener {

	private final SetWifiActivity activity;

	SetWifiActionListener(SetWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.hideLoadingDialog();
	}

}
