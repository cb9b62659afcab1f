/*
 * Central click handler for the message screen. It reads and writes MessageActivity's fields and
 * the static mode, edit and checked-item state it shares with MessageWarningAdapter. onClick
 * dispatches by view id to back, the switch between the alarm list (currentMode 0) and the system
 * list (currentMode 1), mark-all-read, scroll-to-top, the select-all toggle, the edit-mode toggle
 * and delete. Deleting goes through a confirmation dialog whose buttons get DeleteConfirmListener2
 * and DeleteCancelListener; both hold this listener so they can reach the activity and
 * setEditMode.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.MessageWarningAdapter;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;

class MessageClickListener implements View.OnClickListener {
	final MessageActivity activity;

	MessageClickListener(MessageActivity messageactivity) {
		activity = messageactivity;
	}

	/**
	 * Shows the confirmation dialog, then wires its buttons, handing the same dialog to both
	 * button listeners so that either one can dismiss it.
	 */
	private void showDeleteDialog() {
		final Dialog dialog = new Dialog(activity, R.style.myDialog);
		dialog.setContentView(R.layout.delete_dialog);
		if (dialog != null) {
			dialog.show();
		}
		// The title changes to the plural-item string only when more than one item is checked;
		// with exactly one, the layout's own title stays.
		if (MessageWarningAdapter.checkedItems != null
				&& MessageWarningAdapter.checkedItems.size() > 1) {
			((TextView) dialog.findViewById(R.id.tv_delete_title))
					.setText(activity.getResources().getString(
							R.string.photo_confirm_delete_item));
		}
		dialog.findViewById(R.id.delete_ok).setOnClickListener(new DeleteConfirmListener2(this, dialog));
		dialog.findViewById(R.id.delete_cancel).setOnClickListener(new DeleteCancelListener(this, dialog));
	}

	/**
	 * A true leave exits edit mode and a false one enters it. editMode ends as the opposite
	 * of leave, so it reads true while editing, and passing its current value toggles the mode.
	 */
	final void setEditMode(boolean leave) {
		boolean editing = false;
		if (leave) {
			activity.chooseText.setText(R.string.choose);
			activity.backButton.setVisibility(View.VISIBLE);
			activity.chooseAllButton.setVisibility(View.GONE);
			activity.readAllButton.setVisibility(View.VISIBLE);
			activity.footer.setVisibility(View.GONE);
		} else {
			activity.chooseText.setText(R.string.cancel);
			activity.backButton.setVisibility(View.GONE);
			activity.chooseAllButton.setVisibility(View.VISIBLE);
			activity.readAllButton.setVisibility(View.GONE);
			activity.footer.setVisibility(View.VISIBLE);
			// The counter is reset to "0/" followed by selectedCount, but it stays hidden.
			activity.countText.setText((new StringBuilder("0/"))
					.append(activity.selectedCount).toString());
			activity.countText.setVisibility(View.GONE);
		}
		// Both branches drop any selection and reset the select-all flag and its label, so the new
		// mode starts with nothing chosen.
		exitSelectAll();
		activity.chooseAllFlag = false;
		activity.chooseAllButton.setText(R.string.choose_all);
		if (!leave) {
			editing = true;
		}
		MessageActivity.editMode = editing;
	}

	/**
	 * The database helper is created lazily. Only alarm mode (0) runs markReadSql. On success it
	 * clears all three static selection collections and reloads the alarms; on failure it shows a
	 * toast. In any other mode nothing happens.
	 */
	private void markAllRead() {
		if (activity.dao == null) {
			activity.dao = new DatabaseHelper(activity);
		}
		if (MessageActivity.currentMode == 0) {
			if (activity.dao.executeSqlCommand(MessageActivity.markReadSql)) {
				activity.alarms = null;
				if (MessageWarningAdapter.checkedItems != null) {
					MessageWarningAdapter.checkedItems.clear();
				}
				if (MessageWarningAdapter.checkedKeys != null) {
					MessageWarningAdapter.checkedKeys.clear();
				}
				if (MessageActivity.pendingAlarmKeys != null) {
					MessageActivity.pendingAlarmKeys.clear();
				}
				activity.loadAlarms();
			} else {
				Toaster.showToast(activity, R.string.s_set_alarm_read_fail);
			}
		}
	}

	/**
	 * Alarm mode checks every alarm and refreshes the adapter, and system mode delegates to
	 * onSelectionChanged(true); any other mode value does nothing.
	 */
	private void selectAllItems() {
		if (MessageActivity.currentMode == 0) {
			activity.setAllAlarmsChecked(true);
			activity.adapter.notifyDataSetChanged();
		} else if (MessageActivity.currentMode == 1) {
			activity.onSelectionChanged(true);
		}
	}

	/**
	 * Works like selectAllItems but unchecks instead, and here the adapter refresh is skipped when
	 * no adapter exists yet.
	 */
	private void exitSelectAll() {
		if (MessageActivity.currentMode == 0) {
			activity.setAllAlarmsChecked(false);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (MessageActivity.currentMode == 1) {
			activity.onSelectionChanged(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.navigate_left:
			activity.doBack();
			break;

		case R.id.btn_msgwarning:
			// Both tab buttons clear pending state first, then set the static currentMode before
			// loading, because later clicks branch on that mode.
			activity.clearPending();
			MessageActivity.currentMode = 0;
			activity.loadAlarms();
			break;

		case R.id.btn_msgsystem:
			activity.clearPending();
			MessageActivity.currentMode = 1;
			activity.loadSystemMessages();
			break;

		case R.id.btn_msgallread:
			markAllRead();
			break;

		case R.id.navigate_title:
			if (activity.alarmList != null) {
				// The scroll is posted to the list's queue as a ScrollToTopRunnable rather than
				// run inline.
				activity.alarmList.post(new ScrollToTopRunnable(this));
			}
			break;

		case R.id.navigate_chooseall:
			// chooseAllFlag records whether everything is selected. For example, when it is false,
			// all items are selected, the label becomes the cancel text, and the flag flips to
			// true.
			if (activity.chooseAllFlag) {
				exitSelectAll();
				activity.chooseAllButton.setText(R.string.choose_all);
			} else {
				selectAllItems();
				activity.chooseAllButton.setText(R.string.choose_all_cancel);
			}
			activity.chooseAllFlag = !activity.chooseAllFlag;
			break;

		case R.id.navigate_right_chosetext:
			if (activity.adapter != null) {
				// Passing the current editMode toggles it: true (editing) leaves edit mode and
				// false enters it. Nothing happens until an adapter exists.
				setEditMode(MessageActivity.editMode);
			}
			break;

		case R.id.btn_delete:
			// Delete acts only in alarm mode. A null checkedItems does nothing and an empty one
			// shows a toast; one or more items logs the item and key counts and opens the
			// confirmation dialog.
			if (MessageActivity.currentMode == 0) {
				if (MessageWarningAdapter.checkedItems != null
						&& MessageWarningAdapter.checkedItems.size() == 0) {
					Toaster.showToast(activity, "没有选中项");
				} else if (MessageWarningAdapter.checkedItems != null
						&& MessageWarningAdapter.checkedItems.size() > 0) {
					FosLog.debug(
							"MessageActivity",
							(new StringBuilder(
									"选中的要删除Tag的数量为：")).append(
									MessageWarningAdapter.checkedItems.size())
									.append(
											"     选中的要删除Date的数量为：").append(
											MessageWarningAdapter.checkedKeys
													.size()).toString());
					showDeleteDialog();
				}
			}
			break;

		}
	}

}
