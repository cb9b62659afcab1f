/*
 * Cancel-button listener for the delete dialog: it only dismisses the dialog, leaving the
 * selections and edit mode unchanged.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Dialog;
import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final MessageClickListener listener;

	DeleteCancelListener(MessageClickListener messageclicklistener,
			Dialog dialog1) {
		listener = messageclicklistener;
		dialog = dialog1;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
