/*
 * When the CancelListener it is registered with reports a cancel, hides the AlertAllSetActivity
 * loading indicator through dismissLoading.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

class AlertAllSetRefreshCallback implements CancelListener {
	final AlertAllSetActivity activity;

	AlertAllSetRefreshCallback(AlertAllSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.dismissLoading();
	}
}
