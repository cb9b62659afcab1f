/*
 * Closes privateShareDialog on click without sending a share request. It is the cancel path beside
 * Mode2ClickListener.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class StopMode2ClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    StopMode2ClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.privateShareDialog != null) {
            this.activity.privateShareDialog.dismiss();
        }
    }
}
