/*
 * Lets the user change the password of the current camera. The OK button validates the new and
 * confirm fields, looks up the camera's login user in the local database and starts a
 * ChangePasswordRunnable thread that reports back to the handler. While that thread is pending,
 * worker and requesting stay set and a loading dialog is shown; resetState clears them so another
 * attempt can start.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.ChangePasswordRunnable;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.Toaster;

public class MyCameraAccount extends BaseActivity implements View.OnClickListener {
	EditText oldPassword;
	EditText newPassword;
	EditText confirmPassword;
	private CheckBox showPasswordCheckBox;
	private RotatingProgressDialog loadingDialog;
	private boolean requesting = false;
	String ipcUser = "";
	Thread worker = null;

	/**
	 * Handed to each ChangePasswordRunnable so the worker thread can report its result.
	 */
	private Handler handler = new MyCameraAccountHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycameraaccount);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.navigate_right).setVisibility(View.GONE);
		((TextView) findViewById(R.id.navigate_title))
				.setText(R.string.title_ipc_chgpwd);
		findViewById(R.id.navigate_left).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		oldPassword = (EditText) findViewById(R.id.et_oldpwd);
		newPassword = (EditText) findViewById(R.id.et_newpwd);
		confirmPassword = (EditText) findViewById(R.id.et_newpwd2);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.chk_showpwd);
		showPasswordCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	private void showLoading(int note, boolean able2cancel) {
		// Marks a request in flight until resetState clears it. able2cancel only affects the first
		// dialog created, since later calls reuse it.
		requesting = true;
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, able2cancel);
		}
		loadingDialog.setNote(getString(note));
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigate_left:
			finish();
			break;
		case R.id.btn_ok:
			submitPasswordChange();
			break;
		default:
			break;
		}
	}

	private void submitPasswordChange() {
		// Nothing is read or sent unless both new fields pass validation.
		if (!validatePasswords()) {
			return;
		}
		String oldpwd = oldPassword.getText().toString().trim();
		String newpwd = newPassword.getText().toString().trim();
		DatabaseHelper dh = new DatabaseHelper(this);
		// Looks up the stored login user for the current camera by its uuid.
		Cursor cursor = dh.query("select * from tab_camera where uid=?",
				new String[] { AppSession.currentCamera.getUuid() });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					ipcUser = cursor.getString(cursor.getColumnIndex("ipcuser"));
				}
			} else {
				// No matching row falls back to admin; a null cursor leaves ipcUser at its
				// previous value, the empty string on the first attempt.
				ipcUser = "admin";
			}
			cursor.close();
		}
		dh.close();
		// Only one change runs at a time: a second tap while worker is set is ignored until
		// resetState clears it.
		if (worker == null) {
			showLoading(R.string.waitting, false);
			worker = new Thread(new ChangePasswordRunnable(
					AppSession.currentCamera.getUuid(), ipcUser, oldpwd, newpwd,
					handler));
			worker.start();
		}
	}

	private boolean validatePasswords() {
		String newpwd = newPassword.getText().toString().trim();
		String confirmpwd = confirmPassword.getText().toString().trim();
		try {
			// Each trimmed field must be 1 to 12 characters from the class, so empty input, inner
			// spaces or 13 characters fail, while abc123 passes. Checks run in order, and only the
			// first failure focuses its field and shows a toast.
			if (!newpwd
					.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`-|;'\\\\,./]{1,12}")) {
				newPassword.requestFocus();
				Toaster.showLongToast(this, R.string.pwd_format);
			} else if (!confirmpwd
					.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`-|;'\\\\,./]{1,12}")) {
				confirmPassword.requestFocus();
				Toaster.showLongToast(this, R.string.pwd_format);
			} else if (!newpwd.equals(confirmpwd)) {
				newPassword.requestFocus();
				Toaster.showLongToast(this, R.string.pwd_not_equal);
			} else {
				return true;
			}
		} catch (Exception e) {
			// Any exception is printed and the method returns false, so nothing is submitted.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Ends a request: clears the in-flight flag and the worker so submitPasswordChange can start
	 * another thread, and closes the dialog if one exists.
	 */
	final void resetState() {
		requesting = false;
		worker = null;
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
