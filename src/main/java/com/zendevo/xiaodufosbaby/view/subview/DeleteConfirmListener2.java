/*
 * Confirm-button listener for the delete dialog: it dismisses the dialog, has the activity delete
 * the selected items, then leaves edit mode.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener2 implements View.OnClickListener {
	final MessageClickListener listener;
	private final Dialog dialog;

	DeleteConfirmListener2(MessageClickListener messageclicklistener,
			Dialog dialog1) {
		listener = messageclicklistener;
		dialog = dialog1;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		listener.activity.deleteSelected();
		// Passing true takes setEditMode's leave branch, which restores the browsing toolbar after
		// the deletion.
		listener.setEditMode(true);
	}
}
