/*
 * On click, starts a ShareOperateRunnable with mode 1 for the current camera's uuid and closes
 * publicShareDialog if it exists. The dialog is dismissed at once, before the request has any
 * result.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.task.ShareOperateRunnable;

class Mode1ClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    Mode1ClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The share request starts on its own thread and reports to cameraHandler.
     */
    public void onClick(View view) {
        new Thread(new ShareOperateRunnable(AppSession.currentCamera.getUuid(), 1, this.activity.cameraHandler)).start();
        if (this.activity.publicShareDialog != null) {
            this.activity.publicShareDialog.dismiss();
        }
    }
}
