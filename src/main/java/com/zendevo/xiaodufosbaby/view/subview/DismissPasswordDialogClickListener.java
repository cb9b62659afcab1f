/*
 * Dismisses the activity's cameraDialog on click when it exists. Unlike the upgrade and username
 * dismiss listeners, it leaves the field set.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class DismissPasswordDialogClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    DismissPasswordDialogClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.cameraDialog != null) {
            this.activity.cameraDialog.dismiss();
        }
    }
}
