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
        // newPassword is overwritten before validation, even when the input is rejected.
        this.activity.newPassword = this.activity.passwordDialog.passwordEdit.getText().toString();
        String uPwd = this.activity.passwordDialog.confirmEdit.getText().toString();
        // Both fields must pass the format check first; a mismatch is reported only when both are
        // valid.
        if (!this.activity.isValidPassword(this.activity.newPassword) || !this.activity.isValidPassword(uPwd)) {
            Toaster.showWarning(this.activity, R.string.pwd_format, 396);
        } else if (this.activity.newPassword.equals(uPwd)) {
            // Runs on the shared executor; the result comes back through uiHandler.
            AppState.executorService.submit(new ChangePasswordRunnable(AppSession.loginSession.getUid(), "admin", "", this.activity.newPassword, this.activity.uiHandler));
        } else {
            Toaster.showWarning(this.activity, R.string.pwd_not_equal, 396);
        }
    }
}
