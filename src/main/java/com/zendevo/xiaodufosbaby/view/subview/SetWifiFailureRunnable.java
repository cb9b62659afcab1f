/*
 * SetWifiHandler posts this 500 ms after showing the set_fail dialog, and it hides that dialog.
 */
package com.zendevo.xiaodufosbaby.view.subview;

final class SetWifiFailureRunnable implements Runnable {

	private final SetWifiHandler handler;

	SetWifiFailureRunnable(SetWifiHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.activity.hideLoadingDialog();
	}

}
