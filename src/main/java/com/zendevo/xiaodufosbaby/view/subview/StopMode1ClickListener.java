/*
 * Closes publicShareDialog on click without sending a share request. It is the cancel path beside
 * Mode1ClickListener.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class StopMode1ClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    StopMode1ClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.publicShareDialog != null) {
            this.activity.publicShareDialog.dismiss();
        }
    }
}
