/*
 * On click, starts a ShareOperateRunnable with mode 2 for the current camera's uuid and closes
 * privateShareDialog if it exists. The dialog is dismissed at once, before the request has any
 * result.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.task.ShareOperateRunnable;

class Mode2ClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    Mode2ClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The request with mode 2 starts on its own thread and reports to cameraHandler.
     */
    public void onClick(View view) {
        new Thread(new ShareOperateRunnable(AppSession.currentCamera.getUuid(), 2, this.activity.cameraHandler)).start();
        if (this.activity.privateShareDialog != null) {
            this.activity.privateShareDialog.dismiss();
        }
    }
}
