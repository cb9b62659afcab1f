/*
 * Opens MyCameraDetailFragmentActivity in a new task, then dismisses and nulls upgradeDialog, the
 * same cleanup that DismissBbClickListener performs. The dialog is closed only after startActivity
 * has been called.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.view.View;

class SwitchToFragmentClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    SwitchToFragmentClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MyCameraDetailFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        if (this.activity.upgradeDialog != null) {
            this.activity.upgradeDialog.dismiss();
            this.activity.upgradeDialog = null;
        }
    }
}
