/*
 * Applies the username and password typed into usernamePwdView to the current camera, saves it,
 * and refreshes the detail screen if it is resumed. An empty username entry keeps the camera's
 * existing username, but the password is always replaced, even by an empty entry. The save flag is
 * 0 when the camera ends up with a non-empty username and 2 otherwise. For example, an empty entry
 * on a camera with no username saves with 2.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;
import android.widget.EditText;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;

class UsernamePasswordConfirmListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    UsernamePasswordConfirmListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.usernamePopup != null) {
            this.activity.usernamePopup.dismiss();
        }
        // Both fields are read after the dialog is dismissed, from usernamePwdView.
        String uName = ((EditText) this.activity.usernamePwdView.findViewById(R.id.et_username_user)).getText().toString();
        String uPwd = ((EditText) this.activity.usernamePwdView.findViewById(R.id.et_username_pwd)).getText().toString();
        if (!uName.equals("")) {
            AppSession.currentCamera.setUsername(uName);
        }
        AppSession.currentCamera.setPassword(uPwd);
        DatabaseHelper dh = new DatabaseHelper(this.activity);
        if (!AppSession.currentCamera.getUsername().equals("")) {
            dh.saveCamera(AppSession.currentCamera, 0);
        } else {
            dh.saveCamera(AppSession.currentCamera, 2);
        }
        if (this.activity.isResumed) {
            this.activity.refreshCameraView();
        }
        // Cleared whether or not a popup existed.
        this.activity.usernamePopup = null;
    }
}
