/*
 * Checks the two password fields of cameraDialog. When both pass isValidPassword and are equal, it
 * submits a ChangePasswordRunnable for the current camera with username admin and an empty old
 * password. Format failures and mismatches each show a warning and send nothing. The format check
 * runs first, so two identical but malformed entries get the format warning, not the mismatch one.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.task.ChangePasswordRunnable;
import com.zendevo.xiaodufosbaby.util.Toaster;

class PasswordChangeClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    PasswordChangeClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // pendingPassword is overwritten before validation, even when the input is rejected.
        this.activity.pendingPassword = this.activity.cameraDialog.pwdEdit1.getText().toString();
        String uPwd = this.activity.cameraDialog.pwdEdit2.getText().toString();
        // Either field failing the format check is enough to reject the input.
        if (!this.activity.isValidPassword(this.activity.pendingPassword) || !this.activity.isValidPassword(uPwd)) {
            Toaster.showWarning(this.activity, R.string.pwd_format, 396);
        } else if (this.activity.pendingPassword.equals(uPwd)) {
            // Runs on the shared executor; the result comes back through cameraHandler.
            AppState.executorService.submit(new ChangePasswordRunnable(AppSession.currentCamera.getUuid(), "admin", "", this.activity.pendingPassword, this.activity.cameraHandler));
        } else {
            Toaster.showWarning(this.activity, R.string.pwd_not_equal, 396);
        }
    }
}
