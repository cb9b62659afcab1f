/*
 * SetWifiHandler posts this 500 ms after showing the set_succ dialog, and it hides that dialog.
 */
package com.zendevo.xiaodufosbaby.view.subview;

final class SetWifiSuccessRunnable implements Runnable {

	private final SetWifiHandler handler;

	SetWifiSuccessRunnable(SetWifiHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.activity.hideLoadingDialog();
	}

}
