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
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
        // unregisterThread is not cleared in this class, so only the first confirm on this screen
        // starts the unregister. Later taps just close the dialog.
        if (activity.unregisterThread == null) {
            activity.showDialog(R.string.waitting, false);
            activity.unregisterThread = new Thread(new RegisterPushRunnable(AppSession.currentCamera.getDeviceId(), PushAction.UNREGISTER, activity.handler, true));
            activity.unregisterThread.start();
        }
    }
}
