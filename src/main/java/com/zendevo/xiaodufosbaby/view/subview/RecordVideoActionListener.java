/*
 * Relays a cancel event to the RecordVideoActivity it was built with, which then hides its dialogs
 * through hideDialogs.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

final class RecordVideoActionListener implements CancelListener {

	private final RecordVideoActivity activity;

	RecordVideoActionListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.hideDialogs();
	}

}
