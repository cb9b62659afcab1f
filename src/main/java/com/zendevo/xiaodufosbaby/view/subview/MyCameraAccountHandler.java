/*
 * Turns result codes for the account screen into UI and state changes on MyCameraAccount. Each
 * listed code calls resetState. Success also stores the new credentials on the current camera,
 * saves it, clears MyCameraDetailActivity.loggedIn and finishes the screen. Code 100320 stops push
 * work, clears the session login and opens LoadActivity. Codes not listed only reach the base
 * Handler.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

class MyCameraAccountHandler extends Handler {
    final MyCameraAccount account;

    MyCameraAccountHandler(MyCameraAccount account) {
        this.account = account;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10028:
                this.account.worker = null;
                AppSession.currentCamera.setUsername(this.account.ipcUser);
                // The username comes from ipcUser, while the new password is read from its field
                // now and trimmed.
                AppSession.currentCamera.setPassword(this.account.newPassword.getText().toString().trim());
                // Saved with flag 0 through a new DatabaseHelper built on this screen.
                new DatabaseHelper(this.account).saveCamera(AppSession.currentCamera, 0);
                // A static flag on the detail activity, cleared once the stored credentials
                // change.
                MyCameraDetailActivity.loggedIn = false;
                this.account.resetState();
                Toaster.showLongToast(this.account, R.string.set_succ);
                this.account.finish();
                break;
            // Clears worker so another change can be started.
            case 10029:
                this.account.worker = null;
                this.account.resetState();
                Toaster.showLongToast(this.account, R.string.set_fail);
                break;
            case 10062:
                this.account.resetState();
                Toaster.showLongToast(this.account, R.string.old_pwd_err);
                break;
            case 99999:
                this.account.resetState();
                break;
            case 100320:
                this.account.resetState();
                Toaster.showToast(this.account, R.string.bd_token_invalid_expired);
                PushManager.stopWork(this.account.getApplicationContext());
                AppSession.clearLoginState(this.account);
                Intent loadIntent = new Intent(this.account, LoadActivity.class);
                this.account.startActivity(loadIntent);
                break;
            default:
                break;
        }
        // Every message, handled or not, also reaches the base Handler.
        super.handleMessage(msg);
    }
}
