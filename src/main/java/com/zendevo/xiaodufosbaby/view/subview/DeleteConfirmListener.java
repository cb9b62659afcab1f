/*
 * Handles the confirm click for deleting a camera. It closes the exit dialog and shows the loading
 * dialog. It then starts one background thread that runs RegisterPushRunnable with
 * PushAction.UNREGISTER for the current camera, which reports back through detailMessageHandler.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.PushAction;
import com.zendevo.xiaodufosbaby.task.RegisterPushRunnable;

class DeleteConfirmListener implements View.OnClickListener {
    final MyCameraDetailFragmentActivity activity;

    DeleteConfirmListener(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
        }
        // The null check means repeated taps start no second unregister thread while
        // unregisterThread is set.
        if (activity.unregisterThread == null) {
            activity.showLoading(R.string.waitting, false);
            activity.unregisterThread = new Thread(new RegisterPushRunnable(AppSession.currentCamera.getUuid(), PushAction.UNREGISTER, activity.detailMessageHandler, true));
            activity.unregisterThread.start();
        }
    }
}
